/*
 * Runs a quick third-party login behind a privacy consent dialog and reports the outcome as an
 * activity result. onCreate attaches the activity to AccountManagerDispatcherV2 and shows the
 * dialog. Cancel closes everything. Agree fetches the platform account. For code 2201 it either
 * returns 889 when no token is stored or tries to bind to the existing account. The companion
 * builds a one-shot launcher that starts this activity, passes on its result and then unregisters
 * itself.
 */
package com.ralbenex.accountservices.logic.quick

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.datastore.AccountDataMeter
import com.ralbenex.accountservices.manager.AccountManagerDispatcherV2
import com.ralbenex.accountservices.utils.AsLog
import com.ralbenex.commonbase.base.act.BaseActivity
import java.util.UUID
import kotlinx.coroutines.launch

internal class QuickLoginAct : BaseActivity() {

    override fun getLayoutId(): Int {
        return 0
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AccountManagerDispatcherV2.getInstance().attachActivity(this)

        LoginPrivacyDialog(this).apply {

            setOnCancelListener {
                dismiss()
                finish()
            }

            setOnAgreeListener {

                // The let block below runs only when the fetch returns a non-null result.
                lifecycleScope.launch {
                    showLoading(true)
                    AccountManagerDispatcherV2.getInstance().fetchPlatformAccount()
                        ?.let {

                            hideLoading()

                            AsLog.logInfoWithTag("test", "login result: ${it.code}")

                            // Code 2201 gets its own branch; any other code returns 888 only when
                            // ifSuccess is true.
                            if (it.code == "2201") {

                                // 判断当前是否有登录
                                val token = AccountDataMeter.getToken()
                                // hasNoToken is true only when no token is stored. In that case the
                                // activity returns 889 without binding.
                                val hasNoToken = token == null

                                if (hasNoToken) {
                                    setResult(889)
                                    dismiss()
                                    finish()
                                    return@let
                                }

                                // 已登录的用户， 切换绑定登录
                                val isLocalAvatar =
                                    AccountConfig.getInstance().loginConfig.isLocalAvatar()
                                // The bind mode is 1 for a local avatar and 0 otherwise. When
                                // binding does not succeed, no result is set, so the caller gets
                                // the activity's default canceled result.
                                val bindResult =
                                    AccountManagerDispatcherV2.getInstance().bindThirdPart(
                                        if (isLocalAvatar) 1 else 0
                                    )
                                if (bindResult?.ifSuccess == true) {
                                    setResult(888)
                                }
                            } else if (it.ifSuccess) {
                                setResult(888)
                            }
                            // The remaining paths, whether they succeeded or not, close both the
                            // dialog and the activity.
                            dismiss()
                            finish()
                        }
                }
            }
        }.show()
    }

    override fun onFirstResume() {
    }

    companion object {
        fun getQuickActivityResultLauncher(
            context: Context,
            lifecycleOwner: LifecycleOwner?,
            activityResultRegistry: ActivityResultRegistry,
            activityResultCallback: ActivityResultCallback<ActivityResult>
        ): ActivityResultLauncher<Intent> {
            // The observer and the result callback share these locals: resultCallBack records that
            // a result arrived, and rtnLauncher holds the launcher so either one can unregister
            // it.
            var resultCallBack = false
            var rtnLauncher: ActivityResultLauncher<Intent>? = null

            lifecycleOwner?.lifecycle?.addObserver(object :
                DefaultLifecycleObserver {
                // If the owner is destroyed before any result arrives, the launcher is
                // unregistered so the registry drops it; the observer removes itself in either
                // case.
                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    if (!resultCallBack) {
                        // 解绑定
                        rtnLauncher?.unregister()
                    }
                    owner.lifecycle.removeObserver(this)
                }
            })
            // A random UUID keeps each registry key distinct across repeated calls.
            return activityResultRegistry.register(
                "activity_rq#quick_login#" + UUID.randomUUID().toString(),
                ActivityResultContracts.StartActivityForResult()
            ) { result ->
                activityResultCallback.onActivityResult(result)
                // 解绑定
                rtnLauncher?.unregister()
                rtnLauncher = null
                resultCallBack = true
            }.apply {
                // rtnLauncher is assigned before launch, so the result callback can unregister
                // this same launcher. The activity starts as soon as the launcher is registered.
                rtnLauncher = this
                launch(
                    Intent(
                        context,
                        QuickLoginAct::class.java
                    )
                )
            }
        }
    }

}
