/*
 * The one-tap login screen's buttons, plus the submit and retry actions the controller triggers.
 */
package com.ralbenex.accountservices.logic.viewCtl.login

import android.view.View

interface FastLoginControllerView {
    fun submit()

    fun showRetry()

    fun getOtherLoginView(): View?

    fun getLoginButton(): View
}
