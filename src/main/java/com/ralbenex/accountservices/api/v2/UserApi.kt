/*
 * Retrofit calls that read or change the user's profile, password, bindings, account and status,
 * each parsed into its own model.
 */
package com.ralbenex.accountservices.api.v2

import com.ralbenex.accountservices.moudle.BaseModel
import com.ralbenex.accountservices.moudle.MemStatusModel
import com.ralbenex.accountservices.moudle.UserInfoModel
import com.ralbenex.accountservices.moudle.v2.BindModel
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Calls for the logged-in user, who is named by the token header.
 */
interface UserApi {
    /**
     * A null name or avatar is left out of the form, so either one can change without the other.
     */
    @FormUrlEncoded
    @POST("api/user/modifyUserInfo")
    fun modifyUserInfo(
        @Field("userName") userName: String?,
        @Field("userAvatar") userAvatar: String?,
    ): Observable<BaseModel>

    /**
     * Posts only the non-null fields among code, phone, email and the new password, so one call
     * serves both the phone and the email reset.
     */
    @FormUrlEncoded
    @POST("api/user/resetPwd")
    fun resetPwd2(
        @Field("type") type: String,
        @Field("code") code: String? = null,
        @Field("mobileCode") mobileCode: String? = null,
        @Field("mobile") mobile: String? = null,
        @Field("email") email: String? = null,
        @Field("password") password: String? = null,
    ): Observable<BaseModel>

    /**
     * Removes the binding that type names.
     */
    @FormUrlEncoded
    @POST("api/user/unBind")
    fun unBind(@Field("type") type: String): Observable<BaseModel>

    /**
     * Only non-null fields are posted, so the same call covers a phone or email bound with a code
     * and an account bound with openId, unionId, accessToken and profile.
     */
    @FormUrlEncoded
    @POST("api/user/bind")
    fun bind2(
        @Field("type") type: String,
        @Field("code") code: String? = null,
        @Field("mobileCode") mobileCode: String? = null,
        @Field("mobile") mobile: String? = null,
        @Field("email") email: String? = null,
        @Field("mobileToken") mobileToken: String? = null,
        @Field("openId") openId: String? = null,
        @Field("unionId") unionId: String? = null,
        @Field("accessToken") accessToken: String? = null,
        @Field("userAvatar") userAvatar: String? = null,
        @Field("userName") userName: String? = null,
    ): Observable<BaseModel>

    /**
     * Posts no fields.
     */
    @POST("api/user/deregister")
    fun deregister(): Observable<BaseModel>

    /**
     * authInfo, userInfo and userStatus are GETs with no parameters.
     */
    @GET("api/user/authInfo")
    fun authInfo(): Observable<BindModel>

    @GET("api/user/userInfo")
    fun userInfo(): Observable<UserInfoModel>

    @GET("api/user/userStatus")
    fun userStatus(): Observable<MemStatusModel>

    /**
     * Changes the account's phone or email; as above, only the non-null fields are sent.
     */
    @FormUrlEncoded
    @POST("api/user/modifyLocalAccount")
    fun modifyLocalAccount2(
        @Field("type") type: String,
        @Field("code") code: String? = null,
        @Field("mobileCode") mobileCode: String? = null,
        @Field("mobile") mobile: String? = null,
        @Field("email") email: String? = null,
    ): Observable<BaseModel>

    /**
     * Both passwords are required; unlike most calls here, neither field may be null.
     */
    @FormUrlEncoded
    @POST("api/user/modifyPwd")
    fun modifyPwd(
        @Field("oldPassword") oldPassword: String,
        @Field("newPassword") newPassword: String,
    ): Observable<BaseModel>
}
