/*
 * Requests a verification code from the dispatcher, passing 1 as the first argument, then reports
 * success and message on the main thread.
 */
package com.ralbenex.accountservices.logic.viewmodel

import com.ralbenex.accountservices.moudle.ResultModel

internal suspend fun AccountViewModel.sendLoginVerificationCode(account: String, mobileCode: String, onResult: (Boolean, String) -> Unit) {
    // A null response becomes ResultModel.failure(), so the callback still runs.
    val model = accountManagerDispatcher.sendVerificationCode(1, account, mobileCode) ?: ResultModel.failure()
    resultOnMainThread(onResult, model.ifSuccess, model.message)
}
