/*
 * Covers the first-run consent flow of the launcher activity. launch starts the request server,
 * checks that the manifest's launcher entry is AgreementActivity and builds it from that intent.
 * The tests then act on the dialog it shows, and check the consent flag read through
 * MMKVUtils2.isPrivate and which activity is started next.
 */
package com.velbera.teleprompter.activity

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.velbera.teleprompter.R
import com.velbera.teleprompter.utils.MMKVUtils2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class AgreementActivityTest {

    private fun launch(): AgreementActivity {
        StubServer.start()
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Fails early if the launcher entry points at another activity, since every test here
        // expects this one.
        assertEquals(AgreementActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(AgreementActivity::class.java, intent).setup().get()
    }

    @Test
    fun firstLaunchAsksAndAgreeStoresTheFlagAndOpensTheMainScreen() {
        val activity = launch()
        val dialog = shownDialogWith(R.id.A3)
        assertTrue(dialog.isShowing)
        val text = dialog.findViewById<TextView>(R.id.I3)!!.text
        assertTrue(text.toString().contains("Teleprompter"))

        // the user-agreement link opens the policy page
        val spans = (text as Spanned).getSpans(0, text.length, ClickableSpan::class.java)
        // Picks the clickable span whose covered text starts with "User"; first throws if none
        // does.
        spans.first { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).startsWith("User") }
            .onClick(dialog.findViewById(R.id.I3)!!)
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(WebLoadActivity::class.java.name, web.component!!.className)
        assertTrue(web.getStringExtra("url")!!.contains("/app/userAgreement?"))

        dialog.findViewById<android.view.View>(R.id.A3)!!.performClick()
        idle()
        assertTrue(MMKVUtils2.isPrivate())
        // The web intent was already taken off the started-activity queue, so this reads the
        // activity started by the click.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun disagreeClosesAndAsksAgainNextTime() {
        val activity = launch()
        // Declining finishes the activity without storing the flag, so the second launch shows the
        // dialog again.
        shownDialogWith(R.id.f4).findViewById<android.view.View>(R.id.f4)!!.performClick()
        assertTrue(activity.isFinishing)
        assertFalse(MMKVUtils2.isPrivate())

        launch()
        assertTrue(shownDialogWith(R.id.A3).isShowing)
    }

    @Test
    fun laterLaunchGoesStraightToTheMainScreen() {
        // Storing the flag before launch stands for a user who consented on an earlier run.
        MMKVUtils2.setPrivate(true)
        val activity = launch()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
