/*
 * Runs a permission check for a ComponentActivity and reports the outcome through an
 * OnPermissionListener. checkAndObtainPermissionCallback returns true at once when everything is
 * granted; otherwise it builds a PermissionsDialog as listener and calls checkAndObtainPermission.
 * That method folds in the system rationale state before calling checkAndObtainPermissionIml,
 * which takes one of four paths. System results then flow to onPermissionResult.
 */
package com.ralbenex.permissions

import androidx.activity.ComponentActivity
import com.ralbenex.permissions.PermissionUtils.hasAllPermissions
import com.ralbenex.permissions.PermissionUtils.shouldShowRationale
import java.lang.ref.WeakReference

internal class PermissionsDispatcher(
    act: ComponentActivity,
    val listener: OnPermissionListener,
    vararg var permissions: String,
) {
    /**
     * Holds the activity only weakly. The listener and permissions are held strongly.
     */
    val activityRef = WeakReference(act)

    companion object {
        fun handleRationaleDialogResult(permissionTopDialog: PermissionTopDialog,
                                                  shouldShowRequestPermissionRationale: Boolean, activity: ComponentActivity,
                                                  listener: OnPermissionListener,
                                                  permission: Array<out String>, isGranted: Boolean) {
            // Dismisses the top dialog before the result is classified and sent to the listener.
            permissionTopDialog.dismiss()
            onPermissionResult(isGranted, shouldShowRequestPermissionRationale,
                activity, listener, *permission)

        }

        private fun handlePermissionResult(shouldShowRequestPermissionRationale: Boolean, activity: ComponentActivity,
                                           listener: OnPermissionListener,
                                           permission: Array<out String>, isGranted: Boolean) {
            onPermissionResult(isGranted, shouldShowRequestPermissionRationale,
                activity, listener, *permission)
        }

        fun ComponentActivity.checkAndObtainPermission(
            isDirectShowRationales: Boolean,
            permission: Array<out String>,
            listener: OnPermissionListener,
        ) {
            // The rationale flag is true when the caller forces it or when the system already
            // wants a rationale for any of the permissions.
            checkAndObtainPermissionIml(
                isDirectShowRationales || shouldShowRationale(*permission),
                *permission,
                listener = listener
            )
        }

        fun ComponentActivity.checkAndObtainPermissionCallback(
            isDirectShowRationales: Boolean,
            permission: Array<out String>,
            callback: (Boolean) -> Unit
        ) {
            if (hasAllPermissions(*permission)) {
                callback(true)
            } else {
                // Passing true for both flags means never-ask-again and non-direct denials show
                // the dialog instead of answering false at once.
                val listener = PermissionsDialog(
                    this, true, true, permission,callback)
                checkAndObtainPermission(isDirectShowRationales, permission, listener)
            }
        }

        fun ComponentActivity.checkAndObtainPermissionIml(
            shouldShowRequestPermissionRationale: Boolean,
            vararg permission: String,
            listener: OnPermissionListener,
            firstEnter: Boolean = true,
        ) {
            if (hasAllPermissions(*permission)) {
                listener.onPermissionGranted()
            } else if (PermissionsRationale.enabled) {
                val dialog = PermissionTopDialog(this, *permission)
                dialog.setDelayMillis(PermissionsRationale.delayMillis)

                PermissionUtils.requestMultiplePermissions(this, arrayOf(*permission)) { isGranted ->
                    handleRationaleDialogResult(dialog, shouldShowRequestPermissionRationale, this, listener,
                        permission, isGranted)
                }
            } else if (shouldShowRequestPermissionRationale) {
                // A pending rationale hands the listener a request it can proceed with later,
                // instead of asking the system now.
                listener.onPermissionRequest(
                    PermissionRequestIml(PermissionsDispatcher(this, listener, *permission))
                )
            } else {
                PermissionUtils.requestMultiplePermissions(this, arrayOf(*permission)) { isGranted ->
                    handlePermissionResult(shouldShowRequestPermissionRationale, this, listener,
                        permission, isGranted)
                }
            }
        }
    }
}
