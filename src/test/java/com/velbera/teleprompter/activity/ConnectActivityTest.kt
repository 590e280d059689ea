/*
 * Checks the feedback screen. Sending with an empty field toasts and starts nothing. Sending with
 * text starts a SENDTO mail intent that holds the address, a fixed subject and the typed text.
 * Back then finishes the screen.
 */
package com.velbera.teleprompter.activity

import android.content.Intent
import android.widget.EditText
import com.velbera.teleprompter.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ConnectActivityTest {

    @Test
    fun sendMailsTheFeedbackOrToastsWhenEmpty() {
        val activity = Robolectric.buildActivity(ConnectActivity::class.java).setup().get()

        activity.findViewById<android.view.View>(R.id.t4)!!.performClick()
        idle()
        assertEquals("Please enter your feedback", ShadowToast.getTextOfLatestToast())
        // nextStartedActivity is null when nothing was started, so empty input produced no mail
        // intent.
        assertNull(shadowOf(activity).nextStartedActivity)

        activity.findViewById<EditText>(R.id.b0)!!.setText("More fonts")
        activity.findViewById<android.view.View>(R.id.t4)!!.performClick()
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // For a mailto: URI the scheme-specific part is the address itself.
        assertEquals("feedback@mail.example", mail.data!!.schemeSpecificPart)
        assertEquals("Teleprompter-Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("More fonts", mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString())

        tap(activity.window.decorView, "Back")
        idle()
        assertTrue(activity.isFinishing)
    }
}
