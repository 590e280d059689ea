/*
 * Wires a registration screen. bind attaches click handlers to the submit and code buttons from a
 * RegisterControllerView, and each handler validates input locally before calling
 * AccountViewModel. On submit, the phone, code and password are checked, then the agreement box;
 * if the box is unchecked, an agreement dialog holds registration until the user agrees. A
 * successful registration is followed by a password login with the same credentials, and only a
 * successful login hands the view model to the activity. The code button requests a code and
 * counts down 60 seconds in its own label, which also blocks further requests until the countdown
 * ends.
 */
package com.ralbenex.accountservices.logic.viewCtl.login

import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.ralbenex.accountservices.logic.R
import com.ralbenex.accountservices.logic.util.AccountVerifyTool
import com.ralbenex.accountservices.logic.util.CheckFastClick
import com.ralbenex.accountservices.logic.view.dialog.AgreementListener
import com.ralbenex.accountservices.logic.view.dialog.AgreementTipDialog
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel
import com.ralbenex.commonbase.base.act.BaseActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RegisterController(val activity: BaseActivity, val accountViewModel: AccountViewModel) {

    private var registerView: RegisterControllerView? = null

    fun bind(view: RegisterControllerView) {
        registerView = view
        view.getSubmitButton().setOnClickListener {
            // Repeated taps are dropped before any validation or network work starts.
            if (CheckFastClick.isFastClick()) return@setOnClickListener

            val verificationCode = view.getVerificationCode()
            val phone = view.getPhone()
            val password = view.getPassword()

            // Fields are checked in the order phone, code, password, so only the first failing
            // field gets a toast; for example, an invalid phone with an empty password shows only
            // the phone message.
            if (!AccountVerifyTool.isValidPhoneNumber(phone)) {
                activity.showToastResId(R.string.s)
                return@setOnClickListener
            }

            if (verificationCode.isEmpty()) {
                activity.showToastResId(R.string.d)
                return@setOnClickListener
            }

            if (password.isEmpty()) {
                activity.showToastResId(R.string.c)
                return@setOnClickListener
            }

            // Registration moves into the dialog's onAgree, which ticks the box first so the next
            // tap skips the dialog; it uses the phone, password and code read at this tap.
            if (!view.isAgreementChecked()) {
                val dialog = AgreementTipDialog()
                dialog.setAgreementListener(object : AgreementListener {
                    override fun onAgree() {
                        view.setAgreementChecked(true)
                        register(phone, password, verificationCode)

                    }

                    override fun onCancel() {

                    }
                })
                dialog.show(activity.supportFragmentManager, "agreement")
                // Returning here stops register from running before the user has agreed.
                return@setOnClickListener
            }

            register(phone, password, verificationCode)

        }
        view.getCodeButton().setOnClickListener {
            if (CheckFastClick.isFastClick()) return@setOnClickListener
            (it as TextView).let {
                val text = it.text
                // The label doubles as state: it matches the idle text only when no countdown is
                // running, so taps while it reads like "42s" do nothing.
                if (text == activity.getString(R.string.b)) {
                    val phone = view.getPhone()
                    if (!AccountVerifyTool.isValidPhoneNumber(phone)) {
                        activity.showToastResId(R.string.s)
                        return@setOnClickListener
                    }
                    activity.showLoading()
                    // Loading is hidden and the server message is shown for both outcomes; the
                    // countdown starts only on success.
                    accountViewModel.getVerificationCodeForRegister(phone) { isSuccess, msg ->
                        activity.hideLoading()
                        activity.showToast(msg)
                        if (isSuccess) {
                            // 定时倒计时
                            activity.lifecycleScope.launch {
                                // 循环倒计时
                                for (i in 60 downTo 1) {
                                    // The label shows "60s", "59s" and so on, one step per second,
                                    // then returns to the idle text after about 60 seconds; the
                                    // loop runs in the activity's lifecycleScope, so it stops when
                                    // that scope ends.
                                    view.getCodeButton().text = "${i}s"
                                    delay(1000)
                                }
                                view.getCodeButton().text = activity.getString(R.string.b)
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Registers, then logs in with the same phone and password. A failed registration stops here
     * without showing its message, and a failed login is also silent; loading is not shown again
     * during the login call.
     */
    private fun register(phone: String, password: String, verificationCode: String) {
        activity.showLoading()
        accountViewModel.register(phone, password, verificationCode) { isSuccess, msg ->
            activity.hideLoading()

            if (isSuccess) {
                accountViewModel.loginWithPassword(phone, password) { isLoggedIn, _ ->
                    if (isLoggedIn) {
                        activity.loginWithResult(accountViewModel)
                    }

                }
            }
        }
    }

}
