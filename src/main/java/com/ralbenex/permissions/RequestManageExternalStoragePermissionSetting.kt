/*
 * Defines an activity-result launch of the system screen where the user can grant this app access
 * to all files, for API 30 and up.
 */
package com.ralbenex.permissions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.R)
class RequestManageExternalStoragePermissionSetting : ActivityResultContract<Unit, Unit>() {
    /**
     * Nothing is returned; the result code and intent are only passed to handleResult.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) {
        handleResult(resultCode, intent)
    }

    override fun createIntent(context: Context, input: Unit): Intent {
       // The package URI opens the settings screen at this app's own entry.
       return  Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION).setData(
            Uri.fromParts("package", context.packageName, null)
        )
    }
    fun handleResult(resultCode: Int, intent: Intent?) {

    }
}
