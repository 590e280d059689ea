/*
 * Applies the same login gate as the Intent wrapper, but to a Unit-input launcher whose callback
 * receives a plain Int. With no stored token and loginBeforeMemPage true, launch opens login first
 * and continues with the wrapped launcher only on result 888. launcher, caller and callback are
 * lateinit and must all be set before use.
 */
package com.ralbenex.accountservices.logic

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.datastore.AccountDataMeter

/**
 * 若在唤起会员页时有登录拦截，先走登录，成功后再继续原流程
 */
class MemRegisterLauncher : ActivityResultLauncher<Unit>() {

    lateinit var launcher: ActivityResultLauncher<Unit>

    lateinit var caller: ActivityResultCaller

    lateinit var callback: ActivityResultCallback<Int>

    /**
     * Any code other than 888 unregisters the wrapped launcher and reports 3 directly to callback.
     */
    private fun onLoginResult(unit: Unit, compat: ActivityOptionsCompat?, callback: ActivityResultCallback<Int>, resultCode: Int) {
        // 登录流程返回 888 时继续启动会员页，否则以结果码 3 回调
        if (resultCode == 888) {
            launcher.launch(unit, compat)
        } else {
            launcher.unregister()
            callback.onActivityResult(3)
        }
    }

    override fun unregister() {
        launcher.unregister()
    }

    override fun getContract(): ActivityResultContract<Unit, *> = launcher.contract

    override fun launch(unit: Unit, options: ActivityOptionsCompat?) {
        // Login is registered on caller rather than on an activity, so any ActivityResultCaller
        // can host it. The Unit input and options are kept for the continued launch.
        if (AccountDataMeter.getToken().isNullOrBlank() && AccountConfig.instance.remoteConfig?.loginBeforeMemPage == true) {
            Login.getInstance().registerLoginLauncherForCaller(caller, ActivityResultCallback {
                onLoginResult(unit, options, callback, it)
            }).launchWithUnit()
        } else {
            launcher.launch(unit, options)
        }
    }
}
