/*
 * Switches to Dispatchers.Main to run a success-and-message callback, suspending the caller until
 * the callback returns.
 */
package com.ralbenex.accountservices.logic.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun resultOnMainThread(
    onResult: (Boolean, String) -> Unit,
    ifSuccess: Boolean,
    message: String
) {
    withContext(Dispatchers.Main) {
        onResult.invoke(ifSuccess, message)
    }
}
