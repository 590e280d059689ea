package com.ralbenex.accountservices

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends the user to this app's page in an app store to leave a review.
 */
object CommentKit {

    @JvmStatic
    suspend fun showComment(activity: Activity) {
        requestReview(activity)
    }

    @JvmStatic
    suspend fun requestReview(activity: Activity) = withContext(Dispatchers.Main) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No app store on this device.
            e.printStackTrace()
        }
    }
}
