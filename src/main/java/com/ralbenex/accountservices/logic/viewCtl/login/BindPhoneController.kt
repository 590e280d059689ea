/*
 * Wires the code button and the bind button of a bind-phone screen to AccountViewModel. Both
 * listeners drop rapid taps, check the phone with AccountVerifyTool, show loading, and pick the
 * view model call by isBindAndLogin. Every result callback hides loading and shows the returned
 * message. The code view's text also acts as a lock: a new code is requested only while it reads
 * R.string.b, which the countdown restores when it ends.
 */
package com.ralbenex.accountservices.logic.viewCtl.login

import androidx.lifecycle.lifecycleScope
import com.ralbenex.accountservices.logic.R
import com.ralbenex.accountservices.logic.util.AccountVerifyTool
import com.ralbenex.accountservices.logic.util.CheckFastClick
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel
import com.ralbenex.commonbase.base.act.BaseActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 绑定手机号
 *
 * With isBindAndLogin the phone is bound to the pending third-party account and the user is logged
 * in (code scene 6); otherwise it is bound to the logged-in account (scene 2) and the screen closes.
 */
class BindPhoneController(private val activity: BaseActivity, private val accountViewModel: AccountViewModel) {

    fun bindView(view: BindPhoneControllerView, isBindAndLogin: Boolean) {
        view.getCodeView().setOnClickListener {
            if (CheckFastClick.isFastClick()) return@setOnClickListener
            // During the countdown the text reads like "42s", so taps are ignored until it is
            // reset.
            if (view.getCodeView().text != activity.getString(R.string.b)) return@setOnClickListener
            val phone = view.getPhone()
            if (!AccountVerifyTool.isValidPhoneNumber(phone)) {
                activity.showToastResId(R.string.s)
                return@setOnClickListener
            }
            activity.showLoading()
            // One callback serves both code requests, so the countdown behaves the same in either
            // mode.
            val onCodeSent: (Boolean, String) -> Unit = { isSuccess, msg ->
                activity.hideLoading()
                activity.showToast(msg)
                if (isSuccess) {
                    activity.lifecycleScope.launch {
                        // Counts down from 60s to 1s, one step per second, then restores the label
                        // after about a minute. lifecycleScope cancels the loop if the activity is
                        // destroyed first.
                        for (i in 60 downTo 1) {
                            view.getCodeView().text = "${i}s"
                            delay(1000)
                        }
                        view.getCodeView().text = activity.getString(R.string.b)
                    }
                }
            }
            if (isBindAndLogin) {
                accountViewModel.getVerificationCodeForBindPhoneAndLogin(phone, onResult = onCodeSent)
            } else {
                accountViewModel.getVerificationCodeForBindPhone(phone, onResult = onCodeSent)
            }
        }

        view.getBindButton().setOnClickListener {
            if (CheckFastClick.isFastClick()) return@setOnClickListener
            val phone = view.getPhone()
            val code = view.getCode()
            if (!AccountVerifyTool.isValidPhoneNumber(phone)) {
                activity.showToastResId(R.string.s)
                return@setOnClickListener
            }
            // Only emptiness is checked here; whether the code is correct is left to the view
            // model call.
            if (code.isEmpty()) {
                activity.showToastResId(R.string.d)
                return@setOnClickListener
            }
            activity.showLoading()
            // On success, bind-and-login hands over to loginWithResult, while a plain bind
            // finishes the activity.
            if (isBindAndLogin) {
                accountViewModel.bindPhoneAndLogin(phone, code) { isSuccess, msg ->
                    activity.hideLoading()
                    activity.showToast(msg)
                    if (isSuccess) activity.loginWithResult(accountViewModel)
                }
            } else {
                accountViewModel.bindPhone(phone, code) { isSuccess, msg ->
                    activity.hideLoading()
                    activity.showToast(msg)
                    if (isSuccess) activity.finish()
                }
            }
        }
    }
}
