/*
 * Drives the script editor's Start button through the mode picker under Robolectric and checks
 * where each choice leads. pick builds a fresh NewLineActivity, fills its two text fields, clicks
 * Start and then the chosen option in the newest showing dialog, and returns the editor. answer
 * replies to the last permission request the activity made, after asserting that the request asked
 * for exactly the camera and audio pair. SharePreUtils state decides which permission path runs,
 * so setFirst(false) has to be called before pick to skip the rationale dialog.
 */
package com.velbera.teleprompter.activity

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.TextView
import com.velbera.teleprompter.R
import com.velbera.teleprompter.utils.SharePreUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

/** The mode picker as the script editor's Start opens it: the camera and floating-window choices. */
@RunWith(RobolectricTestRunner::class)
class ModePickerTest {

    /**
     * Order matters here: answer compares the requested permissions as a list, so a request
     * listing audio before camera fails.
     */
    private val camera = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

    private fun pick(choice: Int): NewLineActivity {
        val editor = Robolectric.buildActivity(NewLineActivity::class.java).setup().get()
        editor.findViewById<EditText>(R.id.a0)!!.setText("Opening")
        editor.findViewById<EditText>(R.id.Y)!!.setText("Good evening")
        editor.findViewById<View>(R.id.l4)!!.performClick()
        // The picker is found by the option's own id, so a leftover dialog that lacks that option
        // is skipped.
        shownDialogWith(choice).findViewById<View>(choice)!!.performClick()
        idle()
        return editor
    }

    /**
     * Every result slot gets the same value, for example two PERMISSION_DENIED entries for the two
     * permissions. The idle then lets the activity react before the test looks for dialogs or
     * intents.
     */
    private fun NewLineActivity.answer(result: Int) {
        val request = shadowOf(this).lastRequestedPermission
        assertEquals(camera.toList(), request.requestedPermissions.toList())
        onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(camera.size) { result })
        idle()
    }

    @Test
    fun cameraAsksWithTheRationaleFirstThenOpensTheVideoPrompter() {
        val editor = pick(R.id.m1)
        val rationale = shownDialogWith(R.id.L3)
        assertEquals(editor.getString(R.string.E), rationale.findViewById<TextView>(R.id.I3)!!.text.toString())
        rationale.findViewById<View>(R.id.L3)!!.performClick()
        // Keeps the system's view of the permissions in step with the granted result passed to
        // answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*camera)
        editor.answer(PackageManager.PERMISSION_GRANTED)
        assertEquals(VideoLineActivity::class.java.name, shadowOf(editor).nextStartedActivity.component!!.className)
    }

    @Test
    fun aRefusalAfterTheFirstLeadsToTheAppSettings() {
        // Cleared before pick, so the request goes out without the rationale dialog that the first
        // test has to confirm, and a denial then brings up the settings dialog.
        SharePreUtils.setFirst(false)
        val editor = pick(R.id.m1)
        editor.answer(PackageManager.PERMISSION_DENIED)
        val settings = shownDialogWith(R.id.L3)
        assertEquals(editor.getString(R.string.F), settings.findViewById<TextView>(R.id.I3)!!.text.toString())
        settings.findViewById<View>(R.id.L3)!!.performClick()
        val open = shadowOf(editor).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, open.action)
        // The data URI names this app's own package, so the settings screen opened is this app's
        // details page.
        assertEquals("package:com.velbera.teleprompter", open.dataString)
    }

    @Test
    fun floatingWindowWithoutTheOverlayPermissionLeadsToTheSettings() {
        val editor = pick(R.id.N0)
        assertFalse(editor.isFinishing)
        var ask = shownDialogWith(R.id.i4)
        // The first Close only dismisses the dialog, which is why the second attempt below still
        // finds no started activity before its own click.
        tap(ask.window!!.decorView, "Close")
        assertFalse(ask.isShowing)

        editor.findViewById<View>(R.id.l4)!!.performClick()
        shownDialogWith(R.id.N0).findViewById<View>(R.id.N0)!!.performClick()
        ask = shownDialogWith(R.id.i4)
        ask.findViewById<View>(R.id.i4)!!.performClick()
        val open = shadowOf(editor).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, open.intent.action)

        // back from the settings with the permission: the start dialog asks first, and Close leaves no float
        ShadowSettings.setCanDrawOverlays(true)
        // The start dialog appears even though the result is RESULT_CANCELED, which shows that the
        // permission now granted, not the result code, decides the next step.
        shadowOf(editor).receiveResult(open.intent, Activity.RESULT_CANCELED, null)
        val start = shownDialogWith(R.id.s4)
        tap(start.window!!.decorView, "Close")
        assertFalse(start.isShowing)
        // Scans every view attached through the platform's window manager and requires that none
        // holds view t, so closing the start dialog left no floating window.
        assertTrue(WindowManagerGlobal.getInstance().windowViews.none { it.findViewById<View>(R.id.t) != null })
    }
}
