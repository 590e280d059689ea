/*
 * Exposes each user-account endpoint of UserApi (profile edits, password reset and change, binding
 * and unbinding, deregistration, status queries) as a suspend call. Every method builds the
 * request on userApi and hands it, with its isToast flag, to awaitObservable, whose result is
 * returned as is. The literals "email_code", "mobile_code" and "mobile_quick", or a caller-given
 * type for third-party binds, select the verification mode and decide which optional arguments of
 * the shared resetPwd2, bind2 and modifyLocalAccount2 calls are filled. The methods keep no state
 * apart from the userApi reference, so they need no call order.
 */
package com.ralbenex.accountservices.servicesV2

import com.ralbenex.accountservices.api.v2.UserApi
import com.ralbenex.accountservices.netV2.ServerV2API

/**
 * Kotlin object, so one instance is shared by all callers and initialised on first access.
 */
object UserServicesV2 : AccountServicesV2() {
    /**
     * Read once at that initialisation; if ServerV2API.userApi were later reassigned, this object
     * would keep the instance it first captured.
     */
    private val userApi: UserApi = ServerV2API.userApi

    /**
     * 修改用户信息      修改用户名称、用户头像
     */
    suspend fun modifyUserInfo(
        userName: String?,
        userAvatar: String?,
        isToast: Boolean,
    ) = awaitObservable(userApi.modifyUserInfo(userName, userAvatar), isToast)

    /**
     * 重置密码 : 验证码验证
     */
    suspend fun resetPwdInEmailCode(email: String, code: String, password: String, isToast: Boolean) =
        awaitObservable(userApi.resetPwd2("email_code", code, email = email, password = password), isToast)

    /**
     * Unlike the email variant, mobile and code are nullable and go through unchecked, and
     * mobileCode defaults to "86"; a call giving only mobile, code and password sends mobileCode
     * "86" and, with isToast defaulting to true, passes true to awaitObservable.
     */
    suspend fun resetPwdInMobileCode(
        mobileCode: String = "86",
        mobile: String?,
        code: String?,
        password: String,
        isToast: Boolean = true
    ) = awaitObservable(userApi.resetPwd2("mobile_code", code, mobileCode, mobile, password = password), isToast)

    /**
     * 解绑账号
     */
    suspend fun unbind(type: String, isToast: Boolean) =
        awaitObservable(userApi.unBind(type), isToast)

    /**
     * 绑定邮箱
     */
    suspend fun bindInEmailCode(
        email: String,
        code: String,
        isToast: Boolean
    ) = awaitObservable(userApi.bind2("email_code", code, email = email), isToast)

    /**
     * 绑定手机号:验证码验证
     */
    suspend fun bindInMobileCode(
        mobileCode: String = "86",
        mobile: String,
        code: String?,
        isToast: Boolean = true,
    ) = awaitObservable(userApi.bind2("mobile_code", code, mobileCode, mobile), isToast)

    /**
     * 绑定手机号:token验证
     */
    suspend fun bindInMobileToken(
        mobileToken: String,
        isToast: Boolean = true,
    ) = awaitObservable(userApi.bind2("mobile_quick", mobileToken = mobileToken), isToast)

    /**
     * 绑定第三方账号
     */
    suspend fun bindInThird(
        type: String,
        openId: String?,
        unionId: String?,
        accessToken: String?,
        userAvatar: String?,
        userName: String?,
        isToast: Boolean
    ) = awaitObservable(userApi.bind2(
        type,
        openId = openId,
        unionId = unionId,
        accessToken = accessToken,
        userAvatar = userAvatar,
        userName = userName
    ), isToast)

    /**
     * 注销账号
     */
    suspend fun deregister(
        isToast: Boolean = true,
    ) = awaitObservable(userApi.deregister(), isToast)

    /**
     * 获取绑定状态
     */
    suspend fun getBindStatus(
        isToast: Boolean = false,
    ) = awaitObservable(userApi.authInfo(), isToast)

    /**
     * 用户信息
     */
    suspend fun getUserInfo(
        isToast: Boolean = false,
    ) = awaitObservable(userApi.userInfo(), isToast)

    /**
     * 用户状态
     */
    suspend fun getUserStatus(
        isToast: Boolean = false,
    ) = awaitObservable(userApi.userStatus(), isToast)

    /**
     * 修改本地账号-邮箱
     */
    suspend fun modifyLocalAccountInEmail(
        email: String,
        code: String,
        isToast: Boolean
    ) = awaitObservable(userApi.modifyLocalAccount2("email_code", code, email = email), isToast)


    /**
     * 修改本地账号-手机号
     */
    suspend fun modifyLocalAccountInMobile(
        mobileCode: String = "86",
        mobile: String? = null,
        code: String? = null,
        isToast: Boolean = true,
    ) = awaitObservable(userApi.modifyLocalAccount2("mobile_code", code, mobileCode, mobile), isToast)

    /**
     * 修改密码
     */
    suspend fun modifyPwd(
        oldPassword: String,
        newPassword: String,
        isToast: Boolean = true,
    ) = awaitObservable(userApi.modifyPwd(oldPassword, newPassword), isToast)


}
