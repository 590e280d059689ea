/*
 * Drives phone login by password or by SMS code. bind wires the login button and, when the view
 * has one, the countdown label used to request a code. A code request validates the phone number,
 * sends the code from an IO coroutine and, on success, runs a 60-second label countdown. A login
 * click validates the phone number, picks password or code login from the view's mode, and submits
 * at once if the agreement box is ticked, or after the agreement dialog is accepted. A successful
 * login toasts the message and hands off to loginWithResult.
 */
package com.ralbenex.accountservices.logic.viewCtl.login

import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.ralbenex.accountservices.logic.R
import com.ralbenex.accountservices.logic.util.AccountVerifyTool
import com.ralbenex.accountservices.logic.util.CheckFastClick
import com.ralbenex.accountservices.logic.view.dialog.AgreementListener
import com.ralbenex.accountservices.logic.view.dialog.AgreementTipDialog
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel
import com.ralbenex.commonbase.base.act.BaseActivity
import com.ralbenex.accountservices.logic.viewmodel.sendLoginVerificationCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 手机号登录
 *
 */
class LoginController(private val activity: BaseActivity, private val accountViewModel: AccountViewModel) {

    private var view: LoginControllerView? = null

    fun bind(loginControllerView: LoginControllerView) {
        view = loginControllerView
        loginControllerView.getLoginButton().setOnClickListener { onLoginClick(loginControllerView, this, it) }

        loginControllerView.getCountdownView()?.setOnClickListener { onSendCodeClick(this, loginControllerView, it) }
    }

    companion object {
        private fun onCodeSent(controller: LoginController, view: LoginControllerView, isSuccess: Boolean, msg: String) {
            controller.activity.hideLoading()
            // On failure only the loading indicator is hidden: no toast is shown and the label
            // keeps its send text, so the user can tap again.
            if (isSuccess) {
                controller.activity.showToast(msg)
                controller.activity.lifecycleScope.launch {
                    for (i in 60 downTo 1) {
                        view.getCountdownView()?.setText("${i}s")
                        delay(1000)
                    }
                    view.getCountdownView()?.setText(controller.activity.getString(R.string.b))
                }
            }
        }

        private fun onSendCodeClick(
            controller: LoginController,
            view: LoginControllerView,
            v: View
        ) {
            if (CheckFastClick.isFastClick()) {
                return
            }
            val text = (v as TextView).text
            // The label text is the gate: only the R.string.b text allows a send, so taps during
            // the "60s" to "1s" countdown do nothing.
            if (text != controller.activity.getString(R.string.b)) {
                return
            }
            val phoneNumber: String = view.getPhoneNumber()
            if (!AccountVerifyTool.isValidPhoneNumber(phoneNumber)) {
                controller.activity.showToastResId(R.string.s)
                return
            }
            // do submit
            controller.activity.showLoadingTag()
            // The request starts on the IO dispatcher within the activity's lifecycleScope, and
            // "86" is passed along with the phone number to the sendLoginVerificationCode
            // extension.
            controller.activity.lifecycleScope.launch(Dispatchers.IO) {
                controller.accountViewModel.sendLoginVerificationCode(phoneNumber, "86") { isSuccess, msg ->
                    onCodeSent(controller, view, isSuccess, msg)
                }
            }
        }

        private fun onCodeLoginResult(
            controller: LoginController,
            isSuccess: Boolean,
            msg: String
        ) {
            controller.activity.hideLoading()
            // A failed code login only hides the loading indicator and shows no message.
            if (isSuccess) {
                controller.activity.showToast(msg)
                controller.activity.loginWithResult(controller.accountViewModel)
            }
        }

        private fun onPasswordLoginResult(
            controller: LoginController,
            isSuccess: Boolean,
            msg: String
        ) {
            controller.activity.hideLoading()
            // As with code login, a failure only hides loading; success toasts and runs the
            // membership check before the screen finishes.
            if (isSuccess) {
                controller.activity.showToast(msg)
                controller.activity.loginWithResult(controller.accountViewModel)
            }
        }

        private fun onLoginClick(view: LoginControllerView, controller: LoginController, v: View) {
            if (CheckFastClick.isFastClick()) {
                return
            }
            val phoneNumber: String = view.getPhoneNumber()
            val smsCode: String = view.getSmsCode()
            val password = view.getPassword()

            if (!AccountVerifyTool.isValidPhoneNumber(phoneNumber)) {
                controller.activity.showToastResId(R.string.s)
                return
            }

            // The login call is captured here so it can run either right away or later from the
            // agreement dialog. For example, in password mode with phone and password filled in,
            // submit becomes loginByPassword and the SMS field is never checked.
            val submit: () -> Unit
            if (view.isPasswordMode()) {
                if (password.isEmpty()) {
                    controller.activity.showToastResId(R.string.c)
                    return
                }
                submit = { loginByPassword(controller, phoneNumber, password) }
            } else {
                if (smsCode.isEmpty()) {
                    controller.activity.showToastResId(R.string.d)
                    return
                }
                submit = { loginByCode(controller, phoneNumber, smsCode) }
            }

            if (password.isEmpty() && smsCode.isEmpty()) {
                controller.activity.showToastResId(R.string.d)
                return
            }
            // A ticked agreement box submits at once. Otherwise the dialog appears, and agreeing
            // ticks the box so the next click skips the dialog.
            if (view.isAgreementChecked()) {
                submit.invoke()
                return
            }

            val tipDialog = AgreementTipDialog()
            tipDialog.setAgreementListener(object : AgreementListener {
                override fun onAgree() {
                    view.setAgreementChecked(true)
                    submit.invoke()
                }

                // Cancelling leaves the box unticked and sends nothing.
                override fun onCancel() {

                }

            })
            tipDialog.show(controller.activity.supportFragmentManager, "agreement")
        }

        /**
         * Loading is shown first; the callback hides it and reports through onCodeLoginResult.
         */
        private fun loginByCode(controller: LoginController, phone: String, code: String) {
            controller.activity.showLoadingTag()
            controller.accountViewModel.loginWithVerificationCode(phone, code) { isSuccess, msg ->
                onCodeLoginResult(controller, isSuccess, msg)
            }
        }

        private fun loginByPassword(
            controller: LoginController,
            phone: String,
            password: String
        ) {
            controller.activity.showLoadingTag()
            controller.accountViewModel.loginWithPassword(phone, password) { isSuccess, msg ->
                onPasswordLoginResult(controller, isSuccess, msg)
            }
        }
    }
}
