/*
 * Classifies a finished permission request as granted, denied, or denied with never ask again, and
 * calls the matching OnPermissionListener method.
 */
@file:JvmName("PermissionsDispatcherKt")

package com.ralbenex.permissions

import android.util.Log
import androidx.activity.ComponentActivity
import com.ralbenex.permissions.PermissionUtils.shouldShowRationale

internal fun onPermissionResult(
    isGranted: Boolean,
    isDirectShowRationales: Boolean,
    activity: ComponentActivity,
    listener: OnPermissionListener,
    vararg permission: String,
) {
    // Forwards unchanged. isDirectShowRationales becomes shouldShowRequestPermissionRationale.
    handlePermissionResult(isGranted, isDirectShowRationales, activity, listener, *permission)
}

internal fun handlePermissionResult(
    isGranted: Boolean,
    shouldShowRequestPermissionRationale: Boolean,
    activity: ComponentActivity,
    listener: OnPermissionListener,
    vararg permission: String,
) {
    if (isGranted) {
        listener.onPermissionGranted()
        return
    }
    // No rationale after a denial is read as never ask again. Unless a rationale was shown, the
    // pre-request flag must also be false. For example, flag true and no rationale now gives
    // onPermissionDenied.
    val doNotAskAgain = !activity.shouldShowRationale(*permission)
    val isNeverAskAgain =
        if (PermissionsRationale.rationaleShown) {
            doNotAskAgain
        } else {
            !shouldShowRequestPermissionRationale && doNotAskAgain
        }

    Log.e(
        "xj_test",
        "requestPermissionsResult: " +
                doNotAskAgain +
                " " +
                shouldShowRequestPermissionRationale +
                "  " +
                PermissionsRationale.rationaleShown
    )

    // directCallback is true when no rationale was shown, which lets PermissionsDialog report
    // false without showing itself.
    if (isNeverAskAgain) {
        // 用户选择拒绝了，并且勾选了不再询问
        listener.onNeverAskAgain()
    } else {
        // 用户选择拒绝了，并且未勾选不再询问
        listener.onPermissionDenied(!PermissionsRationale.rationaleShown)
    }

}
