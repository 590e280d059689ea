package com.ralbenex.accountservices.logic.viewmodel

import com.ralbenex.accountservices.moudle.ResultModel

internal suspend fun AccountViewModel.updatePassword(
    oldPassword: String,
    newPassword: String,
    onResult: (Boolean, String) -> Unit
) {
    val it = accountManagerDispatcher.changePassword(oldPassword, newPassword) ?: ResultModel.failure()
    // The dispatcher's message reaches onResult on the main thread, success or not.
    resultOnMainThread(onResult, it.ifSuccess, it.message)
}
