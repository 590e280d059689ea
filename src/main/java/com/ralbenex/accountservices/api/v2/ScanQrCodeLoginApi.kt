package com.ralbenex.accountservices.api.v2

import com.ralbenex.accountservices.moudle.BaseModel
import com.ralbenex.accountservices.moudle.v2.QrCodeModel
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ScanQrCodeLoginApi {
    @POST("api/passport/qrCode")
    fun getQrCode(): Observable<QrCodeModel>

    /**
     * From the scanning device: the first call marks the code scanned, the second authorises it.
     */
    @FormUrlEncoded
    @POST("api/passport/qrStatus")
    fun updateQrCodeStatus(@Field("code") code: String): Observable<BaseModel>

    @FormUrlEncoded
    @POST("api/passport/qrCancel")
    fun qrCancel(@Field("code") code: String): Observable<BaseModel>
}
