/*
 * Kotlin extensions that are the entry points for login and phone binding: a plain login start, a
 * bind-phone screen, a suspend wait for the login result code and a callback-style launchLogin.
 * launchLogin calls loggedInBlock at once when a token is stored. Otherwise it goes through
 * registerLoginLauncher to Login.getLoginActivityResultLauncher, which registers and opens the
 * login page in one step. handleLoginResult then sends result code 888 to loggedInBlock and any
 * other code to loginFail.
 */
package com.ralbenex.accountservices.logic

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.LifecycleOwner
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.commonbase.utils.resumeSafely
import com.ralbenex.commonbase.utils.resumeWithExceptionSafely
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Starts login without waiting for a result; this throws when no login activity class is
 * configured.
 */
fun Activity.startLogin() {
    startActivity(Login.getInstance().createLoginIntent(this))
}


/**
 * Opens the bind-phone screen. With isBindAndLogin false the phone is bound to the logged-in
 * account.
 */
fun Activity.bindMobile(isBindAndLogin: Boolean) {
    startActivity(
        Intent(this, AccountConfig.instance.bindPhoneConfig.activityClass)
            .putExtra("isBindAndLogin", isBindAndLogin)
    )
}

/**
 * Resumes with the raw result code when the login page returns. An exception while building or
 * launching resumes the coroutine with that exception. Cancelling the coroutine does not
 * unregister the launcher here; the result or the owner's destroy does.
 */
suspend fun Context.awaitLogin(
    lifecycleOwner: LifecycleOwner?,
    activityResultRegistry: ActivityResultRegistry
) = suspendCancellableCoroutine<Int> {
    try {
        Login.getInstance().getLoginActivityResultLauncher(
            this,
            lifecycleOwner,
            activityResultRegistry,
            object : ActivityResultCallback<ActivityResult> {
                override fun onActivityResult(result: ActivityResult) {
                    it.resumeSafely(result.resultCode)
                }
            })
    } catch (e: Exception) {
        it.resumeWithExceptionSafely(e)
    }
}

@SuppressLint("SuspiciousIndentation")
fun ComponentActivity.launchLoginFromActivity(
    beforeGoLoginOpera: (() -> Unit)?,
    loginFail: (() -> Unit)?,
    loggedInBlock: () -> Unit
) {
    // The activity is both the lifecycle owner and the registry source, so its launcher is
    // unregistered when the activity is destroyed without a result.
    this.launchLogin(
        this,
        this.activityResultRegistry,
        beforeGoLoginOpera = beforeGoLoginOpera,
        loginFail = loginFail,
        loggedInBlock = loggedInBlock
    )
}

/**
 * 已登录直接走 loggedInBlock，否则先执行 beforeGoLoginOpera 再打开登录页
 *   登录成功后走 lambda 的 loggedInBlock 方法
 *   失败走 loginFail 方法，loginFail 没传就不处理。
 */
fun Context.launchLogin(
    lifecycleOwner: LifecycleOwner?,
    activityResultRegistry: ActivityResultRegistry,
    beforeGoLoginOpera: (() -> Unit)? = null,
    loginFail: (() -> Unit)? = null,
    loggedInBlock: () -> Unit
) {
    if (this.isLoggedIn()) {
        loggedInBlock()
        return
    }
    // Runs on the calling thread before the login page is registered and opened.
    beforeGoLoginOpera?.invoke()
    this.registerLoginLauncher(lifecycleOwner, activityResultRegistry) {
        handleLoginResult(loggedInBlock, loginFail, it)
    }
}

private fun handleLoginResult(
    loggedInBlock: () -> Unit,
    loginFail: (() -> Unit)?,
    result: ActivityResult
) {
    // Only 888 counts as success. RESULT_OK (-1) or RESULT_CANCELED (0), for example from a back
    // press, goes to loginFail, which may be null and then does nothing.
    if (result.resultCode == 888) {
        loggedInBlock()
    } else {
        loginFail?.invoke()
    }
}

/**
 * 判断是否登录
 */
fun Context.isLoggedIn(): Boolean {
    return Login.getInstance().isLoggedIn()
}

/**
 * 辅助方法
 */
fun Context.registerLoginLauncher(
    lifecycleOwner: LifecycleOwner?,
    activityResultRegistry: ActivityResultRegistry,
    activityResultCallback: ActivityResultCallback<ActivityResult>
): ActivityResultLauncher<Intent> {
    // Despite its name, this also opens the login page, because getLoginActivityResultLauncher
    // launches before it returns.
    return Login.getInstance().getLoginActivityResultLauncher(
        this,
        lifecycleOwner,
        activityResultRegistry,
        activityResultCallback
    )
}
