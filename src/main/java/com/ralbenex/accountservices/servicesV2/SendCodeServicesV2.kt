/*
 * Sends email or mobile verification codes through the shared SendCodeApi and waits for each
 * request with the base class helpers, passing along whether to toast.
 */
package com.ralbenex.accountservices.servicesV2

import com.ralbenex.accountservices.api.v2.SendCodeApi
import com.ralbenex.accountservices.netV2.ServerV2API

/**
 * 操作验证码相关的请求
 */
object SendCodeServicesV2 : AccountServicesV2() {

    private val api: SendCodeApi = ServerV2API.sendCodeApi

    suspend fun sendEmailCode(email: String, type: Int, isToast: Boolean) =
        awaitDeferred(api.sendCodeDeferred2("email_code", email, sendCodeSceneType = type), isToast)

    /**
     * mobileCode defaults to 86, and this path uses awaitObservable while the email path uses
     * awaitDeferred.
     */
    suspend fun sendMobileCode(mobileCode: String = "86", mobile: String,sendCodeSceneType: Int, isToast: Boolean = true) =
        awaitObservable(api.sendCode2("mobile_code", mobileCode = mobileCode, mobile = mobile, sendCodeSceneType = sendCodeSceneType), isToast)


}
