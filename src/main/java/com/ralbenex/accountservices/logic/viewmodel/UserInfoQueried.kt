/*
 * Runs the callback at once on the caller's thread, passing nothing.
 */
package com.ralbenex.accountservices.logic.viewmodel

internal fun notifyUserInfoQueried(onResult: () -> Unit) {
    onResult.invoke()
}
