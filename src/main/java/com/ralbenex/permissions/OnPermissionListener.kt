package com.ralbenex.permissions

/**
 * Receives where a permission request ended up.
 */
interface OnPermissionListener {
    fun onPermissionGranted()

    /**
     * Denied, and the system will not ask again: only the app settings can grant it now.
     */
    fun onNeverAskAgain()

    /**
     * A rationale is due first; the request goes on when the listener calls request.proceed().
     */
    fun onPermissionRequest(request: PermissionRequest)

    /**
     * @param directCallback true when no rationale was shown, so no further dialog is expected.
     */
    fun onPermissionDenied(directCallback: Boolean)
}
