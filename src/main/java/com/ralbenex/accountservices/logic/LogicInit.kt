/*
 * Implements IInit and runs account start-up work: when an activity is initialised it refreshes
 * the account and, unless init is skipped, may manage the uninstall-menu discount, refreshes user
 * info and, after three seconds, notifies every IAli service found if no token is stored. A
 * remote-config result starts the same discount management on the IO dispatcher. checkUpdateApp
 * may stop at once when the ShenHe or Google-channel check holds. Otherwise it lazily creates one
 * UpdateDelegate, requests app info and reports through its callback whether the server's
 * lastVersion is above the installed version code.
 */
package com.ralbenex.accountservices.logic

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.interfaces.IInit
import com.ralbenex.accountservices.manager.AccountManagerDispatcherV2
import com.ralbenex.accountservices.manager.IAli
import com.ralbenex.accountservices.utils.AsLog
import com.blankj.utilcode.util.AppUtils
import com.google.auto.service.AutoService
import java.util.ServiceLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AutoService(IInit::class)
class LogicInit : IInit {

    override fun init(context: Context) {

    }

    override fun needAgreePrivacyInit(application: Application?) { }


    /**
     * isSuccess is ignored, so the discount management runs after every remote-config result,
     * failed or not.
     */
    override fun requestRemoteConfig(isSuccess: Boolean) {
        GlobalScope.launch(Dispatchers.IO) {
            UninstallMenuDiscount.autoManageUninstallMenuDiscount()
        }
    }

    override fun init(activity: Activity) {
        // Only a ComponentActivity has a lifecycleScope; any other Activity gets no work. The
        // coroutine is cancelled when the activity is destroyed, so later steps such as the
        // 3-second login check are dropped if the activity goes first.
        if (activity is ComponentActivity) {
            activity.lifecycleScope.launch {
                AccountManagerDispatcherV2.getInstance().refreshAccount()
                // When init is skipped, the account refresh above has still run, but the discount
                // step, the user-info refresh and the login check do not.
                if (AccountConfig.instance.shouldSkipInit()) return@launch

                // A null agreement provider counts as false here.
                if (AccountConfig.instance.getAgreementProvider()?.isQueryAppConfig() == true) {
                    UninstallMenuDiscount.autoManageUninstallMenuDiscount()
                }

                AccountManagerDispatcherV2.getInstance().refreshUserInfo()
                try {
                    // 3 秒后仍未登录，交给 IAli 服务处理
                    delay(3000)
                    if (!Login.getInstance().isLoggedIn()) {
                        // Each IAli implementation found with this class's class loader gets
                        // onNotLoggedIn. If none is found nothing happens, and an exception thrown
                        // while loading or calling is printed and then dropped.
                        val aliLoginServices = ServiceLoader.load(IAli::class.java, this::class.java.classLoader)
                        aliLoginServices.forEach { it.onNotLoggedIn() }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Created on the first checkUpdateApp call that passes both channel checks and kept for the
     * life of this object, so it holds the activity from that call.
     */
    private var delegate: UpdateDelegate? = null

    /**
     * Returns false when the ShenHe special-version check or the Google channel check holds, and
     * data is then never called. Otherwise it returns true, either because a notification is
     * already showing (no callback) or because a request was started that calls data once.
     */
    override fun checkUpdateApp(activity: FragmentActivity, isShowDialog: Boolean, data: (Boolean) -> Unit): Boolean {
        if (AccountConfig.instance.getShenHeConfig().shouldReturnDueToSpecialVersion()) {
            AsLog.logMessage("as has hw, so return goto hw check ")
            return false
        }

        if (AccountConfig.instance.getChannelProvider().isGoogleChannel()) {
            AsLog.logMessage("is google channel. so return ")
            return false
        }

        AsLog.logMessage("as check version ")
        if (delegate == null) {
            delegate = UpdateDelegate(activity)
        }

        if (delegate?.isNotificationShowing() == true) {
            return true
        }

        // The request runs on Main in the activity's lifecycleScope; if the activity is destroyed
        // before a reply, data is not called.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            val appInfo = delegate?.requestAppInfo()
            appInfo?.let { info ->
                if (info.data?.isUpdate() == 1) {
                    // 有版本更新，判断是否弹窗
                    val lastVersion = info.data?.lastVersion?.toInt() ?: 0
                    // Example: lastVersion "120" with installed code 118 calls data(true) and
                    // shows the dialog only when isShowDialog is set; "118" gives data(false). A
                    // null lastVersion becomes 0.
                    if (lastVersion > AppUtils.getAppVersionCode()) {
                        data(true)
                        if (isShowDialog) {
                            delegate?.showUpdateDialog(info)
                        }
                    } else {
                        data(false)
                    }
                } else {
                    // 版本没有更新
                    data(false)
                }
            } ?: run {
                data(false)
            }
        }

        // Returned at once, before the request finishes.
        return true
    }
}
