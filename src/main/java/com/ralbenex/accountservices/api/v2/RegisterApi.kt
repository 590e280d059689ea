/*
 * Retrofit calls to the v2 passport registration endpoints. Both post the same optional credential
 * and profile fields and return a LoginModel.
 */
package com.ralbenex.accountservices.api.v2

import com.ralbenex.accountservices.moudle.v2.LoginModel
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RegisterApi {
    /**
     * Logs the account in, registering it first when it is new.
     */
    @FormUrlEncoded
    @POST("api/passport/registerOrLogin")
    fun registerOrLogin(
        @Field("grantType") grantType: String,
        @Field("email") email: String? = null,
        @Field("code") code: String? = null,
        @Field("password") password: String? = null,
        @Field("mobileCode") mobileCode: String? = null,
        @Field("mobile") mobile: String? = null,
        @Field("token") token: String? = null,
        @Field("openId") openId: String? = null,
        @Field("unionId") unionId: String? = null,
        @Field("accessToken") accessToken: String? = null,
        @Field("userAvatar") userAvatar: String? = null,
        @Field("userName") userName: String? = null,
    ): Observable<LoginModel>

    /**
     * Differs from registerOrLogin by naming the credential kind in type rather than grantType.
     * Retrofit drops null fields, so a phone registration sends only type, mobileCode, mobile,
     * code and any password given.
     */
    @FormUrlEncoded
    @POST("api/passport/register")
    fun register(
        @Field("type") type: String,
        @Field("email") email: String? = null,
        @Field("code") code: String? = null,
        @Field("password") password: String? = null,
        @Field("mobileCode") mobileCode: String? = null,
        @Field("mobile") mobile: String? = null,
        @Field("token") token: String? = null,
        @Field("openId") openId: String? = null,
        @Field("unionId") unionId: String? = null,
        @Field("accessToken") accessToken: String? = null,
        @Field("userAvatar") userAvatar: String? = null,
        @Field("userName") userName: String? = null,
    ): Observable<LoginModel>
}
