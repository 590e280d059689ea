/*
 * Declares a deprecated per-platform account contract keyed by platformTag, with a writable
 * openID. Every call suspends; query calls return an untyped Any? and action calls return
 * ResultModel?.
 */
package com.ralbenex.accountservices.manager

import com.ralbenex.accountservices.moudle.ResultModel

/**
 * A sign-in platform's account manager for the v1 dispatcher.
 */
@Deprecated("")
interface IPlatformSpecificIAccountManager {
    val platformTag: Int
    var openID: String?

    suspend fun getUserInfo(): Any?
    suspend fun logout(): Any?
    suspend fun refreshToken(): Any?
    suspend fun getPhone(): Any?
    suspend fun getAccount(): Any?

    suspend fun login(): ResultModel?
    suspend fun bindThirdPart(): ResultModel?
    suspend fun restoreMem(): ResultModel?
    suspend fun silentLogin(): ResultModel?
    suspend fun unregister(): ResultModel?
}
