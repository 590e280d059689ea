package com.ralbenex.accountservices.logic.viewmodel

internal suspend fun AccountViewModel.updatePassword(
    oldPassword: String,
    newPassword: String,
    onResult: (Boolean, String) -> Unit
) {
    val it = accountManagerDispatcher.changePassword(oldPassword, newPassword)
    // The dispatcher's message reaches onResult on the main thread, success or not.
    resultOnMainThread(onResult, it.ifSuccess, it.message)
}
