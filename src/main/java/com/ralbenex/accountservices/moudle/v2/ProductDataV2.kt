/*
 * Product details (price, pay type, subscription and discount) that @Parcelize makes parcelable.
 */
package com.ralbenex.accountservices.moudle.v2

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * A product as the v2 server lists it; pid is the server's numeric id.
 */
@Keep
@Parcelize
data class ProductDataV2(
    var pid: Long = 0,
    var subject: String? = null,
    var title: String? = null,
    var subTitle: String? = null,
    var price: Double = 0.0,
    var productType: Int = 0,
    var payType: Int? = null,
    var isSub: Boolean = false,
    var isHasDiscount: Boolean = false,
    var discount: DiscountData? = null,
    var desc: String? = null,
    var buttonDesc: String? = null,
    var supDesc: String? = null,
) : Parcelable {
    /**
     * pid defaults to 0, so a product never filled in reads as empty.
     */
    fun isEmpty() = pid == 0L

    /**
     * The numeric pid as text: 42 gives "42".
     */
    fun getProductId() = pid.toString()
}
