/*
 * Holds a lazily created singleton that picks which member page to open and launches it for a
 * result. getMemIntent opens the discount activity from AccountConfig when UninstallMenuDiscount
 * says to show it and one is configured, and otherwise the configured member activity.
 * createMemActivityResultLauncher registers a one-off launcher under a random key, launches it at
 * once, and unregisters it after the first result or when the lifecycle owner is destroyed,
 * whichever comes first. awaitMem turns two native callbacks into a suspending Boolean.
 */
package com.ralbenex.accountservices.logic

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.JniLib
import com.ralbenex.commonbase.utils.resumeSafely
import com.ralbenex.commonbase.utils.resumeWithExceptionSafely
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine

class Mem {


    companion object {
        /**
         * Volatile makes the instance written inside the lock visible to threads that read it on
         * the unlocked fast path.
         */
        @Volatile
        private var instance: Mem? = null

        /**
         * 获取单例
         */
        fun getInstance(): Mem {
            // The unlocked check skips locking once the instance exists; the second check inside
            // the lock stops two racing threads from each constructing one.
            if (instance == null) {
                synchronized(Mem::class.java) {
                    if (instance == null) {
                        instance = Mem()
                    }
                }
            }
            return instance!!
        }

        /**
         * 等待原生回调，第一个回调返回 false，第二个回调返回 true
         */
        suspend fun awaitMem(context: Context): Boolean = suspendCancellableCoroutine { continuation ->
            try {
                JniLib.m(
                    context,
                    { continuation.resumeSafely(false) },
                    { continuation.resumeSafely(true) }
                )
            } catch (e: Exception) {
                // A synchronous exception from the native call resumes the waiting coroutine with
                // that exception instead of leaving it suspended.
                continuation.resumeWithExceptionSafely(e)
            }
        }


        /**
         * 处理结果
         */
        private fun handleResult(
            activityResultCallback: ActivityResultCallback<ActivityResult>,
            launcher: Ref.ObjectRef<ActivityResultLauncher<Intent>>,
            isUnregister: Ref.BooleanRef,
            result: ActivityResult
        ) {
            // The callback runs first, then the registration is dropped so this launcher handles
            // only one result.
            activityResultCallback.onActivityResult(result)
            launcher.element?.unregister()
            launcher.element = null
            // Setting the flag tells the onDestroy observer that the launcher is already
            // unregistered.
            isUnregister.element = true
        }
    }

    /**
     * 记录页面跳转的来源
     */
    var fromSourcePage: String = ""
        set(value) {
            field = value
        }




    /**
     * 创建会员界面 激活器
     */
    fun createMemActivityResultLauncher(
        context: Context,
        lifecycleOwner: LifecycleOwner?,
        activityResultRegistry: ActivityResultRegistry,
        activityResultCallback: ActivityResultCallback<ActivityResult>,
    ): ActivityResultLauncher<Intent> {
        // Ref holders give the result lambda and the observer one shared mutable slot, because the
        // launcher is assigned only after the lambda that reads it has been built.
        val launcher = Ref.ObjectRef<ActivityResultLauncher<Intent>>()
        val isUnregister = Ref.BooleanRef()
        // With a null owner no observer is added, so the registration is removed only when a
        // result arrives.
        lifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                if (!isUnregister.element) {
                    launcher.element?.unregister()
                }
                owner.lifecycle.removeObserver(this)
            }
        })
        // Every launcher made here registers under its own key.
        launcher.element = activityResultRegistry.register(
            "activity_rq#Mem#" + UUID.randomUUID().toString(),
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            handleResult(activityResultCallback, launcher, isUnregister, result)
        }
        // The launcher is started straight after registering, so callers receive one that is
        // already in flight.
        launcher.element?.launch(getMemIntent(context))
        return launcher.element!!
    }


    /**
     * 获取跳转会员页的Intent
     */
    fun getMemIntent(context: Context): Intent {
        // 判断是否需要折扣
        if (UninstallMenuDiscount.shouldShowDiscount()) {
            // 获取折扣页的Intent
            val intent = getMemIntentOrNull(context)
            // When no discount activity is configured, control falls through to the default page
            // even if a discount should show.
            if (intent != null) {
                return intent
            }
        }

        // 获取默认的会员页Intent
        val memActivity =
            AccountConfig.getInstance().memConfig.memActivity
                ?: throw NullPointerException("memActivity is null, please set memActivity in MemConfig ")
        // Reaching here with no memActivity configured throws instead of returning an intent.
        return Intent(context, memActivity)
    }


    /**
     * 获取卸载页的主题会员折扣界面的Intent
     */
    fun getMemIntentOrNull(context: Context): Intent? {
        val uninstallDiscountMenuActivity =
            AccountConfig.getInstance().memConfig.uninstallDiscountMenuActivity
                ?: return null

        return Intent(context, uninstallDiscountMenuActivity)
    }

}
