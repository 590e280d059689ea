/*
 * Registers accounts by email code, mobile code, quick mobile token or third-party identity, with
 * one suspend function for each. Every variant calls registerApi.register with its own type string
 * and only the fields that type needs. It then returns what awaitObservable from AccountServicesV2
 * gives back for that call, passing isToast through unchanged.
 */
package com.ralbenex.accountservices.servicesV2

import com.ralbenex.accountservices.netV2.ServerV2API

object RegisterServicesV2 : AccountServicesV2() {


    private val registerApi = ServerV2API.registerApi


    /**
     * Uses type email_code. isToast has no default here, so every caller must pass it.
     */
    suspend fun registerEmail(
        email: String,
        code: String,
        password: String,
        isToast: Boolean
    ) =
        awaitObservable(registerApi.register(
            type = "email_code",
            code = code,
            email = email,
            password = password
        ), isToast)


    /**
     * mobileCode defaults to 86 and password may be null, so a caller can register with just a
     * number and a code. isToast defaults to true.
     */
    suspend fun registerMobile(
        mobileCode: String = "86",
        mobile: String,
        code: String,
        password: String? = null,
        isToast: Boolean = true
    ) =
        awaitObservable(registerApi.register(
            type = "mobile_code",
            code = code,
            mobileCode = mobileCode,
            mobile = mobile,
            password = password
        ), isToast)


    /**
     * 通过token快捷注册手机号
     */
    suspend fun registerMobileToken(
        token: String,
        isToast: Boolean
    ) =
        awaitObservable(registerApi.register(
            type = "mobile_quick",
            token = token
        ), isToast)


    /**
     * 第三方注册
     * @param type 注册类型
     *
     * @param openId 第三方登录的Id
     *
     * @param unionId 第三方登录的UnionId
     *
     * @param accessToken 第三方登录的token
     *
     * @param userAvatar 第三方登录的头像
     *
     * @param userName 第三方登录的名称
     *
     */
    suspend fun registerThirdParty(
        type: String,
        openId: String,
        unionId: String,
        accessToken: String,
        userAvatar: String,
        userName: String,
        isToast: Boolean
    ) =
        awaitObservable(registerApi.register(
            type = type,
            openId = openId,
            unionId = unionId,
            accessToken = accessToken,
            userAvatar = userAvatar,
            userName = userName
        ), isToast)
}
