/*
 * Abstract base with do-nothing defaults for IPlatformSpecificIAccountManagerV2, so a platform
 * subclass overrides only the calls it supports. The configuration properties all start null and
 * nothing here reads them. The five account queries return ResultModel.defaultResult(), while the
 * status, device, activity-binding, activity-result and release hooks do nothing.
 */
package com.ralbenex.accountservices.manager

import android.content.Intent
import androidx.activity.ComponentActivity
import com.ralbenex.accountservices.moudle.ResultModel

abstract class PlatformSpecificIAccountManagerV2 : IPlatformSpecificIAccountManagerV2 {
    override var openID: String? = null
    override var appKey: String? = null
    override var appSecret: String? = null
    override var serverUrl: String? = null
    override var redirectUrl: String? = null
    override var packageName: String? = null


    override suspend fun getUserInfo(): Any? = ResultModel.defaultResult()


    override suspend fun logout(): Any? = ResultModel.defaultResult()


    override suspend fun refreshToken(): Any? = ResultModel.defaultResult()


    override suspend fun getPhone(): Any? = ResultModel.defaultResult()


    override suspend fun getAccount(): Any? = ResultModel.defaultResult()



    override suspend fun queryStatus() {}


    override suspend fun getDeviceInfo() {}




    override fun bindActivity(activity: ComponentActivity) {}





    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    override fun release() {}

}
