package com.ralbenex.accountservices.proxy

import com.ralbenex.accountservices.moudle.PayOrderData
import com.ralbenex.accountservices.moudle.v2.OrderData
import com.ralbenex.accountservices.proxy.req.PurchaseReq

/**
 * A paid purchase: its request and its order (first API PayOrderData, or the v2 OrderData).
 */
data class PurchaseResultData(
    val purchaseReq: PurchaseReq,
    val payOrderData: PayOrderData? = null,
    val orderData: OrderData? = null
)
