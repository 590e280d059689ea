/*
 * Gives the UI account operations by forwarding each call to the shared AccountManagerDispatcherV2
 * singleton: login by password, token or code, third-party and phone binding, verification codes,
 * registration, password reset, logout, unregistering and account refresh. Most methods launch a
 * coroutine in viewModelScope on Dispatchers.IO and turn a null dispatcher result into
 * ResultModel.failure(). They then pass the success flag and message back through
 * resultOnMainThread. The bindType field is shared state: the third-party bind methods and
 * bindPhone overwrite it, while login, bindPhoneAndLogin and handleActivityResult read it, so a
 * bind call or setBindType must come before those readers. Coroutines are cancelled with
 * viewModelScope when the ViewModel is cleared, so a pending callback may then never fire.
 */
package com.ralbenex.accountservices.logic.viewmodel

import android.app.Application
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.datastore.AccountDataMeter
import com.ralbenex.accountservices.logic.UninstallMenuDiscount
import com.ralbenex.accountservices.manager.AccountManagerDispatcherV2
import com.ralbenex.accountservices.moudle.ResultModel
import com.ralbenex.accountservices.moudle.v2.BindData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AccountViewModel(private val application: Application) : AndroidViewModel(application) {
    private var mobileCode: String = ""
    /**
     * Starts at -1, the same value bindPhone writes back. The bind methods store 0 to 3 here;
     * bindQQ, for example, stores 2, which a later bindPhoneAndLogin or handleActivityResult then
     * passes to the dispatcher.
     */
    private var bindType = -1
    val loading: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Fetched once through getInstance at construction, and this one instance is used by every
     * method in the class.
     */
    internal val accountManagerDispatcher: AccountManagerDispatcherV2 =
        AccountManagerDispatcherV2.getInstance()

    /** Delivers a result to the callback on the main thread. */
    private suspend fun resultOnMainThread(onResult: (Boolean, String) -> Unit, ifSuccess: Boolean, message: String) {
        // withContext suspends the IO coroutine until the callback returns on the main thread, so
        // the callback may touch views directly.
        withContext(Dispatchers.Main) {
            onResult(ifSuccess, message)
        }
    }

    fun login(onResult: (Boolean, String, String) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // The dispatcher receives whatever bindType the last bind call or setBindType left, or
            // -1 if there was none.
            val model = accountManagerDispatcher.login(bindType) ?: ResultModel.failure()
            // The callback is invoked straight from the IO coroutine rather than through
            // resultOnMainThread, so it runs off the main thread. It also receives the model's
            // code as a third argument.
            onResult(model.ifSuccess, model.message, model.code)
        }
    }

    fun loginWithPassword(
        phoneNumber: String,
        password: String,
        mobileCode: String = "86",
        onResult: (Boolean, String) -> Unit,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // When the caller omits mobileCode, the value "86" is used, and it is this parameter,
            // not the mobileCode field, that reaches the dispatcher.
            val model = accountManagerDispatcher.loginWithPassword(phoneNumber, password, mobileCode) ?: ResultModel.failure()
            resultOnMainThread(onResult, model.ifSuccess, model.message)
        }
    }

    fun loginWithToken(token: String, onResult: (Boolean, String) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val model = accountManagerDispatcher.loginWithToken(token) ?: ResultModel.failure()
            resultOnMainThread(onResult, model.ifSuccess, model.message)
        }
    }

    fun loginWithVerificationCode(
        phoneNumber: String,
        verificationCode: String,
        mobileCode: String = "86",
        onResult: (Boolean, String) -> Unit,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val model = accountManagerDispatcher.loginWithVerificationCode(phoneNumber, verificationCode, mobileCode) ?: ResultModel.failure()
            resultOnMainThread(onResult, model.ifSuccess, model.message)
        }
    }

    fun bindHW(onResult: (Boolean, String) -> Unit) {
        // bindType is written before the launch, so it is already set when the coroutine reads it.
        // It stays set afterwards for bindPhoneAndLogin and handleActivityResult.
        bindType = 0
        viewModelScope.launch(Dispatchers.IO) {
            val model = accountManagerDispatcher.bindThirdPart(bindType) ?: ResultModel.failure()
            resultOnMainThread(onResult, model.ifSuccess, model.message)
        }
    }

    fun bindXM(onResult: (Boolean, String) -> Unit) {
        bindType = 1
        viewModelScope.launch(Dispatchers.IO) {
            val model = accountManagerDispatcher.bindThirdPart(bindType) ?: ResultModel.failure()
            resultOnMainThread(onResult, model.ifSuccess, model.message)
        }
    }

    fun bindQQ(onResult: (Boolean, String) -> Unit) {
        bindType = 2
        viewModelScope.launch(Dispatchers.IO) {
            val model = accountManagerDispatcher.bindThirdPart(bindType) ?: ResultModel.failure()
            resultOnMainThread(onResult, model.ifSuccess, model.message)
        }
    }

    fun bindWechat(onResult: (Boolean, String) -> Unit) {
        bindType = 3
        viewModelScope.launch(Dispatchers.IO) {
            val model = accountManagerDispatcher.bindThirdPart(bindType) ?: ResultModel.failure()
            resultOnMainThread(onResult, model.ifSuccess, model.message)
        }
    }

    fun bindPhoneAndLogin(
        phoneNumber: String,
        verificationCode: String,
        onResult: (Boolean, String) -> Unit,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Sends whatever bindType the last bind call or setBindType left: 3 after bindWechat,
            // for example, or -1 when none has run.
            val model = accountManagerDispatcher.loginWithCredentials(bindType, phoneNumber, verificationCode) ?: ResultModel.failure()
            resultOnMainThread(onResult, model.ifSuccess, model.message)
        }
    }

    fun bindPhoneAndLogin(token: String, onResult: (Boolean, String) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // Follows the same flow as the code-based overload but passes only the token, by name,
            // so the phone and code arguments take the dispatcher's defaults.
            val model = accountManagerDispatcher.loginWithCredentials(bindType, token = token) ?: ResultModel.failure()
            resultOnMainThread(onResult, model.ifSuccess, model.message)
        }
    }

    fun bindPhone(phoneNumber: String, verificationCode: String, onResult: (Boolean, String) -> Unit) {
        // Resets bindType to -1, so a later bindPhoneAndLogin or activity result carries -1 rather
        // than the value from an earlier third-party bind.
        bindType = -1
        viewModelScope.launch(Dispatchers.IO) {
            val model = accountManagerDispatcher.bindPhone(phoneNumber, verificationCode) ?: ResultModel.failure()
            resultOnMainThread(onResult, model.ifSuccess, model.message)
        }
    }

    fun bindPhone(token: String, onResult: (Boolean, String) -> Unit) {
        bindType = -1
        viewModelScope.launch(Dispatchers.IO) {
            val model = accountManagerDispatcher.bindPhone(token = token) ?: ResultModel.failure()
            resultOnMainThread(onResult, model.ifSuccess, model.message)
        }
    }

    fun updateBindPhone(
        mobileCode: String = "86",
        mobile: String,
        code: String,
        onResult: (Boolean, String) -> Unit,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Has no null fallback here: the raw dispatcher result is converted by
            // ResultModel.from instead of the ?: ResultModel.failure() used elsewhere.
            val model = accountManagerDispatcher.updateBindPhone(mobileCode, mobile, code)
            val newModel = ResultModel.from(model)
            resultOnMainThread(onResult, newModel.ifSuccess, newModel.message)
        }
    }

    fun clearSession() {
        // Runs synchronously on the caller's thread, with no coroutine.
        accountManagerDispatcher.release()
    }

    fun getBindStatus(onResult: (Boolean, BindData?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val model = accountManagerDispatcher.getBindStatus()
            // The raw status model goes to notifyBindStatus on the main thread together with the
            // callback, rather than being unpacked here.
            withContext(Dispatchers.Main) {
                notifyBindStatus(model, onResult)
            }
        }
    }

    fun getVerificationCodeForBindPhoneAndLogin(
        account: String,
        mobileCode: String = "86",
        onResult: (Boolean, String) -> Unit,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The first argument to sendVerificationCode is a fixed number per method. The five
            // getVerificationCode methods pass 6, 2, 5, 4 and 3 respectively, and only that number
            // and the method name set them apart.
            val model = accountManagerDispatcher.sendVerificationCode(6, account, mobileCode) ?: ResultModel.failure()
            resultOnMainThread(onResult, model.ifSuccess, model.message)
        }
    }

    fun getVerificationCodeForBindPhone(
        account: String,
        mobileCode: String = "86",
        onResult: (Boolean, String) -> Unit,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val model = accountManagerDispatcher.sendVerificationCode(2, account, mobileCode) ?: ResultModel.failure()
            resultOnMainThread(onResult, model.ifSuccess, model.message)
        }
    }

    fun getVerificationCodeForRegister(
        account: String,
        mobileCode: String = "86",
        onResult: (Boolean, String) -> Unit,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val model = accountManagerDispatcher.sendVerificationCode(5, account, mobileCode) ?: ResultModel.failure()
            resultOnMainThread(onResult, model.ifSuccess, model.message)
        }
    }

    fun register(
        phoneNumber: String,
        password: String,
        verificationCode: String,
        mobileCode: String = "86",
        onResult: (Boolean, String) -> Unit,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Registration is sent through the dispatcher's loginWithUserName with the phone
            // number, password, code and country code.
            val model = accountManagerDispatcher.loginWithUserName(phoneNumber, password, verificationCode, mobileCode) ?: ResultModel.failure()
            resultOnMainThread(onResult, model.ifSuccess, model.message)
        }
    }

    fun getVerificationCodeForUpdatePhone(
        account: String,
        mobileCode: String = "86",
        onResult: (Boolean, String) -> Unit,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val model = accountManagerDispatcher.sendVerificationCode(4, account, mobileCode) ?: ResultModel.failure()
            resultOnMainThread(onResult, model.ifSuccess, model.message)
        }
    }

    fun getVerificationCodeForResetPsd(
        account: String,
        mobileCode: String = "86",
        onResult: (Boolean, String) -> Unit,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val model = accountManagerDispatcher.sendVerificationCode(3, account, mobileCode) ?: ResultModel.failure()
            resultOnMainThread(onResult, model.ifSuccess, model.message)
        }
    }

    fun resetPassword(
        phoneNumber: String,
        password: String,
        verificationCode: String,
        mobileCode: String = "86",
        onResult: (Boolean, String) -> Unit,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Password reset is sent through the dispatcher's registerByPhone with the same four
            // values.
            val model = accountManagerDispatcher.registerByPhone(phoneNumber, password, verificationCode, mobileCode) ?: ResultModel.failure()
            resultOnMainThread(onResult, model.ifSuccess, model.message)
        }
    }

    fun logout(onResult: (Boolean, String) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val model = accountManagerDispatcher.logout() ?: ResultModel.failure()
            // Runs after the logout request whether it succeeded or failed, and before the
            // callback, so the caller gets the result only once this step has finished.
            UninstallMenuDiscount.autoManageUninstallMenuDiscount()
            resultOnMainThread(onResult, model.ifSuccess, model.message)
        }
    }

    fun unregister(onResult: (Boolean, String) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val model = accountManagerDispatcher.unregister() ?: ResultModel.failure()
            // Local account data is wiped only when the dispatcher reports success; on failure it
            // is left untouched.
            if (model.ifSuccess) {
                AccountDataMeter.clearAllData()
            }
            resultOnMainThread(onResult, model.ifSuccess, model.message)
        }
    }

    fun restoreMem(onResult: (Boolean, String) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val model = accountManagerDispatcher.restoreMemory() ?: ResultModel.failure()
            resultOnMainThread(onResult, model.ifSuccess, model.message)
        }
    }

    fun queryUserInfo(onResult: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // The refresh result is discarded; the callback takes no arguments and only signals
            // completion on the main thread.
            accountManagerDispatcher.refreshAccount()
            withContext(Dispatchers.Main) {
                onResult()
            }
        }
    }

    fun queryVIPStatus(onResult: () -> Unit) {
        // The VIP status is only queried when the configuration allows it.
        if (!AccountConfig.getInstance().isVipQueryDisabled()) {
            // When the check fails, nothing is launched and onResult is never called, so callers
            // must not wait on it in that case.
            viewModelScope.launch(Dispatchers.IO) {
                accountManagerDispatcher.refreshUserInfo()
                UninstallMenuDiscount.autoManageUninstallMenuDiscount()
                withContext(Dispatchers.Main) {
                    onResult()
                }
            }
        }
    }

    /**
     * Suspends in the caller's coroutine context without switching dispatcher. Unlike
     * queryVIPStatus, it neither checks isVipQueryDisabled nor calls UninstallMenuDiscount.
     */
    suspend fun awaitVipStatus() {
        accountManagerDispatcher.refreshUserInfo()
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The stored bindType goes along with the activity result, so it must still hold the value
        // set by the bind call that preceded this result.
        accountManagerDispatcher.onActivityResult(bindType, requestCode, resultCode, data)
    }

    fun launchAccountUi(activity: ComponentActivity) {
        // Only hands the activity to the dispatcher; this method starts nothing itself.
        accountManagerDispatcher.attachActivity(activity)
    }

    fun setBindType(bindType: Int) {
        // Lets the caller set the bind type directly, ahead of bindPhoneAndLogin, login or
        // handleActivityResult, which read it.
        this.bindType = bindType
    }

    fun getBindType(): Int {
        return bindType
    }

    fun setMobileCode(mobileCode: String) {
        this.mobileCode = mobileCode
    }

    fun getMobileCode(): String {
        return mobileCode
    }
}
