/*
 * Routes account actions to either an optional platform-specific manager or the normal manager. A
 * tagged call goes to platformManager only when its platformTag equals the requested tag;
 * otherwise normalManager handles it, so normalManager must be assigned first. Logout chains the
 * two managers, and unregister may run both. The bind-status and bind-phone calls go straight to
 * UserServices with the stored token.
 */
package com.ralbenex.accountservices.manager

import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.datastore.AccountDataMeter
import com.ralbenex.accountservices.moudle.BindPhoneModel
import com.ralbenex.accountservices.moudle.BindStatusModel
import com.ralbenex.accountservices.moudle.ResultModel
import com.ralbenex.accountservices.services.UserServices
import com.ralbenex.accountservices.utils.AsLog

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * 账号操作分发：平台账号管理器与通用账号管理器
 */
@Deprecated("")
class AccountManagerDispatcher() {

    var platformManager:IPlatformSpecificIAccountManager? = null

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var normalManager: NormalIAccountManager


    suspend fun bindThirdPart(tag:Int):ResultModel{
        AsLog.logMessage("bindThirdPart!!! tag:$tag")
        if(platformManager?.platformTag==tag){
            // With platformTag 2 and tag 2, the platform manager binds and a null result becomes
            // ResultModel.empty(); tag 3 falls through to normalManager.
            return platformManager?.bindThirdPart()?:ResultModel.empty()
        }
        return normalManager.bindThirdPart(tag)
    }



    /**
     * Returns null without calling the service when no token is stored.
     */
    suspend fun getBindStatus():BindStatusModel? { return UserServices.getBindAccountStatus(AccountDataMeter.getToken()?:return null) }

    suspend fun login(platformTag:Int):ResultModel{

        if(platformManager?.platformTag==platformTag){
            return platformManager?.login()?:ResultModel.empty()
        }

        return normalManager.login(platformTag)
    }

    suspend fun logout(): ResultModel {
        // 没有平台账号管理器时直接退出通用账号
        var success = if(platformManager!=null){
            (platformManager?.logout() as? ResultModel ?: ResultModel.empty()).ifSuccess
        }else{
            true
        }

        //success ,invoke logout
        if(success){
            // The normal account is logged out only after the platform logout succeeds. The reply
            // always carries code 1, with its message chosen by the combined outcome.
            success = normalManager.logout().ifSuccess
        }

        return ResultModel("1",if(success) "退出登录成功" else "退出登录失败",success)
    }

    suspend fun restoreMem(): ResultModel{
        // If there is no platform manager, or it returns null, the normal manager restores and an
        // empty result is returned in place of its value.
        return platformManager?.restoreMem()?:kotlin.run {
            normalManager.restoreMem()
            ResultModel.empty()
        }
    }

    suspend fun silentLogin(tag:Int): ResultModel {

      return  platformManager?.silentLogin()?:ResultModel.empty()

    }



    suspend fun unregister(): ResultModel {
          var result:ResultModel? = null

         if(platformManager!=null){
            result = platformManager?.unregister()
        }

        if(AccountConfig.instance.normalUnregisterEnabled){
            // When normal unregistering is enabled, its result replaces the platform result.
            result = normalManager.unregister()
        }


        return result?:ResultModel.empty()

    }

    suspend fun updateBindPhone(mobileCode:String,mobile:String,code:String): BindPhoneModel? {
        return  UserServices.updateBindPhone(AccountDataMeter.getToken()?:return null,mobileCode,mobile,code)

    }

    companion object





    @Retention(AnnotationRetention.SOURCE)
    annotation class SMSType{
        companion object
    }

}
