/*
 * Carries a discount offer's price, name, type codes, sample settings, descriptions and start and
 * end times, and can be passed between Android components as a Parcelable.
 */
package com.ralbenex.accountservices.moudle.v2

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * Every field defaults to null, so any value left out stays null.
 */
@Keep
@Parcelize
data class DiscountData(
    var price: Double? = null,//	优惠的价格
    var supDesc: String? = null,//优惠期限说明
    var buttonDesc: String? = null,//优惠结束之后的价格和类型。
    var discountName: String? = null,
    var discountType: Int? = null,
    var discountSampleType: Int? = null,//优惠样本类型
    var discountSamplePeriod: Int? = null,//优惠样本周期
    var discountDesc: String? = null,//优惠类型描述
    var discountStartTime: String? = null,//优惠开始时间
    var discountEndTime: String? = null,//优惠结束时间

) : Parcelable
