/*
 * Adds an optional countdown label, plus the password, agreement checkbox and login button that
 * the login controller reads and sets.
 */
package com.ralbenex.accountservices.logic.viewCtl.login

import android.view.View
import android.widget.TextView

// 账号密码登录界面
interface LoginControllerView : BasePhoneControllerView {
    fun getCountdownView(): TextView?

    // 判断是登录模式 true 密码登录模式 false 短信登录模式
    fun isPasswordMode(): Boolean

    fun getPassword(): String

    fun setAgreementChecked(checked: Boolean)

    fun isAgreementChecked(): Boolean

    fun getLoginButton(): View
}
