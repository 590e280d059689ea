/*
 * Which accounts are bound, reached through BindModel from getBindStatus; each flag defaults to
 * false.
 */
package com.ralbenex.accountservices.moudle.v2

import androidx.annotation.Keep

@Keep
data class BindData(
    var isBindMobile: Boolean = false,
    var isBindHuawei: Boolean = false,
    var isBindQQ: Boolean = false,
    var isBindWechat: Boolean = false,
    var isBindXiaomi: Boolean = false,
    var mobile: String? = null,
)
