/*
 * Keeps one lazily created Login that builds the login Intent from the login provider's activity
 * class and reports logged-in state by whether a token is stored. getLoginActivityResultLauncher
 * registers a one-shot launcher on an ActivityResultRegistry, launches it straight away and
 * unregisters it itself. registerLoginLauncherForCaller instead registers on an
 * ActivityResultCaller a launcher that the caller launches later with Unit, and the callback gets
 * only the result code. Both routes build their Intent through createLoginIntent, which throws
 * when no login activity class is configured.
 */
package com.ralbenex.accountservices.logic

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.datastore.AccountDataMeter
import kotlin.jvm.internal.Ref
import java.util.UUID

class Login {
    companion object {
        /**
         * The setter is private, so only getInstance assigns the instance.
         */
        private var instance: Login? = null
            private set(value) {
                field = value
            }

        /**
         * 推荐使用
         */
        fun getInstance(): Login {
            // The outer check avoids the lock once the instance exists. The inner check, made
            // under the lock, stops two threads that both saw null from each creating a Login.
            if (null == instance) {
                synchronized(Login::class.java) {
                    if (null == instance) {
                        instance = Login()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Passes the result to the caller's callback first, then unregisters the launcher and clears
     * the reference. Setting resultReceived last keeps the destroy observer from unregistering it
     * a second time.
     */
    private fun onLoginResult(
        callback: ActivityResultCallback<ActivityResult>,
        launcherRef: Ref.ObjectRef<ActivityResultLauncher<Intent>>,
        resultReceived: Ref.BooleanRef,
        result: ActivityResult
    ) {
        callback.onActivityResult(result)
        launcherRef.element?.unregister()
        launcherRef.element = null
        resultReceived.element = true
    }

    /**
     * Registers a new launcher under a key of its own, made from "activity_rq#login", and opens the
     * login page at once. The launcher returned has already been launched. It is unregistered after
     * the result, or when the owner is destroyed first. If lifecycleOwner is null, only the result
     * unregisters it.
     */
    fun getLoginActivityResultLauncher(
        context: Context,
        lifecycleOwner: LifecycleOwner?,
        activityResultRegistry: ActivityResultRegistry,
        activityResultCallback: ActivityResultCallback<ActivityResult>
    ): ActivityResultLauncher<Intent> {
        // The result lambda is built before register returns the launcher, so the launcher and the
        // flag are shared through these holders. The lambda and the destroy observer then read the
        // same values.
        val launcherRef = Ref.ObjectRef<ActivityResultLauncher<Intent>>()
        val resultReceived = Ref.BooleanRef()
        // On destroy the observer unregisters the launcher only if no result has arrived, then
        // removes itself, so it acts at most once.
        lifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                if (!resultReceived.element) {
                    launcherRef.element?.unregister()
                }
                owner.lifecycle.removeObserver(this)
            }
        })
        // A random UUID suffix gives each call its own key, so two pending logins on the same
        // registry each keep their own callback.
        launcherRef.element = activityResultRegistry.register(
            "activity_rq#login#" + UUID.randomUUID().toString(),
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onLoginResult(activityResultCallback, launcherRef, resultReceived, result) // 调用处理函数，同时传递额外参数
        }
        // The launch happens before returning. If createLoginIntent throws, the exception reaches
        // the caller.
        launcherRef.element?.launch(createLoginIntent(context))
        return launcherRef.element!!
    }

    /**
     * 普通方法
     */
    fun registerLoginLauncherForCaller(
        activityResultCaller: ActivityResultCaller,
        activityResultCallback: ActivityResultCallback<Int>
    ): ActivityResultLauncher<Unit> {
        // AndroidX requires this registration before the caller reaches STARTED, or it throws. The
        // launcher is not launched here.
        val launcher = activityResultCaller.registerForActivityResult(
            object : ActivityResultContract<Unit, Int>() {
                override fun createIntent(context: Context, input: Unit): Intent {
                    return this@Login.createLoginIntent(context)
                }

                override fun parseResult(
                    resultCode: Int,
                    intent: Intent?
                ):  Int {
                    // The result Intent is dropped; the callback receives only the result code.
                    return resultCode
                }
            },
            activityResultCallback
        )
        return launcher
    }

    /**
     * Every launch path in this class goes through here, so a provider that returns no activity
     * class fails each of them with NullPointerException.
     */
    fun createLoginIntent(context: Context): Intent {
        val activityClass: Class<*>? =
            AccountConfig.instance.getLoginProvider().getLoginActivityClass()
        if (activityClass == null) {
            throw NullPointerException("LoginActivity is null, please set LoginActivity in Login ")
        }
        return Intent(context, activityClass)
    }

    /**
     * 判断是否登录
     *   true 登录过
     *   false 没登录
     */
    fun isLoggedIn(): Boolean {
        // Logged in means a stored token exists.
        return AccountDataMeter.getToken() != null
    }
}
