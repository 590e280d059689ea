/*
 * Channels are found lazily; hasChannel lets callers check for one before startPurchase, which
 * delegates to the first matching channel or reports an error.
 */
package com.ralbenex.accountservices.proxy

import androidx.activity.ComponentActivity
import com.ralbenex.accountservices.proxy.req.PurchaseReq
import java.util.ServiceLoader

/**
 * Hands a created order to the pay channel that matches the request's payMethod.
 */
object PurchaseUtil {

    /**
     * Loaded once on first use, in ServiceLoader order.
     */
    private val proxies: List<IPurchasePayProxy> by lazy {
        ServiceLoader.load(IPurchasePayProxy::class.java, IPurchasePayProxy::class.java.classLoader).toList()
    }

    val handler: PurchaseUtil get() = this

    fun hasChannel(channelId: Int): Boolean = proxies.any { it.getChannelId() == channelId }

    fun startPurchase(activity: ComponentActivity, purchaseReq: PurchaseReq, callback: PurchaseCallbackV2) {
        // The first channel wins when two report the same id.
        val proxy = proxies.firstOrNull { it.getChannelId() == purchaseReq.payMethod }
        if (proxy == null) {
            // Code -1 with the PurchaseFail JSON; pay is not called.
            callback.onError(-1, PurchaseResult.PurchaseFail().toJson())
            return
        }
        proxy.pay(activity, purchaseReq, callback)
    }
}
