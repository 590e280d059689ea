/*
 * Holds the observable state that a data-bound account form reads and writes. It covers the phone,
 * code and password text, the header text, flags for the code countdown, bind enablement and
 * agreement, and the label on the code button.
 */
package com.ralbenex.accountservices.ui.bean

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.ui.R

class AccountInputBean {

    val phone: ObservableField<String> = ObservableField("")
    val code: ObservableField<String> = ObservableField("")
    val password: ObservableField<String> = ObservableField("")

    /**
     * The text the forms show over their inputs; empty unless a screen sets it.
     */
    val header: ObservableField<String> = ObservableField("")

    val codeCounting = ObservableBoolean(false)
    val bindEnabled = ObservableBoolean(true)
    val agreed = ObservableBoolean(false)

    /**
     * Uses the string resource when the config has a context, and falls back to a literal label
     * when it does not, so building the bean never fails for lack of a context.
     */
    val codeButtonText = ObservableField(
        AccountConfig.getInstance().context?.getString(R.string.get_verification_code) ?: "获取验证码"
    )
}
