package com.ralbenex.accountservices.moudle

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class DiscountData(

    // 是否有 优惠 1 -有优惠, 0 -没优惠
    var isDiscount: Int = 0,
    // 优惠试听类型 1 - 按时间, 2 - 按次数
    var discountSampleType: Int = 0,
    // 优惠试听时长,天数,次数
    var discountSamplePeriod: Int = 0,
    // 优惠时长,天数,次数
    var discountPeriod: Int = 0,
    // 优惠类型 1 -天, 2 -月, 3 -年, 10 -次数, -1 -终身
    var discountPeriodType: Int = 0 ,
    // 优惠条件 1 -首次订阅优惠, 2 -试用优惠 , 其他 -  其他优惠
    var discountType: Int = 0,
    // 优惠价
    var discountPrice: Double = 0.0,
    // 活动个名称
    var discountName: String? = null,
    // 优惠描述信息
    var discountDesc: String? = null,
    // 优惠结束时间
    var discountEndTime: String? = null,
    // 优惠开始时间
    var discountStartTime: String? = null

) : Parcelable {
    /**
     * Only the code 1 counts as a discount; the default 0 and any other value read as none.
     */
    fun getIsDiscount(): Boolean {
        return isDiscount == 1
    }

    /**
     * First-subscription and free-trial checks test the same discountType code, so at most one is
     * true.
     */
    fun isFirstDiscount(): Boolean {
        return discountType == 1
    }

    fun isFreeTrial(): Boolean {
        return discountType == 2
    }
}
