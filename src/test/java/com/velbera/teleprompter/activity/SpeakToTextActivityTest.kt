/*
 * Records a phrase on the speech-to-text screen and checks that it is transcribed and then saved
 * together with its audio file. The screen is reached through MainActivity's Function tab, so it
 * starts from the intent the app builds, with StubServer answering the app's requests. The dialog
 * holding A3 that shows on start is closed through that control before the language is set.
 */
package com.velbera.teleprompter.activity

import android.Manifest
import android.view.View
import android.widget.TextView
import com.huawei.hms.mlsdk.asr.MLAsrRecognizer
import com.velbera.teleprompter.R
import com.velbera.teleprompter.utils.MMKVUtils2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SpeakToTextActivityTest {

    @Test
    fun recordedSpeechIsTranscribedAndSavedWithItsText() {
        stubserver.StubServer.start()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO
        )
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.F1)!!.performClick()
        idle()
        main.findViewById<View>(R.id.f3)!!.performClick()
        val intent = shadowOf(main).nextStartedActivity
        val activity = Robolectric.buildActivity(SpeakToTextActivity::class.java, intent).setup().get()
        shownDialogWith(R.id.A3).findViewById<View>(R.id.A3)!!.performClick()

        // English, from the language sheet
        activity.findViewById<View>(R.id.second_linear_layout)!!.performClick()
        // getLatestDialog is the language sheet just opened; the next line expects the V row to
        // set English.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.V)!!.performClick()
        assertEquals("English", activity.findViewById<TextView>(R.id.third_text)!!.text.toString())

        activity.findViewById<View>(R.id.first_linear_layout)!!.performClick()
        MLAsrRecognizer.speak("hello teleprompter world")
        idle()
        assertEquals("hello teleprompter world", activity.findViewById<TextView>(R.id.fourth_text)!!.text.toString())
        // the final result ends the segment
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.first_layout)!!.visibility)

        activity.findViewById<View>(R.id.second_text)!!.performClick()
        idle()

        val saved = MMKVUtils2.getVoiceBeans().last()
        // The saved text gains a trailing full stop that the on-screen text did not show.
        assertEquals("hello teleprompter world.", saved.text)
        // The recording is named with the .amr extension and kept under Music/TextToSpeech.
        assertTrue(saved.name!!.endsWith(".amr"))
        assertTrue(saved.path.contains("/Music/TextToSpeech/"))
        assertTrue(activity.isFinishing)
    }
}
