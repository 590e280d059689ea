package com.ralbenex.accountservices.manager

import com.ralbenex.accountservices.moudle.ResultModel

/**
 * The account server's own manager for the v1 dispatcher.
 */
@Deprecated("")
interface NormalIAccountManager {
    suspend fun login(platformTag: Int): ResultModel
    suspend fun bindThirdPart(tag: Int): ResultModel
    suspend fun logout(): ResultModel
    suspend fun restoreMem(): ResultModel
    suspend fun unregister(): ResultModel
}
