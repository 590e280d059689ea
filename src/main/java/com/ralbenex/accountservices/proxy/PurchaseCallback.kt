package com.ralbenex.accountservices.proxy

/**
 * The first API's purchase callback: only the result.
 */
interface PurchaseCallback {
    fun onResult(purchaseResult: PurchaseResult)
}
