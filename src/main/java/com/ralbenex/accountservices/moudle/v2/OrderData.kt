package com.ralbenex.accountservices.moudle.v2

import android.os.Parcelable
import androidx.annotation.Keep
import com.ralbenex.accountservices.proxy.req.PurchaseReq
import kotlinx.parcelize.Parcelize

/**
 * An order the v2 server created; payInfo or signInfo is what the pay channel signs.
 */
@Keep
@Parcelize
data class OrderData(
    var orderNo: String? = null,
    var outTradeNo: String? = null,
    var payInfo: String? = null,
    var signType: String? = null,
    var signInfo: String? = null,
    var purchaseReq: PurchaseReq? = null,
) : Parcelable
