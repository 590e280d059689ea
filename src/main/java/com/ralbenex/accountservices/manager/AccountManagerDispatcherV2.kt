/*
 * Routes account operations between an optional platform-specific manager, found once at
 * construction through ServiceLoader, and a NormalIAccountManagerV2 that is always created.
 * Tag-based calls go to the platform manager only when its tag equals the given tag, and to the
 * normal manager otherwise. Platform-only calls return ResultModel.failure() or null when no
 * provider is loaded. Several flows, such as unregister, refreshUserInfo and refreshAccount,
 * choose a manager from AccountConfig's account-service switch, and the bind-status and
 * phone-change calls go straight to UserServicesV2 once a token is stored. One shared instance is
 * created lazily under a class-level lock.
 */
package com.ralbenex.accountservices.manager

import android.content.Intent
import androidx.activity.ComponentActivity
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.datastore.AccountDataMeter
import com.ralbenex.accountservices.moudle.BaseModel
import com.ralbenex.accountservices.moudle.OrderRecordData
import com.ralbenex.accountservices.moudle.ResultModel
import com.ralbenex.accountservices.moudle.v2.BindModel
import com.ralbenex.accountservices.servicesV2.UserServicesV2
import com.ralbenex.accountservices.utils.AsLog
import java.util.ServiceLoader

class AccountManagerDispatcherV2 private constructor() {
    private val normalManager: NormalIAccountManagerV2
    private var platformManager: IPlatformSpecificIAccountManagerV2? = null

    init {
        val services = ServiceLoader.load(
            IPlatformSpecificIAccountManagerV2::class.java,
            AccountManagerDispatcherV2::class.java.classLoader
        )
        // Only the first provider found is used; with none registered, platformManager stays null
        // and every platform branch below is skipped.
        platformManager = services.toList().firstOrNull()
        normalManager = NormalIAccountManagerV2()
    }

    companion object {
        /**
         * Volatile so that a thread passing the unlocked null check sees a fully constructed
         * dispatcher.
         */
        @Volatile
        private var instance: AccountManagerDispatcherV2? = null

        fun getInstance(): AccountManagerDispatcherV2 {

            if (instance == null) {
                synchronized(AccountManagerDispatcherV2::class.java) {
                    // The second check inside the lock stops two threads that both passed the
                    // first check from each building a dispatcher.
                    if (instance == null) {
                        instance = AccountManagerDispatcherV2()
                    }
                }
            }
            return instance!!
        }
    }

    suspend fun restoreMemory(): ResultModel? {
        // A non-null platform result is returned at once; otherwise the normal manager restores
        // its memory, its result is dropped, and failure is returned.
        platformManager?.restoreMemory()?.let {
            return it
        }
        normalManager.restoreMemory()
        return ResultModel.failure()
    }


    suspend fun silentLogin(tag: Int): ResultModel? {
        // Only the platform manager handles silent login; its absence or a null result becomes
        // failure.
        return platformManager?.silentLogin() ?: ResultModel.failure()
    }

    suspend fun unregister(): ResultModel? {

        // Platform unregister runs in every case, but its result is returned only when the account
        // service is disabled; otherwise the normal manager's result is returned.
        val platformResult = platformManager?.unregister()

        if (!AccountConfig.getInstance().isAccountServiceEnabled()) {
            return platformResult ?: ResultModel.failure()
        }

        return normalManager.unregister()
    }

    suspend fun updateBindPhone(
        mobileCode: String?,
        mobile: String?,
        code: String?
    ): BaseModel? {
        // With no stored token nothing is sent and null is returned.
        AccountDataMeter.getToken() ?: return null
        // A null mobileCode defaults to "86"; getOrNull turns a failed call into null.
        return UserServicesV2.modifyLocalAccountInMobile(mobileCode ?: "86", mobile, code).getOrNull()
    }

    suspend fun changePassword(oldPwd: String?, newPwd: String?): ResultModel? {
        return normalManager.changePassword(oldPwd, newPwd);
    }


    fun attachActivity(activity: ComponentActivity) {
        platformManager?.bindActivity(activity)
        normalManager.attachActivity(activity)
    }

    /**
     * Binds a phone number, either with a token or with a phone number and verification code.
     *
     * @param phoneNumber Phone number to be bound (optional)
     * @param verificationCode Verification code (required only if phoneNumber is provided)
     * @param token Token to bind with; takes precedence over the phone number (optional)
     * @return ResultModel containing success status and message
     */
    suspend fun bindPhone(
        phoneNumber: String? = null,
        verificationCode: String? = null,
        token: String? = null
    ): ResultModel? {
        // A non-null token wins and the phone fields are ignored, so bindPhone("x", null, "t")
        // binds with token "t"; without a token, both phone and code must be non-null.
        token?.let {
            return normalManager.bindWithToken(it)
        } ?: run {
            // Validate phone number if token is not provided
            phoneNumber ?: return ResultModel.failure()

            // Validate verification code
            verificationCode ?: return ResultModel.failure()

            return normalManager.bindWithPhoneCode(phoneNumber, verificationCode) ?: ResultModel.failure()
        }
    }

    suspend fun loginWithCredentials(
        tag: Int, phoneNumber: String? = null, verificationCode: String? = null, token: String? = null
    ): ResultModel? {
        // An unknown tag fails before any credentials are looked at.
        val manager = getManagerByTag(tag) ?: return ResultModel.failure()
        token?.let {
            return manager.loginWithToken(it)
        } ?: run {
            // Unlike bindPhone, null phone number or code are passed to the manager unchecked.
            return manager.loginWithVerificationCode(phoneNumber, verificationCode);
        }
    }


    suspend fun bindThirdPart(tag: Int): ResultModel? {
        AsLog.logMessage("bindThirdPart!!! tag:${tag}")
        // When platformManager is null, null == tag is false, so the normal manager handles the
        // tag.
        return if (platformManager?.tag == tag) {
            platformManager?.bindThirdPart() ?: ResultModel.failure()
        } else {
            normalManager.bindThirdPart(tag)
        }
    }

    fun release() {
        platformManager?.release()
    }

    suspend fun fetchPlatformAccount(): ResultModel? {
        return platformManager?.login()
    }


    /**
     * Gets the user's binding status.
     *
     * @return the binding status, or null when there is no token or the request fails
     */
    suspend fun getBindStatus(): BindModel? {
        AccountDataMeter.getToken() ?: return null
        return UserServicesV2.getBindStatus().getOrNull()
    }

    /**
     * The platform manager wins on a tag match; any other tag is resolved by the normal manager.
     */
    fun getManagerByTag(tag: Int): IAccountManagerV2? {
        if (platformManager?.tag == tag) {
            return platformManager
        }

        return normalManager.getManagerByTag(tag)
    }

    suspend fun sendVerificationCode(
        sendCodeSceneType: Int,
        account: String?,
        mobileCode: String?
    ): ResultModel? {
        // The scene type moves from first to second position in the normal manager's parameter
        // list.
        return normalManager.sendVerificationCode(account, sendCodeSceneType, mobileCode)
    }

    suspend fun login(platformTag: Int): ResultModel? {

        AsLog.logMessage("login: $platformTag")

        // With no platform manager, null != platformTag is true, so every login goes to the normal
        // manager.
        if (platformManager?.tag != platformTag) {
            return normalManager.login(platformTag)
        } else {
            return platformManager?.login() ?: ResultModel.failure()
        }
    }

    suspend fun loginWithPassword(
        account: String?, password: String?, mobileCode: String?
    ): ResultModel? {
        return normalManager.loginWithPassword(account, password, mobileCode)
    }

    suspend fun loginWithToken(token: String?): ResultModel? {
        return normalManager.loginWithToken(token)
    }

    suspend fun loginWithVerificationCode(
        account: String?, verificationCode: String?, mobileCode: String?
    ): ResultModel? {
        return normalManager.loginWithVerificationCode(account, verificationCode, mobileCode)

    }

    suspend fun logout(): ResultModel? {

        // Platform logout runs first, and a failed or non-ResultModel platform result skips the
        // normal logout, so the session is left as the normal manager had it.
        var success = true
        if (platformManager != null) {
            val platformResult = platformManager?.logout() as? ResultModel ?: ResultModel.failure()
            if (!platformResult.ifSuccess) {
                success = false
            }
        }
        if (success) {
            success = normalManager.logout().ifSuccess
        }

        // The code is always "1"; only the message and the third argument carry the outcome.
        return ResultModel(
            "1", if (success) "退出登录成功" else "退出登录失败", success
        )

    }

    fun onActivityResult(tag: Int, requestCode: Int, resultCode: Int, data: Intent?) {
        val manager = getManagerByTag(tag)
        // A tag no manager recognizes leaves the result unhandled.
        manager?.onActivityResult(requestCode, resultCode, data)
    }

    suspend fun queryAccountServiceOrderRecord(): List<OrderRecordData>? {
        return normalManager.queryAccountServiceOrderRecord()
    }


    suspend fun refreshUserInfo() {

        val platform = platformManager
        // Disabled account service plus a platform manager means platform refresh only; otherwise
        // a non-blank token leads to the normal bind-status fetch, and only without a token does
        // the platform refresh run.
        if (!AccountConfig.getInstance().isAccountServiceEnabled() && platform != null) {
            platform.refreshUserInfo()
            return
        }

        if (!AccountDataMeter.getToken().isNullOrBlank()) {
            normalManager.getBindStatus()
            return
        }
        platformManager?.refreshUserInfo()
    }

    suspend fun queryOrderRecord(): List<OrderRecordData>? {
        // Both queries always run, even if the platform list is later the only one used.
        val platformRecords = platformManager?.queryPlatformRecord()
        val normalRecords = normalManager.queryAccountServiceOrderRecord()
        if (platformRecords != null) {
            // Platform records come first, followed by normal ones; a null normal list adds
            // nothing, and with no platform list the normal result, possibly null, is returned.
            return platformRecords + (normalRecords.orEmpty())
        }

        return normalRecords
    }

    suspend fun queryPlatformRecord(): List<OrderRecordData>? {
        return platformManager?.queryPlatformRecord()
    }


    suspend fun refreshAccount() {
        // Same switch as refreshUserInfo's first branch, but without a token check, so the normal
        // manager handles every other case.
        if (!AccountConfig.getInstance().isAccountServiceEnabled() && platformManager != null) {
            platformManager?.refreshAccount()
            return
        }
        normalManager.refreshAccount()
    }

    suspend fun loginWithUserName(
        userName: String?, password: String?, verificationCode: String?, mobileCode: String?
    ): ResultModel? {
        return normalManager.loginWithUserName(userName, password, verificationCode, mobileCode)
    }

    suspend fun registerByPhone(
        phoneNumber: String?, password: String?, verificationCode: String?, mobileCode: String?
    ): ResultModel? {
        return normalManager.registerByPhone(phoneNumber, password, verificationCode, mobileCode)
    }
}
