/*
 * Declares three POST upload endpoints, one per vendor, each sending a prebuilt body and emitting
 * the parsed OResult.
 */
package com.ralbenex.umeng.analytics.adstrack.net

import io.reactivex.rxjava3.core.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface API {
    /**
     * Because the path starts with "/", Retrofit resolves it from the host root and ignores any
     * path in the base URL.
     */
    @POST("/api/hwAdvUpload")
    fun huaweiAdsTrack(@Body body: RequestBody): Observable<OResult>

    @POST("/api/oppoAdvUpload")
    fun oppoAdsTrack(@Body body: RequestBody): Observable<OResult>

    @POST("/api/vivoAdvUpload")
    fun vivoAdsTrack(@Body body: RequestBody): Observable<OResult>

    companion object {

    }
}
