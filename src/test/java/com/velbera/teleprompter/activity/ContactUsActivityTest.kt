/*
 * Checks that a tap on the contact row copies the address to the system clipboard and shows a
 * "Copied" toast, and that Back finishes the screen.
 */
package com.velbera.teleprompter.activity

import android.content.ClipboardManager
import android.content.Context
import com.velbera.teleprompter.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ContactUsActivityTest {

    @Test
    fun tapCopiesTheContactAndToasts() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(ContactUsActivity::class.java).setup().get()

        activity.findViewById<android.view.View>(R.id.M3)!!.performClick()
        idle()

        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Reads the first item of the primary clip; either !! fails the test if nothing was
        // copied.
        assertEquals("feedback@mail.example", clipboard.primaryClip!!.getItemAt(0)!!.text.toString())
        assertEquals("Copied", ShadowToast.getTextOfLatestToast())

        tap(activity.window.decorView, "Back")
        idle()
        assertTrue(activity.isFinishing)
    }
}
