/*
 * Drives the forgot-password screen, where bind wires the send-code label and the submit button.
 * Sending a code needs a valid phone number and, on success, starts a 60-second countdown on the
 * label. Submitting checks the inputs, calls resetPassword, and leaves the screen through the back
 * dispatcher once the reset succeeds. Both handlers drop rapid repeat clicks and show a loading
 * indicator until the view model's callback hides it.
 */
package com.ralbenex.accountservices.logic.viewCtl.login

import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.ralbenex.accountservices.logic.R
import com.ralbenex.accountservices.logic.util.AccountVerifyTool
import com.ralbenex.accountservices.logic.util.CheckFastClick
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel
import com.ralbenex.commonbase.base.act.BaseActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ForgetPSDController(private val activity: BaseActivity, private val accountViewModel: AccountViewModel) {
    fun bind(forgetPSDControllerView: ForgetPSDControllerView) {
        forgetPSDControllerView.getSubmitButton().setOnClickListener {
            onSubmitClick(forgetPSDControllerView, this, it)
        }
        forgetPSDControllerView.getCountdownView().setOnClickListener { onSendCodeClick(this, forgetPSDControllerView, it) }
    }

    companion object {
        private fun onSubmitClick(
            view: ForgetPSDControllerView,
            controller: ForgetPSDController,
            v: View
        ) {
            if (CheckFastClick.isFastClick()) {
                return
            }
            val phoneNumber: String = view.getPhoneNumber()
            val smsCode: String = view.getSmsCode()
            // getCode supplies the new password that is sent with the reset request.
            val password: String = view.getCode()
            // Checked in order: phone, then password, then SMS code. The first failure shows its
            // toast and stops the request.
            if (!AccountVerifyTool.isValidPhoneNumber(phoneNumber)) {
                controller.activity.showToastResId(R.string.s)
                return
            }
            if (password.isEmpty()) {
                controller.activity.showToastResId(R.string.c)
                return
            }
            if (smsCode.isEmpty()) {
                controller.activity.showToastResId(R.string.d)
                return
            }

            // do submit
            controller.activity.showLoadingTag()
            // Arguments go in the order phone, new password, then SMS code; the callback ends
            // loading and toasts the server message.
            controller.accountViewModel.resetPassword(phoneNumber, password, smsCode) { isSuccess, msg ->
                onResetResult(controller, isSuccess, msg)
            }
        }

        private fun onResetResult(controller: ForgetPSDController, isSuccess: Boolean, msg: String) {
            controller.activity.hideLoading()
            controller.activity.showToast(msg)
            if (isSuccess) {
                // Going back through the dispatcher closes this screen the same way the system
                // back key would, after the toast is shown.
                controller.activity.onBackPressedDispatcher.onBackPressed()
            }
        }

        private fun onSendCodeClick(
            controller: ForgetPSDController,
            view: ForgetPSDControllerView,
            it: View
        ) {
            if (CheckFastClick.isFastClick()) {
                return
            }
            // The click target is the countdown view, so the cast to TextView holds; the view's
            // text also serves as its busy state.
            val text = (it as TextView).text
            // A code is sent only while the label reads the R.string.b text. During the countdown
            // it shows "60s" and so on, so clicks are ignored until the label is restored.
            if (text != controller.activity.getString(R.string.b)) {
                return
            }
            val phoneNumber: String = view.getPhoneNumber()
            if (!AccountVerifyTool.isValidPhoneNumber(phoneNumber)) {
                controller.activity.showToastResId(R.string.s)
                return
            }
            controller.activity.showLoadingTag()
            controller.accountViewModel.getVerificationCodeForResetPsd(phoneNumber) { isSuccess, msg ->
                onCodeSent(controller, view, isSuccess, msg)
            }
        }

        private fun onCodeSent(
            controller: ForgetPSDController,
            view: ForgetPSDControllerView,
            isSuccess: Boolean,
            msg: String
        ) {
            controller.activity.hideLoading()
            controller.activity.showToast(msg)
            if (isSuccess) {
                // The countdown runs in the activity's lifecycleScope, so it is cancelled if the
                // activity is destroyed.
                controller.activity.lifecycleScope.launch {
                    // Counts 60, 59, down to 1 with a one-second pause after each, so the label
                    // reads "1s" about 59 seconds after "60s" and returns to R.string.b after
                    // about 60 seconds.
                    for (i in 60 downTo 1) {
                        view.getCountdownView()?.setText("${i}s")
                        delay(1000)
                    }
                    view.getCountdownView()?.setText(controller.activity.getString(R.string.b))
                }
            }
        }
    }
}
