package com.ralbenex.permissions

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ralbenex.permissions.PermissionsDispatcher.Companion.checkAndObtainPermissionCallback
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
    fun deniedForGoodLeadsThroughTheSettingsAndIsCheckedAgain() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val permission = Manifest.permission.READ_MEDIA_IMAGES
        var result: Boolean? = null
        activity.checkAndObtainPermissionCallback(true, arrayOf(permission)) { result = it }

        // the system request is open long enough for the rationale on top to show
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(ShadowDialog.getLatestDialog() is PermissionTopDialog)
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()

        // denied and not to be asked again: the dialog offers the app settings
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is PermissionsDialog && dialog.isShowing)
        assertEquals("1.Photos: to add pictures to your tables\n", dialog.findViewById<TextView>(R.id.content)!!.text.toString())
        val confirm = dialog.findViewById<TextView>(R.id.confirm)!!
        assertEquals("Go to settings", confirm.text.toString())
        confirm.performClick()
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)
        assertEquals("package:" + activity.packageName, settings.intent.dataString)

        // granted there: back in the app the permissions are checked again
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission)
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, result)
    }
}
