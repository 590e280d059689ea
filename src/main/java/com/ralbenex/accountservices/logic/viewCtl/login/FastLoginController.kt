/*
 * Drives a one-tap login screen. bind keeps the view, wires the login button, and shows or hides
 * the other-login entry per AccountConfig; that entry's click calls the view's submit. A login
 * click shows an agreement dialog unless the view model's loading flag is already true. Agreeing
 * sets that flag and calls performLogin, whose callback toasts the message, hides loading and, on
 * success, hands off to loginWithResult.
 */
package com.ralbenex.accountservices.logic.viewCtl.login

import android.view.View
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.logic.util.CheckFastClick
import com.ralbenex.accountservices.logic.view.dialog.AgreementListener
import com.ralbenex.accountservices.logic.view.dialog.AgreementTipDialog
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel
import com.ralbenex.commonbase.base.act.BaseActivity

class FastLoginController(private val activity: BaseActivity, private val accountViewModel: AccountViewModel) {

    /**
     * Held so the login callback can ask for a retry prompt; it stays null until bind runs.
     */
    private var view: FastLoginControllerView? = null

    val viewModel: AccountViewModel
        get() = accountViewModel


    fun bind(fastLoginControllerView: FastLoginControllerView) {
        view = fastLoginControllerView
        fastLoginControllerView.getLoginButton().setOnClickListener { onLoginClick(this, it) }
        val button = fastLoginControllerView.getOtherLoginView()
        if (button != null) {
            // GONE rather than INVISIBLE, so the entry takes no layout space when other login is
            // turned off.
            button.visibility = if (AccountConfig.getInstance().isShowOtherLogin()) View.VISIBLE else View.GONE
            button.setOnClickListener { onOtherLoginClick(fastLoginControllerView, it) }
        }
    }

    private fun performLogin() {
        activity.showLoadingTag()
        accountViewModel.login { isSuccess, msg, code ->
            onFastLoginResult(this, isSuccess, msg, code)
        }
    }

    companion object {
        private fun onFastLoginResult(
            controller: FastLoginController,
            isSuccess: Boolean,
            msg: String,
            code: String
        ) {
            controller.activity.showToast(msg)
            controller.activity.hideLoading()
            if (isSuccess) {
                controller.activity.loginWithResult(controller.accountViewModel)
            } else {
                // Only failure code "2201" makes the view show its retry option; any other failure
                // ends after the toast.
                if (code == "2201") {
                    controller.view?.showRetry()
                }
            }
        }

        private fun onLoginClick(controller: FastLoginController, view: View) {
            if (CheckFastClick.isFastClick()) {
                return
            }
            // onAgree sets loading to true, so while it stays true, later clicks log in directly
            // without showing the agreement dialog again.
            if (controller.accountViewModel.loading.value == true) {
                controller.performLogin()
                return
            }
            val tipDialog = AgreementTipDialog()
            tipDialog.setAgreementListener(object : AgreementListener {
                override fun onAgree() {
                    controller.viewModel.loading.value = true
                    controller.performLogin()
                }

                // Cancelling sends no login and leaves loading unchanged.
                override fun onCancel() {

                }

            })
            tipDialog.show(controller.activity.supportFragmentManager, "agreement")
        }

        private fun onOtherLoginClick(view: FastLoginControllerView, v: View) {
            if (CheckFastClick.isFastClick()) {
                return
            }
            view.submit()
        }
    }
}
