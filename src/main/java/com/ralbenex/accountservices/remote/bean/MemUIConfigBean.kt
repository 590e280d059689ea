/*
 * Parcelable settings for the member page: whether it opens automatically, whether its back button
 * shows, and whether login is forced at launch.
 */
package com.ralbenex.accountservices.remote.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class MemUIConfigBean(
    val autoOpen: Int,//1:弹出会员页、0:不弹出会员页
    val backBtnVisible: Boolean, //会员页的返回按钮是否可见，true、false
    val loginBeforeMemPage: Boolean,//true:启动App强制登录、false:启动App不需要强制登录
    val huaweiProductConfig: HuaweiProductConfigBean? = null,
) : Parcelable
