/*
 * Uninstall discount offer for a current subscriber: the product id, the discount rate and the
 * discounted price as text.
 */
package com.ralbenex.accountservices.remote.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class UninstallMenuDiscountBean(
    val discountProductId: String,//商品id
    val discountPoint: Double,//卸载后当前订阅用户的卸载折扣率
    val discount: String//卸载后当前订阅用户的卸载优惠价格
) : Parcelable
