package com.ralbenex.accountservices.logic.viewCtl.login

import androidx.fragment.app.FragmentActivity
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel

/**
 * Alipay entry of the bind-phone screen. The Alipay SDK is not part of this build, so no Alipay
 * binding is started.
 */
class AliBindController {
    fun bindView(activity: FragmentActivity, viewModel: AccountViewModel, iconRes: Int, isBindAndLogin: Boolean) {
    }
}
