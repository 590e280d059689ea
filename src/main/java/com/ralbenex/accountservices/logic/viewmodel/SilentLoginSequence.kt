/*
 * Awaits the dispatcher's silentLogin(0) first, then restoreMemory(), in that order.
 */
package com.ralbenex.accountservices.logic.viewmodel

internal suspend fun AccountViewModel.silentLoginSequence() {
    accountManagerDispatcher.silentLogin(0)
    accountManagerDispatcher.restoreMemory()
}
