package com.ralbenex.permissions

/**
 * Requests the dispatcher's permissions once the rationale has been shown, and routes the result
 * to its listener.
 */
internal class PermissionRequestIml(private val dispatcher: PermissionsDispatcher) : PermissionRequest {
    override fun proceed() {
        val activity = dispatcher.activityRef.get() ?: return
        PermissionsRationale.rationaleShown = true
        PermissionUtils.requestMultiplePermissions(activity, arrayOf(*dispatcher.permissions)) { isGranted ->
            onPermissionResult(isGranted, true, activity, dispatcher.listener, *dispatcher.permissions)
        }
    }
}
