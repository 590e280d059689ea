package com.ralbenex.accountservices.logic.viewCtl.login

import android.content.Intent
import androidx.activity.ComponentActivity
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel

/**
 * Alipay login entry of the login screen. The Alipay sign-in SDK is not part of this build, so no
 * Alipay login is started and the bind-phone step and result listener are never called.
 */
class AliLoginController {
    fun init(
        activity: ComponentActivity,
        viewModel: AccountViewModel,
        iconRes: Int,
        onNeedBindPhone: () -> Unit
    ): AliLoginController = this

    fun setActivityResultListener(listener: (Int, Int, Intent?) -> Unit): AliLoginController = this
}
