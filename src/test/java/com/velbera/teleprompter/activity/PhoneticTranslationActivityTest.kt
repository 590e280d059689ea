/*
 * Runs the speech translation screen end to end: StubServer answers the token and translation
 * requests, and MLAsrRecognizer.speak hands the screen a recognized phrase. startTranslation
 * grants audio, opens MainActivity so its start-up token request goes out, switches tabs and
 * launches the screen from the intent that MainActivity started. Network replies arrive on other
 * threads, so waitFor polls for up to ten seconds, idling the main looper every 50 ms. Each test
 * waits on the token or on the text beans stored in MMKVUtils2 rather than on fixed delays, and
 * the assertions read that store directly.
 */
package com.velbera.teleprompter.activity

import android.Manifest
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.huawei.hms.mlsdk.asr.MLAsrRecognizer
import com.velbera.teleprompter.R
import com.velbera.teleprompter.dialog.ChooseLanguageDialog
import com.velbera.teleprompter.utils.MMKVUtils2
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class PhoneticTranslationActivityTest {

    /** The app's main screen (which fetches the Baidu token at start), then the Function tab's translation card. */
    private fun startTranslation(): PhoneticTranslationActivity {
        // Granted before any activity starts, so neither screen stops at an audio permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<android.view.View>(R.id.F1)!!.performClick()
        idle()
        // The idle after the tab click lets the tab's content settle before the card inside it is
        // clicked.
        main.findViewById<android.view.View>(R.id.s3)!!.performClick()
        val intent = shadowOf(main).nextStartedActivity
        // Built from the intent that MainActivity started, so the extras it set reach the
        // translation screen.
        return Robolectric.buildActivity(PhoneticTranslationActivity::class.java, intent).setup().get()
    }

    /** Opens the language sheet from [container], ticks the [row] it names and confirms. */
    private fun PhoneticTranslationActivity.chooseLanguage(container: Int, row: (ChooseLanguageDialog) -> android.view.View) {
        findViewById<android.view.View>(container)!!.performClick()
        idle()
        // The sheet is looked up by its fragment tag. row picks a language row from its binding,
        // and textLanguageTwo confirms the choice.
        val dialog = supportFragmentManager.findFragmentByTag("ChooseLanguageDialog") as ChooseLanguageDialog
        row(dialog).performClick()
        dialog.binding.textLanguageTwo.performClick()
        idle()
    }

    /** Runs the main thread's work until [done], for results that come back from the network. */
    private fun waitFor(done: () -> Boolean) {
        // The loop ends when done returns true or the ten seconds run out; on a timeout, the next
        // assertion is what reports the failure.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            idle()
        }
    }

    @Test
    fun spokenChineseIsTranslatedToTheChosenLanguageAndStored() {
        val server = StubServer.start()
        val activity = startTranslation()
        // The token request starts with MainActivity, so the token has to be back before a
        // translation can be sent.
        waitFor { !MMKVUtils2.getToken().isNullOrEmpty() }
        assertTrue(MMKVUtils2.getToken()!!.startsWith("24."))

        // target language: Japanese, from the language sheet
        activity.chooseLanguage(R.id.first_linear_container) { it.binding.layoutLanguageSeven }
        // layoutLanguageSeven is the row that the screen then labels Japanese as the target.
        assertEquals("Japanese", activity.findViewById<TextView>(R.id.septenary_text)!!.text.toString())

        activity.findViewById<android.view.View>(R.id.section_layout10)!!.performClick()
        idle()
        MLAsrRecognizer.speak("你好")
        idle()
        assertEquals("你好", activity.findViewById<TextView>(R.id.senary_text)!!.text.toString())

        // the tap doesn't wait for the network: the translation comes in after it
        activity.findViewById<android.view.View>(R.id.section_layout3)!!.performClick()
        // Nothing is stored right after the tap, which shows the translation is not done on the
        // click's own call.
        assertTrue(MMKVUtils2.getTextBeans().isEmpty())
        waitFor { MMKVUtils2.getTextBeans().isNotEmpty() }

        val request = server.requests().last { it.path.endsWith("/texttrans/v1") }
        // The body must carry source zh, target jp and the heard text, matching the Japanese
        // choice made above.
        assertEquals("/baidu/rpc/2.0/mt/texttrans/v1", request.path)
        val body = JSONObject(request.body)
        assertEquals(listOf("zh", "jp", "你好"), listOf(body.getString("from"), body.getString("to"), body.getString("q")))
        val stored = MMKVUtils2.getTextBeans()
        assertEquals(listOf(PhoneticTranslationActivity.TextBean("你好", "こんにちは")), stored)
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        // Measured and laid out by hand so the RecyclerView binds a first child; without a layout
        // pass, getChildAt(0) finds no child.
        list.measure(0, 0)
        list.layout(0, 0, 480, 800)
        assertEquals("こんにちは", list.getChildAt(0).findViewById<TextView>(R.id.B4)!!.text.toString())

        // a second session hears again
        activity.findViewById<android.view.View>(R.id.section_layout10)!!.performClick()
        idle()
        MLAsrRecognizer.speak("再见")
        idle()
        assertEquals("再见", activity.findViewById<TextView>(R.id.senary_text)!!.text.toString())

        // tap fails unless the Back control has room on screen, so this also checks that Back is
        // visible.
        tap(activity.window.decorView, "Back")
        idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aTokenTheServerDidNotIssueAddsNoTranslation() {
        val server = StubServer.start()
        val activity = startTranslation()
        // Replaces the fetched token with one StubServer did not issue. The request still goes
        // out, so the test waits for it and then checks that nothing was stored or listed.
        MMKVUtils2.setToken("24.not-issued")

        activity.findViewById<android.view.View>(R.id.section_layout7)!!.performClick()
        idle()
        MLAsrRecognizer.speak("thank you")
        idle()
        activity.findViewById<android.view.View>(R.id.section_layout3)!!.performClick()
        waitFor { server.requests().any { it.path.endsWith("/texttrans/v1") } }
        idle()

        assertTrue(MMKVUtils2.getTextBeans().isEmpty())
        // An adapter that has not been set yet counts as zero items.
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter?.itemCount ?: 0)
    }

    @Test
    fun aTextHandedInIsTranslatedAndCanBeSentAgainBeforeAnySession() {
        StubServer.start()
        // Started only so that MainActivity fetches a token, then finished. The text arrives in
        // the toTrans extra of a second, direct launch.
        startTranslation().finish()
        waitFor { !MMKVUtils2.getToken().isNullOrEmpty() }
        val intent = Intent(RuntimeEnvironment.getApplication(), PhoneticTranslationActivity::class.java).putExtra("toTrans", "谢谢")
        val activity = Robolectric.buildActivity(PhoneticTranslationActivity::class.java, intent).setup().get()
        waitFor { MMKVUtils2.getTextBeans().isNotEmpty() }
        assertEquals(listOf(PhoneticTranslationActivity.TextBean("谢谢", "Thank you")), MMKVUtils2.getTextBeans())

        activity.findViewById<android.view.View>(R.id.section_layout3)!!.performClick()
        // Pressing send again before any recording session resends the handed-in text, which adds
        // a second stored bean.
        waitFor { MMKVUtils2.getTextBeans().size == 2 }
        assertEquals(2, MMKVUtils2.getTextBeans().size)
    }

    @Test
    fun theLanguageSheetClosesWhenTheScreenTurnsAndOpensAgain() {
        val screen = Robolectric.buildActivity(PhoneticTranslationActivity::class.java).setup()
        screen.get().findViewById<android.view.View>(R.id.third_linear_container)!!.performClick()
        idle()
        // recreate rebuilds the activity as a rotation would. The sheet must not come back with
        // it, and it must then open again normally.
        screen.recreate()
        idle()
        val activity = screen.get()
        assertNull(activity.supportFragmentManager.findFragmentByTag("ChooseLanguageDialog"))

        activity.chooseLanguage(R.id.third_linear_container) { it.binding.layoutLanguageTwo }
        assertEquals("English", activity.findViewById<TextView>(R.id.quaternary_text)!!.text.toString())
    }
}
