/*
 * Wraps an Intent launcher so that a launch first runs the login flow when no token is stored and
 * loginBeforeMemPage is true. Only a login result of 888 passes the original intent and options on
 * to the wrapped launcher. All three lateinit fields must be set before launch, unregister or
 * getContract is called, or Kotlin throws UninitializedPropertyAccessException. unregister and
 * getContract delegate to the wrapped launcher.
 */
package com.ralbenex.accountservices.logic

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.datastore.AccountDataMeter

/**
 * 若在唤起会员页时有登录拦截，先走登录，成功后再继续原流程
 */
class MemLaunchForResult : ActivityResultLauncher<Intent>() {

    lateinit var launcher: ActivityResultLauncher<Intent>

    lateinit var activity: ComponentActivity

    lateinit var callback: ActivityResultCallback<ActivityResult>

    /**
     * On any other code the wrapped launcher is unregistered before the callback gets
     * ActivityResult(3, null), which carries no data intent.
     */
    private fun onLoginResult(intent: Intent, compat: ActivityOptionsCompat?, callback: ActivityResultCallback<ActivityResult>, resultCode: Int) {
        // 登录流程返回 888 时继续启动会员页，否则以结果码 3 回调
        if (resultCode == 888) {
            launcher.launch(intent, compat)
        } else {
            launcher.unregister()
            callback.onActivityResult(ActivityResult(3, null))
        }
    }

    override fun unregister() {
        launcher.unregister()
    }

    override fun getContract(): ActivityResultContract<Intent, *> = launcher.contract

    override fun launch(intent: Intent, options: ActivityOptionsCompat?) {
        // A new login launcher is registered on activity for each gated launch. Its Int result
        // goes to onLoginResult together with the kept intent and options.
        if (AccountDataMeter.getToken().isNullOrBlank() && AccountConfig.instance.remoteConfig?.loginBeforeMemPage == true) {
            Login.getInstance().registerLoginLauncherForCaller(activity, ActivityResultCallback {
                onLoginResult(intent, options, callback, it)
            }).launchWithUnit()
        } else {
            launcher.launch(intent, options)
        }
    }
}
