/*
 * Parcelable payment status holding one Alipay sub-state string, with checks that compare it
 * against fixed status values.
 */
package com.ralbenex.accountservices.moudle

import android.os.Parcelable
import android.text.TextUtils

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

// 用于真实的数据
@Keep
@Parcelize
data class PayStatusData(
    //子状态， 支付宝有效
    // //NORMAL -正常, UNSIGN -关闭自动续费
    var subStatus: String? = null,
) : Data(),
    Parcelable {

    // 判断支付宝续费是否关闭
    fun isAliSubStateNoSign(): Boolean {
        // A null or empty status returns false here, before the comparison is made.
        if (TextUtils.isEmpty(subStatus)) return false
        return "UNSIGN" == subStatus
    }

    // 判断支付宝续费是否开启
    fun isAliSubStateNormal(): Boolean {
        if (TextUtils.isEmpty(subStatus)) return false
        return "NORMAL" == subStatus
    }

    /**
     * This check has no empty test; a null status fails the comparison and gives false.
     */
    fun isNeedResumeRequestSubState(): Boolean {
        return "NEED_RESUME_REQUEST_SUB_STATE" == subStatus
    }
}
