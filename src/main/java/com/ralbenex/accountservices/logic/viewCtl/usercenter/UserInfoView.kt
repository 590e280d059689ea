/*
 * Declares the views a user-info screen exposes for display. Each getter returns a nullable type,
 * so an implementation can leave out any of them.
 */
package com.ralbenex.accountservices.logic.viewCtl.usercenter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

interface UserInfoView {
    fun getHeaderView(): View?
    fun getDividerView(): View?
    fun getPhoneView(): TextView?
    fun getAvatarView(): ImageView?
    fun getNicknameView(): TextView?
    fun getVipView(): TextView?
    fun getDescView(): TextView?
    fun getBalanceView(): TextView?
    fun isEditable(): Boolean {
        // By default an implementation is not editable and must override this to return true.
        return false
    }
}
