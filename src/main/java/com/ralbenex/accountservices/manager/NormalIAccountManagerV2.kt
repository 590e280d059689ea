package com.ralbenex.accountservices.manager

import android.content.Intent
import androidx.activity.ComponentActivity
import com.ralbenex.accountservices.JniLib
import com.ralbenex.accountservices.datastore.AccountDataMeter
import com.ralbenex.accountservices.moudle.BaseModel
import com.ralbenex.accountservices.moudle.OrderRecordData
import com.ralbenex.accountservices.moudle.ResultModel
import com.ralbenex.accountservices.moudle.v2.BindModel
import com.ralbenex.accountservices.moudle.v2.LoginModel
import com.ralbenex.accountservices.servicesV2.LoginServicesV2
import com.ralbenex.accountservices.servicesV2.OrderServicesV2
import com.ralbenex.accountservices.servicesV2.RegisterAndLoginServicesV2
import com.ralbenex.accountservices.servicesV2.RegisterServicesV2
import com.ralbenex.accountservices.servicesV2.SendCodeServicesV2
import com.ralbenex.accountservices.servicesV2.UserServicesV2
import com.google.gson.Gson
import java.util.ServiceLoader

/**
 * The account server's own accounts (phone, password, one-click token), over the v2 services, and QQ
 * and WeChat through their sign-in plug-ins. A login is stored through JniLib.saveUser; the member
 * status is stored the same way on refresh.
 */
class NormalIAccountManagerV2 : IAccountManagerV2 {

    /** The third-party sign-in plug-ins (QQ, WeChat) beside the dispatcher's platform manager, by tag. */
    private val thirdPartManagers by lazy {
        ServiceLoader.load(IPlatformSpecificIAccountManagerV2::class.java, javaClass.classLoader).associateBy { it.tag }
    }

    private fun result(model: Result<BaseModel>): ResultModel =
        model.fold({ ResultModel.from(it) }, { ResultModel.failure(it.message ?: "") })

    private suspend fun saveLogin(model: Result<LoginModel>): ResultModel {
        model.getOrNull()?.takeIf { it.code == 0 }?.data?.let {
            JniLib.saveUser(Gson().toJson(it))
            refreshAccount()
        }
        return result(model)
    }

    suspend fun login(platformTag: Int): ResultModel? =
        thirdPartManagers[platformTag]?.login() ?: ResultModel.failure()

    suspend fun loginWithPassword(account: String?, password: String?, mobileCode: String?): ResultModel? =
        saveLogin(LoginServicesV2.loginInMobilePassword(mobileCode ?: "86", account.orEmpty(), password.orEmpty()))

    override suspend fun loginWithToken(token: String?): ResultModel? =
        saveLogin(RegisterAndLoginServicesV2.loginByMobileOneKey(token.orEmpty()))

    /**
     * A phone not yet known is registered by the same call.
     */
    override suspend fun loginWithVerificationCode(
        account: String?, verificationCode: String?, mobileCode: String?
    ): ResultModel? = saveLogin(
        RegisterAndLoginServicesV2.loginByMobile(mobileCode ?: "86", account.orEmpty(), verificationCode)
    )

    /**
     * The register page's call: a new account for the phone, with its password.
     */
    suspend fun loginWithUserName(
        userName: String?, password: String?, verificationCode: String?, mobileCode: String?
    ): ResultModel? = saveLogin(
        RegisterServicesV2.registerMobile(mobileCode ?: "86", userName.orEmpty(), verificationCode.orEmpty(), password)
    )

    /**
     * The forgotten-password page's call: sets a new password for the phone.
     */
    suspend fun registerByPhone(
        phoneNumber: String?, password: String?, verificationCode: String?, mobileCode: String?
    ): ResultModel? = result(
        UserServicesV2.resetPwdInMobileCode(mobileCode ?: "86", phoneNumber, verificationCode, password.orEmpty())
    )

    suspend fun sendVerificationCode(account: String?, sendCodeSceneType: Int, mobileCode: String?): ResultModel? =
        result(SendCodeServicesV2.sendMobileCode(mobileCode ?: "86", account.orEmpty(), sendCodeSceneType))

    suspend fun bindWithToken(token: String): ResultModel = result(UserServicesV2.bindInMobileToken(token))

    suspend fun bindWithPhoneCode(phoneNumber: String, verificationCode: String): ResultModel? =
        result(UserServicesV2.bindInMobileCode(mobile = phoneNumber, code = verificationCode))

    /**
     * Third-party accounts are bound through their platform's manager.
     */
    suspend fun bindThirdPart(tag: Int): ResultModel? =
        thirdPartManagers[tag]?.bindThirdPart() ?: ResultModel.failure()

    suspend fun changePassword(oldPwd: String?, newPwd: String?): ResultModel? =
        result(UserServicesV2.modifyPwd(oldPwd.orEmpty(), newPwd.orEmpty()))

    suspend fun logout(): ResultModel {
        AccountDataMeter.clearAllData()
        return ResultModel.defaultResult()
    }

    suspend fun unregister(): ResultModel? = result(UserServicesV2.deregister())

    suspend fun restoreMemory(): ResultModel? {
        refreshAccount()
        return ResultModel.defaultResult()
    }

    /**
     * Refreshes the user and member status, then answers the bind status.
     */
    suspend fun getBindStatus(): BindModel? {
        refreshAccount()
        return UserServicesV2.getBindStatus().getOrNull()
    }

    /**
     * Stores the user's profile and member status, when logged in.
     */
    suspend fun refreshAccount() {
        if (AccountDataMeter.getToken().isNullOrBlank()) return
        UserServicesV2.getUserInfo().getOrNull()?.data?.let {
            AccountDataMeter.setUserNO(it.userNo)
            AccountDataMeter.setUserName(it.userName)
            AccountDataMeter.setUserAvatar(it.userAvatar)
        }
        UserServicesV2.getUserStatus().getOrNull()?.data?.let { JniLib.saveUser(Gson().toJson(it)) }
    }

    suspend fun queryAccountServiceOrderRecord(): List<OrderRecordData>? =
        OrderServicesV2.getRecords(false).getOrNull()?.data

    fun getManagerByTag(tag: Int): IAccountManagerV2? = thirdPartManagers[tag] ?: this

    fun attachActivity(activity: ComponentActivity) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
}
