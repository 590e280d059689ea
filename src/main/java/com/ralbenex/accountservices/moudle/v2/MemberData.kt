package com.ralbenex.accountservices.moudle.v2

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * {
 * "isMember": true,//是否是会员, 包含了订阅会员和非订阅会员, true代表是会员，false代表非会员
 * "validTime": "yyyy-MM-dd HH:mm:ss",//会员有效截至时间
 * "isPMember": false//是否是订阅会员, true代表订阅会员，false代表非订阅会员
 * }
 */
@Keep
@Parcelize
data class MemberData(
    var isMember: Boolean,
    var validTime: String,
    var isPMember: Boolean,
) : Parcelable
