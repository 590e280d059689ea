package com.ralbenex.permissions

/**
 * A permission request waiting behind a rationale.
 */
interface PermissionRequest {
    fun proceed()
}
