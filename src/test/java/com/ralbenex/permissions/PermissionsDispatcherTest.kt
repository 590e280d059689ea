/*
 * Follows the picture permission path from the table screen when the permission is denied for
 * good: the request shows a PermissionTopDialog on top, the denial brings up a PermissionsDialog
 * that sends the user to the app's details in system settings, and a grant there leads on to the
 * gallery picker. The test plays the system's part itself: it answers onRequestPermissionsResult,
 * grants through the application shadow and returns the settings result by hand, idling the main
 * looper between steps so posted dialog work runs.
 */
package com.ralbenex.permissions

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.velbera.teleprompter.activity.TableActivity2
import com.velbera.teleprompter.utils.MMKVUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PermissionsDispatcherTest {

    @Test
    fun pictureDeniedForGoodLeadsThroughTheSettingsToTheGallery() {
        MMKVUtils.saveTempBean(null)
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(TableActivity2::class.java).setup().get()
        val row = activity.binding.llTable.getChildAt(0)
            .findViewById<LinearLayout>(com.velbera.teleprompter.R.id.M2)!!.getChildAt(0)
        row.findViewById<View>(com.velbera.teleprompter.R.id.T4)!!.performClick()

        // the system request is open long enough for the rationale on top to show
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(ShadowDialog.getLatestDialog() is PermissionTopDialog)
        val request = shadowOf(activity).lastRequestedPermission
        // Every requested permission is answered denied, under the request's own code so the
        // activity matches the answer to its request.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        shadowOf(Looper.getMainLooper()).idle()

        // denied and not to be asked again: the dialog offers the app settings
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is PermissionsDialog && dialog.isShowing)
        assertTrue(dialog.findViewById<TextView>(R.id.content)!!.text.startsWith("1.Photos: to add pictures"))
        val confirm = dialog.findViewById<TextView>(R.id.confirm)!!
        // The confirm button reads "Go to settings" only in the denied-for-good case.
        assertEquals("Go to settings", confirm.text.toString())
        confirm.performClick()
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)
        // The settings intent names this app's package, so the system opens this app's own details
        // page.
        assertEquals("package:" + activity.packageName, settings.intent.dataString)

        // granted there: back in the app the permissions are checked again and the gallery opens
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        // Returning from settings with RESULT_CANCELED still leads to a fresh check, and now only
        // the granted permissions decide what happens.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        // A GET_CONTENT request started for a result is the gallery pick that follows the grant.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).nextStartedActivityForResult.intent.action)
    }
}
