/*
 * Retrofit calls that ask the passport server to send a verification code, to a phone or an email.
 */
package com.ralbenex.accountservices.api.v2

import com.ralbenex.accountservices.moudle.BaseModel
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.Deferred
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * sendCodeSceneType: 1 login, 2 bind, 3 reset password, 4 change phone, 5 register, 6 bind and login.
 */
interface SendCodeApi {
    /**
     * The phone variant; null mobile fields are left out of the form.
     */
    @FormUrlEncoded
    @POST("api/passport/sendCode")
    fun sendCode2(
        @Field("type") type: String,
        @Field("mobileCode") mobileCode: String? = null,
        @Field("mobile") mobile: String? = null,
        @Field("sendCodeSceneType") sendCodeSceneType: Int,
    ): Observable<BaseModel>

    /**
     * The email variant. Its Deferred return needs a call adapter for Deferred on the Retrofit
     * instance that builds this interface.
     */
    @FormUrlEncoded
    @POST("api/passport/sendCode")
    fun sendCodeDeferred2(
        @Field("type") type: String,
        @Field("email") email: String? = null,
        @Field("sendCodeSceneType") sendCodeSceneType: Int,
    ): Deferred<Any>
}
