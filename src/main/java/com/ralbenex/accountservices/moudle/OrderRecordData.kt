/*
 * Parcelable order record extending Data: string fields default to null and numeric fields default
 * to zero, and one check classifies the order by its channel code and product id.
 */
package com.ralbenex.accountservices.moudle

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class OrderRecordData(
    var orderNo: String? = null,    // 系统内部的订单号
    var payAmount: Double = 0.0,    // 会员支付价格
    var vipType: String? = null,
    var payType: String? = null,    // 支付渠道名
    var payTypeCode: Int = 0,    // 支付渠道id
    var payTime: String? = null,    // 会员支付时间
    var createTime: String? = null,    // 创建订单时间
    var vipPubTime: String? = null,    // vip发放时间
    var validTime: String? = null,    // 会员过期时间
    var pid: Int = 0,    // ss端产品id
    var payFee: String? = null,    // 支付价格
    var productId: String? = null,
    var orderStatus: String? = null,
    var deductType: Int = 0,
    var purchase_token: String? = null
) : Data(), Parcelable {

    fun isAliSubOrder(): Boolean {
        // True only when payTypeCode is 12 and productId contains the case-sensitive text "sub";
        // for example "vip_sub_m" passes, while null, empty or "VIP_SUB" fail.
        return payTypeCode == 12 && !productId.isNullOrEmpty() && productId?.contains("sub") == true
    }

}
