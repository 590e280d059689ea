/*
 * Runs one purchase for a product. It first checks login and permanent-membership state, then asks
 * the backend to create an order, stores the returned order data on the request and hands the
 * request to PurchaseUtil.handler to start payment. Every result from that handler passes through
 * a wrapping callback. The wrapper reports the outcome, finishes the purchase and forwards the
 * result to the caller; for a code 1000 result it first queries the backend for the order's
 * payment. All of this runs in the activity's lifecycleScope, so the work is cancelled when that
 * lifecycle is destroyed.
 */
package com.ralbenex.accountservices.impl

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.ralbenex.accountservices.BasePurchase
import com.ralbenex.accountservices.datastore.AccountDataMeter
import com.ralbenex.accountservices.moudle.v2.OrderData
import com.ralbenex.accountservices.netV2.exception.ResultException
import com.ralbenex.accountservices.proxy.PurchaseCallbackV2
import com.ralbenex.accountservices.proxy.PurchaseResult
import com.ralbenex.accountservices.proxy.PurchaseUtil
import com.ralbenex.accountservices.proxy.finishPurchase
import com.ralbenex.accountservices.proxy.reportResult
import com.ralbenex.accountservices.proxy.showStatus
import com.ralbenex.accountservices.proxy.req.PurchaseReq
import com.ralbenex.accountservices.servicesV2.OrderServicesV2
import com.ralbenex.accountservices.utils.AsLog
import com.blankj.utilcode.util.AppUtils
import com.google.auto.service.AutoService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * AutoService generates the META-INF/services entry for BasePurchase, so a ServiceLoader lookup
 * can create this class.
 */
@AutoService(BasePurchase::class)
class NormalPurchase : BasePurchase {

    override fun getPurchaseType() : Int =  2

    override fun purchaseV2(
        activity: ComponentActivity,
        purchaseReq: PurchaseReq,
        callback: PurchaseCallbackV2
    ) {
        AsLog.logMessage("purchase  ${purchaseReq.productId}   ${purchaseReq.priceType}")
        // lifecycleScope runs on the main dispatcher, so the steps up to the first suspension, and
        // the callbacks after it, run on the main thread.
        activity.lifecycleScope.launch {
            this@NormalPurchase.showStatus(
                activity,
                purchaseReq
            )
            //1. 检查登录状态
            val token = AccountDataMeter.getToken()
            //2. 没登录
            if (token.isNullOrEmpty()) {
                // The caller gets the -3 error first, and waitForStatus then suspends until the
                // caller answers. True lets the flow go on without reading the token again; false
                // ends it as a cancelled login.
                callback.onError(
                    code = -3, errorMsg = PurchaseResult.NoLogin().toJson()
                )
                this@NormalPurchase.reportResult(
                    activity, purchaseReq, PurchaseResult.NoLogin().toJson()
                )
                //联合  取消登录返回的消息
                val await =
                    callback.waitForStatus(code = -3, PurchaseResult.NoLogin().toJson()).await()
                //3.1 取消登录
                if (!await) {
                    // This -4 goes straight to the caller's callback rather than through
                    // finalCallback, so it is not reported a second time.
                    this@NormalPurchase.finishPurchase(activity, purchaseReq)
                    callback.onError(code = -4, errorMsg = PurchaseResult.CancelLogin().toJson())
                    return@launch
                }
            }
            //已有永久会员
            if (AccountDataMeter.getMemPer() == true) {
                // Comparing with true makes a null membership value count as not permanent, so the
                // purchase continues.
                this@NormalPurchase.reportResult(
                    activity, purchaseReq, PurchaseResult.AlreadyPermanentMemErr().toJson()
                )
                callback.onError(
                    code = 1008, errorMsg = PurchaseResult.AlreadyPermanentMemErr().toJson()
                )
                this@NormalPurchase.finishPurchase(activity, purchaseReq)
                return@launch
            }
            val category: String = AppUtils.getAppName()
            //4. 请求后台自己的创建订单接口
            val finalCallback = object : PurchaseCallbackV2 {
                override fun onPurchase(purchaseResult: PurchaseResult) {
                    //1. 如果购买成功的话，需要调用后台的检查支付接口，查询支付结果
                    if (purchaseResult.code == 1000) {
                        // This order data was stored on the request just before startPurchase, so
                        // it is normally present by the time the handler reports success.
                        val orderDataV2 = purchaseReq.orderDataV2
                        if (orderDataV2 == null) {
                            callback.onPurchase(PurchaseResult.OrdNoNull())
                            return
                        }

                        val orderNo = orderDataV2.orderNo
                        if (orderNo == null) {
                            callback.onPurchase(PurchaseResult.OrdNoNull())
                            return
                        }
                        // 这里显示确认中状态
                        this@NormalPurchase.showStatus(
                            activity, purchaseReq, showConfirmingStatus = PurchaseResult.Confirming().toJson()
                        )
                        val outTradeNo = orderDataV2.outTradeNo
                        if (outTradeNo == null) {
                            callback.onPurchase(PurchaseResult.TradeNoNull())
                        } else {
                            // The query runs in a new coroutine so onPurchase returns at once. The
                            // 2000 ms delay comes before the backend is asked whether the order
                            // was paid.
                            activity.lifecycleScope.launch {
                                delay(2000)
                                val queryResult =
                                    OrderServicesV2.queryOrderPay(orderNo)
                                // Switching to Main keeps the caller's callbacks on the main
                                // thread whatever thread queryOrderPay finishes on.
                                withContext(Dispatchers.Main) {
                                    // Success needs both a successful Result and a non-null body.
                                    // Either failure sends ConfirmingErrNull instead of the
                                    // original purchase result.
                                    if (queryResult.isSuccess) {
                                        val baseModel = queryResult.getOrNull()
                                        if (baseModel != null) {
                                            //回调成功
                                            callback.onPurchase(purchaseResult)
                                            this@NormalPurchase.reportResult(
                                                activity, purchaseReq, PurchaseResult.PurchaseSuccess().toJson()

                                            )
                                        } else {
                                            callback.onPurchase(PurchaseResult.ConfirmingErrNull())
                                        }

                                    } else {
                                        callback.onPurchase(PurchaseResult.ConfirmingErrNull())

                                    }
                                    // Runs after all three outcomes of the payment query.
                                    this@NormalPurchase.finishPurchase(activity, purchaseReq)
                                }
                            }
                        }
                    } else {
                        // Any code other than 1000 is reported and finished at once, then
                        // forwarded unchanged.
                        this@NormalPurchase.reportResult(
                            activity, purchaseReq, purchaseResult.toJson()
                        )
                        this@NormalPurchase.finishPurchase(activity, purchaseReq)
                        callback.onPurchase(purchaseResult)
                    }
                }

                // The order is report, then finish, then forward, the same as for non-1000
                // purchase results.
                override fun onError(code: Int, errorMsg: String) {
                    this@NormalPurchase.reportResult(
                        activity, purchaseReq, errorMsg
                    )
                    this@NormalPurchase.finishPurchase(activity, purchaseReq)
                    callback.onError(code, errorMsg)
                }

                override fun onOrderData(orderData: OrderData) {
                    callback.onOrderData(orderData)
                }

            }

            // 未指定 payType 时按 payMethod 映射
            val payType = purchaseReq.payType?.takeIf { it != 0 } ?: when (purchaseReq.payMethod) {
                // Used only when payType is null or 0. For example, payMethod 4 maps to 5 and 5
                // maps to 4, while an unlisted method such as 3 yields null, which is passed to
                // createOrder as is.
                1 -> 1
                2 -> 2
                4 -> 5
                5 -> 4
                10 -> 21
                else -> null
            }

            // Every failure below goes through finalCallback.onError, so a failed order creation
            // is also reported and finished.
            val orderResult =
                OrderServicesV2.createOrder(purchaseReq.productId, payType)

            if (orderResult.isSuccess) {
                val baseResp = orderResult.getOrNull()
                if (baseResp != null) {
                    val orderData = baseResp.data
                    if (orderData != null) {
                        // This must come before startPurchase, because finalCallback later reads
                        // orderNo and outTradeNo from the request.
                        purchaseReq.setOrderDataV2(orderData)
                        finalCallback.onOrderData(orderData)
                        PurchaseUtil.handler.startPurchase(activity, purchaseReq, finalCallback)
                    } else {
                        finalCallback.onError(-1, "orderResult.getOrNull() is null")
                    }
                } else {
                    finalCallback.onError(-1, "orderResult.getOrNull() is null")
                }
            } else {
                val exceptionOrNull = orderResult.exceptionOrNull()
                // A ResultException carries the backend's own error code. Any other exception
                // collapses to -1, and a null message is replaced with a fixed text.
                if (exceptionOrNull is ResultException) {
                    val code = exceptionOrNull.errCode
                    val message = exceptionOrNull.message
                    finalCallback.onError(code, message ?: "orderResult is failure")

                } else {
                    finalCallback.onError(-1, "orderResult is failure")
                }

            }


        }


    }


}
