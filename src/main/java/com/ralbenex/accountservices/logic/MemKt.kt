/*
 * Gates opening the member page behind a login step: when the user is not logged in and the remote
 * config flag loginBeforeMemPage is true, the login flow runs first and its outcome decides what
 * follows. awaitLoginImpl turns the callback-based launchLoginFromActivity into a suspend call,
 * and the other helpers build on it. loginInterceptImpl adds finding an activity and moving to the
 * main thread. The start helpers run it in the activity's lifecycleScope and then build the intent
 * from Mem.getInstance(), whose fromSourcePage they write first.
 */
package com.ralbenex.accountservices.logic

import android.content.Context
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.commonbase.utils.ToastUtils
import com.ralbenex.commonbase.utils.resumeSafely
import com.ralbenex.commonbase.utils.resumeWithExceptionSafely
import com.blankj.utilcode.util.ActivityUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * [Mem] 会员相关扩展：
 * - 登录拦截：在打开会员页前检查是否已登录，未登录则先拉起登录页（由远程配置 loginBeforeMemPage 控制）。
 */

/**
 * 预先拦截 Mem 逻辑
 * 返回 true 则表示打断当前逻辑
 * 返回值表示是否需要登录，一般用于拦截后续操作
 */
suspend fun Context.loginIntercept(): Boolean {
    return loginInterceptImpl(this)
}

/**
 * 等待登录结果，并返回登录结果
 */
suspend fun ComponentActivity.awaitLogin(): Boolean {
    return awaitLoginImpl()
}

/**
 * 以 Unit 作为输入启动 launcher
 */
fun ActivityResultLauncher<Unit>.launchWithUnit() {
    launch(Unit)
}

/**
 * 协程方式启动会员页，并返回会员结果
 */
suspend fun ComponentActivity.launchMemActivityGetResult(
    fromSourcePage: String?,
    lifecycleOwner: LifecycleOwner,
    activityResultRegistry: ActivityResultRegistry
): Int {

    // A null source is stored as an empty string, and it is written before login, so it stays set
    // even if the flow stops there.
    Mem.getInstance().fromSourcePage = fromSourcePage ?: ""

    // 代理触发 启动会员会会员页需要等待登录
    val isLogin = awaitLoginImpl()
    // A true result means the login flow ran and reported success. In that case 3 is returned
    // without creating the member launcher; otherwise the code goes on below.
    if (isLogin) {
        return 3
    }

    // Suspends until the callback given to createMemActivityResultLauncher fires, then resumes
    // with its resultCode. An exception thrown while creating the launcher resumes the caller with
    // that exception instead.
    return suspendCancellableCoroutine { continuation ->
        try {
            Mem.getInstance().createMemActivityResultLauncher(
                this,
                lifecycleOwner,
                activityResultRegistry,
                ActivityResultCallback { result ->
                    continuation.resumeSafely(result.resultCode)
                }

            )

        } catch (e: Exception) {
            continuation.resumeWithExceptionSafely(e)
        }
    }

}


// 未登录且需要先登录时，等待登录流程的结果
suspend fun loginInterceptImpl(context: Context): Boolean {

    // 先判断是否已经登录，已经登录则不触发登录
    if (!context.isLoggedIn()) {
        // Only checked when the user is not logged in, and a missing remoteConfig counts as false.
        // A logged-in user falls through to the final false.
        val shouldIntercept = AccountConfig.instance.remoteConfig?.loginBeforeMemPage == true
        // 在界面中判断是否拦截
        return if (shouldIntercept) {
            try {
                // Uses the given context first and falls back to the top activity. If neither is a
                // ComponentActivity the result is false and no login opens.
                val activity = context as? ComponentActivity
                    ?: ActivityUtils.getTopActivity() as? ComponentActivity
                if (activity != null) {
                    // The login flow touches UI and registers callbacks, so it runs on the main
                    // dispatcher whatever thread the caller is on.
                    withContext(Dispatchers.Main) {
                        // 需要触发登录，由上方逻辑判定是否登录
                        activity.awaitLogin()
                    }
                } else {
                    false
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the caller's coroutine cancels normally instead of
                // being read as false.
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        } else {
            // 不触发登录，走原逻辑
            false
        }
    }
    return false

}

// 等待登录结果，并返回登录结果，成功则返回 true
suspend fun ComponentActivity.awaitLoginImpl(): Boolean {
    // Resumes with false when no login is needed and true from loggedInBlock. It resumes with
    // false from loginFail or when launching throws.
    return suspendCancellableCoroutine { continuation ->

        // 无需登录，走原方法
        if (isLoggedIn() || AccountConfig.instance.remoteConfig?.loginBeforeMemPage != true) {

            // 不触发登录
            continuation.resumeSafely(false)

        } else {

            try {
                launchLoginFromActivity(
                    beforeGoLoginOpera = {
                        ToastUtils.show(this, R.string.login_before_mem_tip, Toast.LENGTH_SHORT)
                    },
                    loggedInBlock = {
                        // 是登录的
                        continuation.resumeSafely(true)
                    },
                    loginFail = {
                        continuation.resumeSafely(false)
                    },
                )
            } catch (e: Exception) {
                e.printStackTrace()
                continuation.resumeSafely(false)
            }

        }
    }

}

fun ComponentActivity.loginIntercept(
    intercept: () -> Unit,
    notIntercept: () -> Unit
) {
    // Callback form of awaitLoginImpl with the same conditions. intercept runs only after a
    // successful login; notIntercept covers the no-login-needed, failed and exception cases.
    lifecycleScope.launch {
        if (isLoggedIn() || AccountConfig.instance.remoteConfig?.loginBeforeMemPage != true) {
            notIntercept()
        } else {
            try {
                launchLoginFromActivity(
                    beforeGoLoginOpera = {
                        ToastUtils.show(this@loginIntercept, R.string.login_before_mem_tip, Toast.LENGTH_SHORT)
                    },
                    loggedInBlock = {
                        intercept()
                    },
                    loginFail = {
                        notIntercept()
                    },
                )

            } catch (e: Exception) {
                e.printStackTrace()
                notIntercept()
            }
        }
    }
}


/**
 * 启动 Mem 页
 */
fun ComponentActivity.startMemActivity(fromSourcePage: String) {
    lifecycleScope.launch {
        val isShowLogin = awaitLogin()
        if (isShowLogin) {
            return@launch
        }

        Mem.getInstance().fromSourcePage = fromSourcePage ?: ""

        startActivity(Mem.getInstance().getMemIntent(this@startMemActivity))
    }
}

/**
 * 启动 Mem 页，结果在 onActivityResult 中按 requestCode 接收
 */
fun ComponentActivity.startMemActivityForResult(fromSourcePage: String?, requestCode: Int) {
    lifecycleScope.launch {
        // Unlike startMemActivity, the source page is written before awaiting login.
        Mem.getInstance().fromSourcePage = fromSourcePage ?: ""

        val isShowLogin = awaitLogin()
        if (isShowLogin) {
            return@launch
        }

        // The outcome arrives in onActivityResult under requestCode, not through a coroutine.
        startActivityForResult(Mem.getInstance().getMemIntent(this@startMemActivityForResult), requestCode)
    }
}
