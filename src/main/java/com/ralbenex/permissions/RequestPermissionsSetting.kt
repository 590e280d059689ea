/*
 * Defines an activity-result launch of this app's details page in system settings, where
 * permissions can be changed by hand.
 */
package com.ralbenex.permissions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import androidx.activity.result.contract.ActivityResultContract

class RequestPermissionsSetting : ActivityResultContract<Unit, Unit>() {
    /**
     * The result carries no value; the code and intent only go to handleResult.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) {
        handleResult(resultCode, intent)
    }

    override fun createIntent(context: Context, input: Unit):Intent {
      return Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(
            Uri.fromParts(
                "package",
                context.packageName, null
            )
        )
    }

fun handleResult(resultCode: Int, intent: Intent?) {


}
}
