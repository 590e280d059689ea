/*
 * Extends IAccountManagerV2 with the settings a platform needs (openID, app key and secret, server
 * and redirect URLs, package name) and suspend calls for login, binding, refresh, unregister and
 * order records. NormalIAccountManagerV2 keys the loaded managers by tag and forwards
 * login(platformTag) and bindThirdPart(tag) to the match.
 */
package com.ralbenex.accountservices.manager

import androidx.activity.ComponentActivity
import com.ralbenex.accountservices.moudle.OrderRecordData
import com.ralbenex.accountservices.moudle.ResultModel

/**
 * A sign-in platform's account manager, found through ServiceLoader; tag names its platform.
 */
interface IPlatformSpecificIAccountManagerV2 : IAccountManagerV2 {
    /**
     * associateBy keeps the last loaded manager when two share a tag.
     */
    val tag: Int
    var openID: String?
    var appKey: String?
    var appSecret: String?
    var serverUrl: String?
    var redirectUrl: String?
    var packageName: String?

    suspend fun getUserInfo(): Any?
    suspend fun logout(): Any?
    suspend fun refreshToken(): Any?
    suspend fun getPhone(): Any?
    suspend fun getAccount(): Any?
    suspend fun queryStatus()
    suspend fun getDeviceInfo()

    suspend fun login(): ResultModel?
    suspend fun silentLogin(): ResultModel?
    suspend fun bindThirdPart(): ResultModel?
    suspend fun restoreMemory(): ResultModel?
    suspend fun unregister(): ResultModel?
    suspend fun refreshUserInfo()
    suspend fun refreshAccount()
    suspend fun queryPlatformRecord(): List<OrderRecordData>?

    fun bindActivity(activity: ComponentActivity)
    fun release()
}
