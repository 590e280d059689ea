/*
 * Registers or logs a user in through a single registerOrLogin request for every flow. Each of the
 * six methods fills only the arguments its flow needs and sets grantType to tell the flows apart,
 * then passes the request and isToast to the inherited awaitObservable. Email, mobile and one-key
 * login use the fixed grant types "email_code", "mobile_code" and "mobile_quick". The three
 * third-party methods forward the caller's type as the grant type, and the binding variants add
 * email or mobile details to the same third-party fields. All are suspend functions and need a
 * coroutine.
 */
package com.ralbenex.accountservices.servicesV2

import com.ralbenex.accountservices.api.v2.RegisterApi
import com.ralbenex.accountservices.netV2.ServerV2API

/**
 * A singleton whose only state is registerApi, so the login methods do not depend on call order.
 * For example, loginByMobile(mobile = m) sends grantType "mobile_code", mobileCode "86", and null
 * code and password, with isToast true. In bindMobileByThirdParty, mobileCode likewise stays "86"
 * unless the caller passes null explicitly.
 */
object RegisterAndLoginServicesV2 : AccountServicesV2() {
    @JvmField
    val registerApi: RegisterApi = ServerV2API.registerApi

    /**
     * 注册账号
     * 通过邮箱方式注册
     * email: 邮箱
     * code: 验证码
     * password: 密码
     */
    suspend fun loginByEmail(
        email: String,
        code: String,
        password: String,
        isToast: Boolean
    ) = awaitObservable(
        registerApi.registerOrLogin(
            grantType = "email_code", email = email, code = code, password = password
        ), isToast
    )


    /**
     * 手机方式登录
     * mobile_code: 手机区号
     * mobile: 手机号
     * code: 验证码
     *  password: 密码
     * */
    suspend fun loginByMobile(
        mobileCode: String? = "86",
        mobile: String,
        code: String? = null,
        password: String? = null,
        isToast: Boolean = true
    ) = awaitObservable(
        registerApi.registerOrLogin(
            grantType = "mobile_code",
            mobileCode = mobileCode,
            mobile = mobile,
            code = code,
            password = password
        ), isToast
    )

    /**
     * 手机一键登录
     * token: 一键登录获取的token
     * */
    suspend fun loginByMobileOneKey(token: String, isToast: Boolean = true) = awaitObservable(
        registerApi.registerOrLogin(
            grantType = "mobile_quick", token = token
        ), isToast
    )

    /**
     * 第三方方式登录
     * type: 第三方类型
     * openId/accessToken/unionId 登录三方获取到的参数
     * userAvatar: 用户头像
     * userName: 用户的名字
     */
    suspend fun loginByThirdParty(
        type: String,
        openId: String,
        unionId: String,
        accessToken: String,
        userAvatar: String,
        userName: String,
        isToast: Boolean
    ) = awaitObservable(
        registerApi.registerOrLogin(
            grantType = type,
            openId = openId,
            unionId = unionId,
            accessToken = accessToken,
            userAvatar = userAvatar,
            userName = userName
        ), isToast
    )

    /**
     * 绑定第三方邮箱
     * type: 第三方类型
     * openId/accessToken/unionId 登录三方获取到的参数
     * userAvatar: 用户头像
     * userName: 用户的名字
     * code: 验证码
     * email: 邮箱
     */
    suspend fun bindEmailByThirdParty(
        type: String,
        openId: String,
        unionId: String,
        accessToken: String,
        userAvatar: String,
        userName: String,
        code: String,
        email: String,
        isToast: Boolean
    ) = awaitObservable(
        registerApi.registerOrLogin(
            grantType = type,
            code = code,
            email = email,
            openId = openId,
            unionId = unionId,
            accessToken = accessToken,
            userAvatar = userAvatar,
            userName = userName
        ), isToast
    )

    /**
     * 绑定第三方手机
     * type: 第三方类型
     * openId/accessToken/unionId 登录三方获取到的参数
     * userAvatar: 用户头像
     * userName: 用户的名字
     * code: 验证码
     * mobileCode: 手机区号
     * mobile: 手机号
     * token: 一键登录获取的token
     *
     */
    suspend fun bindMobileByThirdParty(
        type: String,
        openId: String,
        unionId: String,
        accessToken: String,
        userAvatar: String? = null,
        userName: String? = null,
        code: String? = null,
        mobileCode: String? = "86",
        mobile: String? = null,
        token: String? = null,
        isToast: Boolean = true
    ) = awaitObservable(
        registerApi.registerOrLogin(
            grantType = type,
            code = code,
            mobileCode = mobileCode,
            mobile = mobile,
            openId = openId,
            unionId = unionId,
            token = token,
            accessToken = accessToken,
            userAvatar = userAvatar,
            userName = userName
        ), isToast
    )


}
