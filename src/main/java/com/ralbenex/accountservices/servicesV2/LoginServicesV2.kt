/*
 * Maps each login method onto one of two calls on a shared LoginApi: login for email or mobile
 * credentials and thirdLogin for outside providers. The first argument of each call is a fixed
 * type string naming the method, such as "email_code" or "wechat". Every function passes the
 * resulting observable and its isToast flag to the inherited awaitObservable and returns that
 * Result<LoginModel>.
 */
package com.ralbenex.accountservices.servicesV2

import com.ralbenex.accountservices.api.v2.LoginApi
import com.ralbenex.accountservices.moudle.v2.LoginModel
import com.ralbenex.accountservices.netV2.ServerV2API

object LoginServicesV2 : AccountServicesV2() {

    /**
     * Read once from ServerV2API.loginApi when the object is first used, then shared by every
     * function below.
     */
    private val api: LoginApi = ServerV2API.loginApi

    suspend fun loginInEmailCode(email : String, code : String, isToast: Boolean): Result<LoginModel> {

        // Only the arguments named here are sent, so the remaining parameters of login must have
        // defaults for this call to compile.
        val observable = api.login("email_code", email = email, code = code)

        return awaitObservable(observable, isToast)
    }

    suspend fun loginInEmailPassword(email : String, password : String, isToast: Boolean): Result<LoginModel> {
        val observable = api.login("email", email = email, password = password)

        return awaitObservable(observable, isToast)
    }

    /**
     * @param openId 三方登录唯一标识
     * @param accessToken 登录时获得的token
     */
    suspend fun loginInFacebook(openId : String, accessToken : String, isToast: Boolean): Result<LoginModel> {
        // The provider's openId goes in as identifier and the access token as authToken, the same
        // mapping Google and QQ use.
        val observable = api.thirdLogin("facebook", identifier = openId, authToken = accessToken)

        return awaitObservable(observable, isToast)
    }
    suspend fun loginInGoogle(openId : String, accessToken : String, isToast: Boolean): Result<LoginModel> {
        val observable = api.thirdLogin("google", identifier = openId, authToken = accessToken)

        return awaitObservable(observable, isToast)
    }
    suspend fun loginInHuawei(openId : String, unionId : String, accessToken : String, isToast: Boolean): Result<LoginModel> {
        // Huawei, WeChat and Xiaomi also pass unionId, which Facebook, Google and QQ leave out.
        val observable = api.thirdLogin("huawei", identifier = openId, authToken = accessToken, unionId = unionId)

        return awaitObservable(observable, isToast)
    }
    suspend fun loginInMobileCode(mobileCode : String, mobile : String, code : String, isToast: Boolean): Result<LoginModel> {
        val observable = api.login("mobile_code", mobile = mobile, mobileCode = mobileCode, code = code)

        return awaitObservable(observable, isToast)
    }
    /**
     * The only function with defaults: a caller may omit mobileCode, which then is "86", and
     * isToast, which then is true.
     */
    suspend fun loginInMobilePassword(mobileCode : String = "86", mobile: String, password : String, isToast: Boolean = true): Result<LoginModel> {
        val observable = api.login("mobile", mobile = mobile, mobileCode = mobileCode, password = password)

        return awaitObservable(observable, isToast)
    }
    suspend fun loginInQQ(openId : String, accessToken : String, isToast: Boolean): Result<LoginModel> {
        val observable = api.thirdLogin("qq", identifier = openId, authToken = accessToken)

        return awaitObservable(observable, isToast)
    }
    suspend fun loginInThirdParty(type : String, openId: String, unionId: String?, accessToken: String?, thirdCode: String?, qrUuid : String?, isToast: Boolean): Result<LoginModel> {
        // Arguments are passed by position, so they must stay in the same order as thirdLogin's
        // parameters, after type: identifier, unionId, authToken and so on. Nullable values are
        // forwarded unchanged.
        val observable = api.thirdLogin(type, openId, unionId, accessToken, thirdCode, qrUuid)

        return awaitObservable(observable, isToast)
    }
    suspend fun loginInWechat(openId : String, unionId : String, accessToken : String, isToast: Boolean): Result<LoginModel> {
        val observable = api.thirdLogin("wechat", identifier = openId, authToken = accessToken, unionId = unionId)

        return awaitObservable(observable, isToast)
    }
    suspend fun loginInWechatPublic(qrUuid : String, isToast: Boolean): Result<LoginModel> {
        // Only the QR code's UUID is sent, with no identifier or token.
        val observable = api.thirdLogin("wechat_public", qrCodeUuid = qrUuid)

        return awaitObservable(observable, isToast)
    }
    suspend fun loginInXiaomi(openId : String, unionId : String, accessToken : String, isToast: Boolean): Result<LoginModel> {
        val observable = api.thirdLogin("xiaomi", identifier = openId, authToken = accessToken, unionId = unionId)

        return awaitObservable(observable, isToast)
    }
}
