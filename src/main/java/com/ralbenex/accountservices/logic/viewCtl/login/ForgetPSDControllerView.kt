/*
 * Adds the send-code countdown label, the new password read by getCode, and the submit button.
 */
package com.ralbenex.accountservices.logic.viewCtl.login

import android.view.View
import android.widget.TextView

interface ForgetPSDControllerView : BasePhoneControllerView {

    fun getCountdownView(): TextView

    fun getCode(): String

    fun getSubmitButton(): View
}
