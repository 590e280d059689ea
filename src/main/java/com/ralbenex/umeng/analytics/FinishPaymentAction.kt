/*
 * A function object that reports the finish-payment event on the given point. A blank user ID is
 * sent as 无 and also kept on the point, while the point's order, item and amount fields stay
 * unchanged.
 */
package com.ralbenex.umeng.analytics

internal class FinishPaymentAction(private val point: UMAndDouYinADTrackBuriedPoint, private val userID: String, private val orderID: String, private val productName: String, private val currencyAmount: String) : () -> Unit {
    override fun invoke() {
        point.userId = if (userID.isBlank()) "无" else userID
        point.eventId = "__finish_payment"
        point.putParam("userid", point.userId).
                putParam("orderid", orderID).
                putParam("item", productName).
                putParam("amount", currencyAmount).release()
    }

}
