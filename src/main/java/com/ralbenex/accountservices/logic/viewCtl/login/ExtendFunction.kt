/*
 * Closes the login screen once membership data is settled. loginWithResult shows a loading
 * indicator without a mask, restores membership, then queries VIP status. Only inside that last
 * callback does it hide loading, set the result and finish the activity.
 */
package com.ralbenex.accountservices.logic.viewCtl.login

import com.ralbenex.accountservices.datastore.AccountDataMeter
import com.ralbenex.accountservices.logic.viewmodel.AccountViewModel
import com.ralbenex.commonbase.base.act.BaseActivity

private fun onLoginResult(
    model: AccountViewModel,
    act: BaseActivity,
    resultSuccessCode: Int,
    resultErrorCode: Int,
    isSuccess: Boolean,
    msg: String
) {
    model.queryVIPStatus {
        finishWithResult(act, resultSuccessCode, resultErrorCode)
    }
}

private fun finishWithResult(
    act: BaseActivity,
    resultSuccessCode: Int,
    resultErrorCode: Int
) {
    act.hideLoading()
    // The result depends only on whether a token is stored, not on the restore outcome: a
    // non-empty token gives the success code (default 888), otherwise the error code (default
    // 887).
    if (!AccountDataMeter.getToken().isNullOrEmpty()) {
        act.setResult(resultSuccessCode)
    } else {
        act.setResult(resultErrorCode)
    }
    act.finish()
}

/**
 * loginWithResult
 *
 * 登录之后检查会员情况 再退出当前界面
 */
fun BaseActivity.loginWithResult(
    accountViewModel: AccountViewModel,
    resultSuccessCode: Int = 888,
    resultErrorCode: Int = 887
) {
    showLoadingTag(isShowMask = false)
    //登录 去restore会员信息
    accountViewModel.restoreMem { b, msg ->
        onLoginResult(
            accountViewModel, this, resultSuccessCode, resultErrorCode, b, msg
        )
    }
}
