/*
 * Deprecated abstract base that gives each IPlatformSpecificIAccountManager member a default:
 * openID starts null and every suspend account call returns ResultModel.defaultResult() until a
 * subclass overrides it.
 */
package com.ralbenex.accountservices.manager

import com.ralbenex.accountservices.moudle.ResultModel

@Deprecated("")
abstract class PlatformSpecificIAccountManager : IPlatformSpecificIAccountManager {

    /**
     * Held per instance; no method here reads or sets it.
     */
    override var openID: String? = null

    override suspend fun getUserInfo(): Any? {
        return ResultModel.defaultResult()
    }

    override suspend fun logout(): Any? {
        return ResultModel.defaultResult()
    }

    override suspend fun refreshToken(): Any? {
        return ResultModel.defaultResult()
    }

    override suspend fun getPhone(): Any? {
        return ResultModel.defaultResult()
    }

    override suspend fun getAccount(): Any? {
        return ResultModel.defaultResult()
    }
}
