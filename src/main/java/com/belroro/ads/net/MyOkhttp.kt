/*
 * Sends a blocking form-encoded POST with appName, channel and an optional version, and returns
 * the response body text; missing arguments or an IOException yield null rather than a thrown
 * error.
 */
package com.belroro.ads.net

import android.util.Log
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * Okhttp post 请求
 */
object MyOkhttp {

    var cache = HashMap<Any, Any>()

    fun post(url: String?, packager: String?, channel: String?, version: String?): String? {

        var returnValue: String? = null

        val okHttpClient = OkHttpClient()
        // Without both packager and channel no body is built, which also leaves the request null
        // below.
        val body = if (packager == null || channel == null) {
            null
        } else {
            FormBody.Builder()
                .add("appName", packager)
                .add("channel", channel)
                .run {
                    // A null or blank version omits the field, e.g. version " " sends only appName
                    // and channel.
                    if (version.isNullOrBlank()) {
                        this
                    } else {
                        add("version", version)
                    }
                }
                .build()
        }
        val request = if (url == null || body == null) {
            null
        } else {
            Request.Builder()
                .url(url)
                .post(body)
                .build()
        }
        try {
            // execute() runs the call synchronously, blocking the calling thread until the server
            // replies.
            val response = request?.let { okHttpClient.newCall(it).execute() }
            if (response != null) {
                response.body?.let {
                    returnValue = it.string()
                }
            }

        } catch (e: IOException) {

            e.printStackTrace()
            Log.e("test_", "post: error: IOException: ${e.message}")
        }

        return returnValue
    }

}
