/*
 * Holds a login result (token, user number, name, avatar and a first-registration flag) as a
 * Parcelable, with every field required and non-null.
 */
package com.ralbenex.accountservices.moudle.v2

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class LoginData(
    var token: String,//用户登录token
    var userNo: String,//用户编号
    var userName: String,//用户名
    var userAvatar: String,//用户头像
    var register: Boolean //是否是首次注册用户
) : Parcelable
