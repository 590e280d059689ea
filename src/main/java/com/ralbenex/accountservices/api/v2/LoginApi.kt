/*
 * Retrofit calls to the v2 passport login endpoints; both return a LoginModel.
 */
package com.ralbenex.accountservices.api.v2

import com.ralbenex.accountservices.moudle.v2.LoginModel
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * type picks the credential: "email_code", "email", "mobile_code" or "mobile" (password).
 */
interface LoginApi {
    /**
     * Retrofit omits null fields from the form, so each type sends only its own credentials, such
     * as email and code for email_code.
     */
    @FormUrlEncoded
    @POST("api/passport/login")
    fun login(
        @Field("type") type: String,
        @Field("email") email: String? = null,
        @Field("code") code: String? = null,
        @Field("password") password: String? = null,
        @Field("mobile") mobile: String? = null,
        @Field("mobileCode") mobileCode: String? = null,
    ): Observable<LoginModel>

    /**
     * Posts only the third-party fields that the caller gives; null ones are dropped in the same
     * way.
     */
    @FormUrlEncoded
    @POST("api/passport/thirdLogin")
    fun thirdLogin(
        @Field("type") type: String,
        @Field("identifier") identifier: String? = null,
        @Field("unionId") unionId: String? = null,
        @Field("authToken") authToken: String? = null,
        @Field("thirdCode") thirdCode: String? = null,
        @Field("qrCodeUuid") qrCodeUuid: String? = null,
    ): Observable<LoginModel>
}
