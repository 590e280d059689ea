/*
 * Opens the version screen and checks that its two labels read "Teleprompter" and "Version 1.0".
 * It then checks that a tap on "Back" leaves the activity finishing.
 */
package com.velbera.teleprompter.activity

import android.content.Intent
import android.widget.TextView
import com.velbera.teleprompter.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VersionMessageActivityTest {

    @Test
    fun showsNameAndVersionAndBackCloses() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, VersionMessageActivity::class.java)
        // Fails early if the manifest has no activity for this intent, before setup tries to build
        // it.
        assertNotNull(app.packageManager.resolveActivity(intent, 0))
        val activity = Robolectric.buildActivity(VersionMessageActivity::class.java, intent).setup().get()

        assertEquals("Teleprompter", activity.findViewById<TextView>(R.id.d)!!.text.toString())
        assertEquals("Version 1.0", activity.findViewById<TextView>(R.id.J4)!!.text.toString())
        tap(activity.window.decorView, "Back")
        idle()
        assertTrue(activity.isFinishing)
    }
}
