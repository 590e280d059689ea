/*
 * Changes the password through the dispatcher and reports success and message on the main thread,
 * treating a null response as failure.
 */
package com.ralbenex.accountservices.logic.viewmodel

import com.ralbenex.accountservices.moudle.ResultModel

internal suspend fun AccountViewModel.updatePassword(
    oldPassword: String,
    newPassword: String,
    onResult: (Boolean, String) -> Unit
) {
    val model = accountManagerDispatcher.changePassword(oldPassword, newPassword) ?: ResultModel.failure()
    resultOnMainThread(onResult, model.ifSuccess, model.message)
}
