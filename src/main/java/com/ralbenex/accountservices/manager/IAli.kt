package com.ralbenex.accountservices.manager

/**
 * The Alipay sign-in plug-in, told when the user is still logged out after start.
 */
interface IAli {
    fun onNotLoggedIn()
}
