package com.velbera.teleprompter.activity

import android.Manifest
import android.view.View
import android.widget.TextView
import com.velbera.teleprompter.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Apart from SpeakToTextActivityTest, so in a JVM of its own (see the pom): the recording test starts the main
 * screen, whose account and config requests may still be running on worker threads when the next test's
 * Application is being set up, and a failure of theirs then surfaces in that test.
 */
@RunWith(RobolectricTestRunner::class)
class SpeakToTextActivityOfflineTest {

    @Test
    fun withoutANetworkRecognitionStopsTheSegmentWithItsMessage() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO)
        shadowOf(app.getSystemService(android.net.ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val activity = Robolectric.buildActivity(SpeakToTextActivity::class.java).setup().get()

        activity.findViewById<View>(R.id.first_linear_layout)!!.performClick()
        idle()

        assertEquals(activity.getString(R.string.o), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertEquals(activity.getString(R.string.P), activity.findViewById<TextView>(R.id.first_text)!!.text.toString())
        assertEquals(false, activity.recording)
    }
}
