/*
 * An ad-tracking buried point that reports login, register and payment events with user, order,
 * item and amount parameters. submitPayment saves the order values in fields so that a later
 * finishPayment reports the same purchase. trackPurchase instead takes its values directly. App
 * start and logout report nothing.
 */
package com.ralbenex.umeng.analytics

import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.analytics.buriedpoint.BuriedPoint
import com.ralbenex.analytics.buriedpoint.IADTrackBuriedPoint

class UMAndDouYinADTrackBuriedPoint : BuriedPoint(null, null, "", null, null), IADTrackBuriedPoint {

  var userId: String = ""

  var orderId: String = ""

  var productName: String = ""

  var currencyAmount: String = ""
    override fun onAppStart() {
        return;
    }

    override fun login(userID: String) {
        runSafely {
            userId = if (userID.isBlank()) "无" else userID
            eventId = "__login"
            putParam("userid", userId).release()
        }
    }

    /**
     * Reads the fields set by submitPayment; if called before it, every value sent is an empty
     * string.
     */
    fun finishPayment() {
        runSafely {
            eventId = "__finish_payment"
            putParam("userid", userId).
                putParam("orderid", orderId).
            putParam("item", productName).
            putParam("amount", currencyAmount).release()

        }
    }

    /**
     * 上报内购项
     */
    fun submitPayment(userID: String, orderID: String, productName: String, currencyAmount: String) {
        val channel = AccountConfig.getInstance().getChannelInfo().getChannelName()
        // The report carries the channel-prefixed name, but the field is reset to the plain name
        // afterwards. For example, channel x and product vip report x-vip, and finishPayment later
        // sends vip.
        this.productName = channel + "-" + productName
        runSafely {
            this.userId = if (userID.isBlank()) "无" else userID
            eventId = "__submit_payment"
            putParam("userid", this.userId).putParam("orderid", orderID).putParam("item", this.productName).putParam("amount", currencyAmount)
                .release()
            this.orderId = orderID
            this.productName = productName
            this.currencyAmount = currencyAmount
        }

    }

    override fun trackPurchase(userID: String, orderID: String, productName: String, currencyAmount: String) {
        runSafely(FinishPaymentAction(this, userID, orderID, productName, currencyAmount))
    }

    override fun logout() = Unit

    /**
     * The user ID is sent as given; unlike in login, a blank ID is not replaced with 无.
     */
    override fun register(userID: String) {
        eventId = "__register"
        putParam("userid", userID).release()
    }
}
