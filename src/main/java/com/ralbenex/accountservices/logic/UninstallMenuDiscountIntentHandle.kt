package com.ralbenex.accountservices.logic

/**
 * Declares no members, so it holds no state or behaviour.
 */
object UninstallMenuDiscountIntentHandle {

}
