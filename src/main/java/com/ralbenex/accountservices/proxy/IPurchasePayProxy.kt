package com.ralbenex.accountservices.proxy

import androidx.activity.ComponentActivity
import com.ralbenex.accountservices.proxy.req.PurchaseReq

/**
 * A payment channel (an SDK such as Alipay's) paying for an order already created. Found by
 * ServiceLoader; the channel id is the request's payMethod.
 */
interface IPurchasePayProxy {
    fun pay(activity: ComponentActivity, purchaseReq: PurchaseReq, callback: PurchaseCallbackV2)

    fun getChannelId(): Int
}
