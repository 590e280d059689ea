/*
 * Builds the third-party login icon row and runs the login for each platform. bind stores the view
 * and calls showPlatforms, which reads the configured platform indices in ascending order, adds
 * one clickable icon per index that has an icon, and hides the list when none are configured. A
 * click shows the agreement dialog unless accountViewModel.loading is already true, which this
 * class sets once the user agrees; a ToOtherAppDialog then asks for confirmation before
 * loginWithPlatform runs. loginWithPlatform sets the bind type and logs in, and passes the view
 * model to the activity on success.
 */
package com.ralbenex.accountservices.logic.viewCtl.login

import android.widget.ImageView
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.logic.R
import com.ralbenex.accountservices.logic.util.CheckFastClick
import com.ralbenex.accountservices.logic.view.dialog.AgreementListener
import com.ralbenex.accountservices.logic.view.dialog.AgreementTipDialog
import com.ralbenex.accountservices.logic.view.dialog.ToOtherAppDialog
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel
import com.ralbenex.commonbase.base.act.BaseActivity

class ThirdLoginController(val activity: BaseActivity, val accountViewModel: AccountViewModel) {

    private var platformView: ThirdLoginControllerView? = null

    /**
     * Uses the view's icon for the index when it is non-null, otherwise a default; any index
     * outside 0–3 returns null and gets no icon.
     */
    fun getPlatformIcon(index: Int): Int? {
        return when (index) {
            0 -> platformView?.getFirstPlatformIcon() ?: R.mipmap.a
            1 -> platformView?.getSecondPlatformIcon() ?: R.mipmap.d
            2 -> platformView?.getThirdPlatformIcon() ?: R.mipmap.b
            3 -> platformView?.getFourthPlatformIcon() ?: R.mipmap.c
            else -> null
        }
    }

    fun bind(thirdLoginControllerView: ThirdLoginControllerView) {
        this.platformView = thirdLoginControllerView
        showPlatforms()

    }


    fun showPlatforms() {
        // toSortedSet orders the indices and removes duplicates, so a config of [2, 0, 2] gives
        // icons for 0 and then 2.
        val loginPlatform = AccountConfig.instance.loginPlatforms.toSortedSet()
        if (loginPlatform.size <= 0) {
            platformView?.hidePlatformList()
            return
        } else {
            platformView?.showPlatformList()
        }


        // An index with no icon, or a null container, adds nothing, yet the list stays shown.
        for (item in loginPlatform) {
            getPlatformIcon(item)?.let { it ->
                platformView?.getIconContainer()?.let { iconContainer ->
                    // 平台符合，则添加对应的图标及内边距
                    val img = ImageView(activity)
                    img.setImageResource(it)
                    iconContainer.addView(img)
                    // 30 pixels of padding on each side spaces adjacent icons apart.
                    img.setPadding(30, 0, 30, 0)

                    img.setOnClickListener {
                        if (CheckFastClick.isFastClick()) return@setOnClickListener
                        // 平台点击事件
                        if (accountViewModel.loading.value == true) {
                            // 用户已经同意协议，确认跳转后调用第三方登录
                            ToOtherAppDialog(activity).setCallBack {
                                // 用户确定跳转第三方登录
                                this.loginWithPlatform(item)
                            }.show()
                            return@setOnClickListener
                        }

                        val dialog = AgreementTipDialog()
                        dialog.setAgreementListener(object : AgreementListener {
                            override fun onAgree() {
                                // Agreement is recorded before confirmation, so cancelling the
                                // confirmation still skips the agreement dialog on the next tap.
                                accountViewModel.loading.value = true
                                // 用户同意，弹出二次确认是否跳转到第三方app确认
                                dialog.activity?.let { ToOtherAppDialog(it).setCallBack {
                                    // 用户确定跳转第三方登录
                                    this@ThirdLoginController.loginWithPlatform(item)
                                }.show() }
                            }

                            override fun onCancel() {
                            }
                        })
                        dialog.show(activity.supportFragmentManager, "agreement")


                    }

                }
            }
        }
    }

    /**
     * setBindType must come before login so the view model uses the chosen platform. The message
     * is toasted for every result, and a failure with code "2201" also asks the view to show its
     * bind prompt.
     */
    fun loginWithPlatform(type: Int) {
        activity.showLoading()
        accountViewModel.setBindType(type)
        accountViewModel.login { isSuccess, msg, code ->
            activity.hideLoading()
            if (isSuccess) {
                activity.loginWithResult(accountViewModel)
            } else {
                if (code == "2201") {
                    // 错误码 2201 时通知视图
                    platformView?.showBindPrompt()
                }
            }
            activity.showToast(msg)
        }
    }
}
