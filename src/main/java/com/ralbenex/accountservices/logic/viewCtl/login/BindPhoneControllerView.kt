package com.ralbenex.accountservices.logic.viewCtl.login

import android.view.View
import android.widget.TextView

/**
 * The code view's text doubles as state: only the R.string.b label allows a new code to be sent.
 */
interface BindPhoneControllerView {
    fun getPhone(): String

    fun getCode(): String

    fun getCodeView(): TextView

    fun getBindButton(): View
}
