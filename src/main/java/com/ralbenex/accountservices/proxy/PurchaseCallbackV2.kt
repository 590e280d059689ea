package com.ralbenex.accountservices.proxy

import com.ralbenex.accountservices.moudle.v2.OrderData
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

/**
 * What a purchase reports back: the order created, the payment's result, a failure, and a hook
 * that a step which needs the user (code -3: log in first) waits on.
 */
interface PurchaseCallbackV2 {

    fun onOrderData(orderData: OrderData) {}

    fun onPurchase(purchaseResult: PurchaseResult)

    fun onError(code: Int, errorMsg: String) {}

    /**
     * Answers a step that needs the caller: a Deferred<Boolean> (or Boolean) says whether to go
     * on. The default answers null: don't go on.
     */
    suspend fun onPurchaseError(code: Int, errorMsg: String?): Any? = null

    /**
     * Runs onPurchaseError on the main thread and completes with its answer.
     */
    fun waitForStatus(code: Int, errorMsg: String?): Deferred<Boolean> {
        return GlobalScope.async(Dispatchers.Main) {
            when (val answer = onPurchaseError(code, errorMsg)) {
                is Deferred<*> -> answer.await() == true
                is Boolean -> answer
                else -> false
            }
        }
    }
}
