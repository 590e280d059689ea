/*
 * Builds the numbered list of permission labels for a rationale from the requested permissions,
 * checking grant state through PermissionUtils each time it is called. The companion properties
 * hold mutable settings that every instance shares, and only the label table is read in this
 * class.
 */
package com.ralbenex.permissions

import android.Manifest
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Context
import android.os.Build
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes

class PermissionsRationale(private val context: Context, private vararg val permissions: String) {
    companion object {
        var enabled = true
        var requestCode = 0
        var resultCode = 0

        @LayoutRes
        var rationaleLayoutId = R.layout.a

        @LayoutRes
        var settingLayoutId = R.layout.b
        var delayMillis: Long = 250
        var rationaleShown = false

        @StringRes
        var titleResId = R.string.m

        @StringRes
        var messageResId = R.string.d

        @StringRes
        var confirmResId = R.string.b

        @StringRes
        var cancelResId = R.string.c

        /**
         * Media and notification entries exist only on API 33 and later, so older devices list
         * nothing for those permissions.
         */
        private val permissionLabels = HashMap<String, Int>().apply {
            this[READ_EXTERNAL_STORAGE] = R.string.k
            this[WRITE_EXTERNAL_STORAGE] = R.string.l
            this[Manifest.permission.CAMERA] = R.string.a
            this[Manifest.permission.READ_PHONE_STATE] = R.string.i
            this[Manifest.permission.RECORD_AUDIO] = R.string.j
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this[Manifest.permission.READ_MEDIA_IMAGES] = R.string.g
                this[Manifest.permission.READ_MEDIA_VIDEO] = R.string.h
                this[Manifest.permission.READ_MEDIA_AUDIO] = R.string.f
                this[Manifest.permission.POST_NOTIFICATIONS] = R.string.e
            }
        }


    }

    /**
     * Lines are numbered from 1 with no gaps. With CAMERA, READ_EXTERNAL_STORAGE and
     * WRITE_EXTERNAL_STORAGE all denied, the result is 1.<camera label> and 2.<read label>, each
     * ending in a newline. If all are granted, the result is an empty string.
     */
    fun buildMessage(): String {
        val message = StringBuilder()
        var i = 1
        val readStorage = permissions.contains(READ_EXTERNAL_STORAGE)
        for (index in permissions.indices) {
            when {
                isGranted(permissions[index]) -> continue
                // WRITE_EXTERNAL_STORAGE is skipped whenever READ_EXTERNAL_STORAGE was requested,
                // even if read access is already granted.
                permissions[index] == WRITE_EXTERNAL_STORAGE && readStorage -> continue
            }
            val permissionLabel = getPermissionLabel(permissions[index]) ?: continue
            message.append(i++).append(".").append(permissionLabel).append("\n")
        }
        return message.toString()
    }

    /**
     * Permissions missing from the table, or mapped to a non-positive id, give null, and
     * buildMessage skips them without using a number.
     */
    private fun getPermissionLabel(permission: String): String? {
        val permissionLabel = permissionLabels[permission] ?: return null
        return if (permissionLabel > 0) context.getString(permissionLabel) else null
    }


    private fun isGranted(vararg permissions: String): Boolean {
        return with(PermissionUtils) { context.hasAllPermissions(*permissions) }
    }

}
