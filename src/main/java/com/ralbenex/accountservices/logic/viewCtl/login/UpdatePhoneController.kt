/*
 * Wires the change-phone screen. bind attaches a confirm handler that validates the phone and code
 * and then calls updateBindPhone, plus a code-button handler that requests a code and counts down.
 * After a successful update the view model goes to the activity through loginWithResult, and the
 * server message is toasted either way. The code button's label acts as state, so a new request
 * can only start while it shows the idle text.
 */
package com.ralbenex.accountservices.logic.viewCtl.login

import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.ralbenex.accountservices.logic.R
import com.ralbenex.accountservices.logic.util.AccountVerifyTool
import com.ralbenex.accountservices.logic.util.CheckFastClick
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel
import com.ralbenex.commonbase.base.act.BaseActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class UpdatePhoneController(val activity: BaseActivity, val accountViewModel: AccountViewModel) {

    fun bind(view: UpdatePhoneControllerView) {
        view.getConfirmButton().setOnClickListener {
            if (CheckFastClick.isFastClick()) return@setOnClickListener
            val phone = view.getPhone()
            val verificationCode = view.getVerificationCode()

            // The phone is checked before the code, so only the first problem is reported.
            if (!AccountVerifyTool.isValidPhoneNumber(phone)) {
                activity.showToastResId(R.string.s)
                return@setOnClickListener
            }
            if (verificationCode.isEmpty()) {
                activity.showToastResId(R.string.d)
                return@setOnClickListener
            }

            activity.showLoading()
            accountViewModel.updateBindPhone(mobile = phone, code = verificationCode) { isSuccess, msg ->
                activity.hideLoading()
                if (isSuccess){
                    // 更新手机号成功
                    activity.loginWithResult(accountViewModel)
                }
                activity.showToast(msg)
            }

        }
        view.getCodeButton().setOnClickListener {
            if (CheckFastClick.isFastClick()) return@setOnClickListener
            (it as TextView).let {
                val text = it.text
                // The request runs only when the label reads the idle text; taps during a
                // countdown such as "15s" do nothing.
                if (text == activity.getString(R.string.b)) {
                    val phone = view.getPhone()
                    if (!AccountVerifyTool.isValidPhoneNumber(phone)) {
                        activity.showToastResId(R.string.s)
                        return@setOnClickListener
                    }
                    activity.showLoading()
                    accountViewModel.getVerificationCodeForUpdatePhone(phone) { isSuccess, msg ->
                        activity.hideLoading()
                        activity.showToast(msg)
                        if (isSuccess) {
                            // 定时倒计时
                            activity.lifecycleScope.launch {
                                // 循环倒计时
                                for (i in 60 downTo 1) {
                                    // Counts from 60s down to 1s in one-second steps, then
                                    // restores the idle text; the loop runs in the activity's
                                    // lifecycleScope and stops when that scope ends.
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
}
