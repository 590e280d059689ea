/*
 * Retrofit declarations of the v1 account endpoints. Each returns an RxJava Observable that makes
 * its request when subscribed, and the UserAPI calls take the token as an explicit field or query
 * parameter on every call.
 */
package com.ralbenex.accountservices.api.v1

import com.ralbenex.accountservices.moudle.BaseModel
import com.ralbenex.accountservices.moudle.BindAuthModel
import com.ralbenex.accountservices.moudle.BindPhoneModel
import com.ralbenex.accountservices.moudle.BindStatusModel
import com.ralbenex.accountservices.moudle.CheckAppInfoModel
import com.ralbenex.accountservices.moudle.MemStatusModel
import com.ralbenex.accountservices.moudle.RegisterModel
import com.ralbenex.accountservices.moudle.ResetNameAndAvatarModel
import com.ralbenex.accountservices.moudle.UserInfoModel
import io.reactivex.rxjava3.core.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The v1 account server. Form fields and query parameters are sent encrypted as encData.
 */
interface API {

    @GET("app/checkUpdate")
    fun checkAppUpdate(@Query("channel") channel: String): Observable<CheckAppInfoModel>

    @FormUrlEncoded
    @POST("code/email")
    fun getEmailVerificationCode(@Field("email") email: String): Observable<BaseModel>

    @FormUrlEncoded
    @POST("code/mobile")
    fun getMobileVerificationCode(
        @Field("mobileCode") mobileCode: String,
        @Field("mobile") mobile: String,
        @Field("type") type: String,
    ): Observable<BaseModel>

    /**
     * LoginAPI and PurchaseAPI declare no calls.
     */
    interface LoginAPI

    interface PurchaseAPI

    /**
     * Reads are GETs that put the token in the query; writes post it as a form field.
     */
    interface UserAPI {
        /**
         * Every parameter is a non-null String, so the caller must supply all five, qqAppId
         * included.
         */
        @FormUrlEncoded
        @POST("user/bindThird")
        fun bindThirdAccount(
            @Field("token") token: String,
            @Field("openid") openid: String,
            @Field("accessToken") accessToken: String,
            @Field("authName") authName: String,
            @Field("qqAppId") qqAppId: String,
        ): Observable<BindAuthModel>

        @GET("user/bindStatus")
        fun getBindAccountStatus(@Query("token") token: String): Observable<BindStatusModel>

        @GET("user/info")
        fun getUserInfo(@Query("token") token: String): Observable<UserInfoModel>

        @GET("user/memState")
        fun getUserMemState(@Query("token") token: String): Observable<MemStatusModel>

        @FormUrlEncoded
        @POST("user/logout")
        fun logout(@Field("token") token: String): Observable<BaseModel>

        @POST("user/resetHeadImage")
        fun resetHeadImage(@Query("token") token: String, @Body body: RequestBody): Observable<ResetNameAndAvatarModel>

        @FormUrlEncoded
        @POST("user/resetName")
        fun resetName(@Field("token") token: String, @Field("account") account: String): Observable<ResetNameAndAvatarModel>

        /**
         * Takes no token: the account is named by mobileCode and account and proved by code. The
         * reply is parsed as a RegisterModel.
         */
        @FormUrlEncoded
        @POST("user/resetPsd")
        fun resetPsd(
            @Field("mobileCode") mobileCode: String,
            @Field("account") account: String,
            @Field("code") code: String,
            @Field("password") password: String,
        ): Observable<RegisterModel>

        /**
         * Changes the bound phone for the token's user after checking code; the reply is a
         * BindPhoneModel, as for updatePsd below.
         */
        @FormUrlEncoded
        @POST("user/updateBindPhone")
        fun updateBindPhone(
            @Field("token") token: String,
            @Field("mobileCode") mobileCode: String,
            @Field("account") account: String,
            @Field("code") code: String,
        ): Observable<BindPhoneModel>

        /**
         * Both the old and the new password are required, along with the account and token.
         */
        @FormUrlEncoded
        @POST("user/updatePsd")
        fun updatePsd(
            @Field("token") token: String,
            @Field("account") account: String,
            @Field("oldPassword") oldPassword: String,
            @Field("newPassword") newPassword: String,
        ): Observable<BindPhoneModel>
    }
}
