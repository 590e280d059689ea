/*
 * Streams an HTTP GET response into cacheDir/temp.apk and exposes the transfer as a cold Flow of
 * DownloadState values. Each collection runs a new blocking OkHttp call and overwrites the same
 * file, so collection has to happen off the main thread. The flow ends with Finished carrying the
 * file path, or with Failed on an unsuccessful response, a missing body or any exception.
 */
package com.ralbenex.accountservices.logic

import com.blankj.utilcode.util.Utils
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloads the new APK into the cache folder as temp.apk, reporting its progress.
 */
class ApkDownloadHelper {

    sealed class DownloadState {
        object NotStarted : DownloadState()
        data class Downloading(val progress: Int) : DownloadState()
        data class Finished(val filePath: String) : DownloadState()
        object Failed : DownloadState()
    }

    /**
     * Null when the URL can't be requested; otherwise a flow of the download's states, ending in
     * Finished or Failed.
     */
    fun downloadApk(url: String): Flow<DownloadState>? {
        // A string that is not a valid http or https URL yields null here, before any flow exists.
        val httpUrl = url.toHttpUrlOrNull() ?: return null
        return flow {
            val file = File(Utils.getApp().cacheDir, "temp.apk")
            try {
                OkHttpClient().newCall(Request.Builder().url(httpUrl).build()).execute().use { response ->
                    val body = response.body
                    if (!response.isSuccessful || body == null) {
                        emit(DownloadState.Failed)
                        return@flow
                    }
                    val total = body.contentLength()
                    var read = 0L
                    var lastProgress = -1
                    body.byteStream().use { input ->
                        file.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            while (true) {
                                val n = input.read(buffer)
                                if (n < 0) break
                                output.write(buffer, 0, n)
                                read += n
                                // With a contentLength of 2,000,000 and 500,000 bytes read,
                                // progress is 25. An unknown length of -1 keeps it at 0 for the
                                // whole download.
                                val progress = if (total > 0) (read * 100 / total).toInt() else 0
                                // Emitting only when the percentage changes caps updates at one
                                // per step rather than one per 8 KB buffer.
                                if (progress != lastProgress) {
                                    lastProgress = progress
                                    emit(DownloadState.Downloading(progress))
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception, including a failed write, emits Failed and returns before
                // Finished; a partly written temp.apk stays in the cache.
                e.printStackTrace()
                emit(DownloadState.Failed)
                return@flow
            }
            emit(DownloadState.Finished(file.path))
        }
    }
}
