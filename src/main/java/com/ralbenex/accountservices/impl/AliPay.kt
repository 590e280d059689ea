/*
 * Routes a purchase request to Alipay based on the order's signType. "sign-to-pay" opens the
 * Alipay app through a deep link that carries the URL-encoded sign info. "pay-to-sign" and a null
 * signType run the SDK's PayTask.payV2, with signInfo or payInfo as the order string. The SDK call
 * runs on the IO dispatcher in the activity's lifecycleScope, and its resultStatus is mapped on
 * the main thread into a PurchaseResult for the callback. Missing order data or a missing info
 * string is reported at once, and no payment starts.
 */
package com.ralbenex.accountservices.impl

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.alipay.sdk.app.PayTask
import com.ralbenex.accountservices.moudle.PayOrderData
import com.ralbenex.accountservices.moudle.v2.OrderData
import com.ralbenex.accountservices.proxy.IPurchasePayProxy
import com.ralbenex.accountservices.proxy.PurchaseCallback
import com.ralbenex.accountservices.proxy.PurchaseCallbackV2
import com.ralbenex.accountservices.proxy.PurchaseResult
import com.ralbenex.accountservices.proxy.PurchaseResultData
import com.ralbenex.accountservices.proxy.req.PurchaseReq
import com.ralbenex.accountservices.utils.AsLog
import com.google.auto.service.AutoService
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * AutoService writes a ServiceLoader entry, so callers can find this class as an IPurchasePayProxy
 * without referencing it directly.
 */
@AutoService(IPurchasePayProxy::class)
class AliPay : IPurchasePayProxy {
    @Override
    override fun pay(
        activity: ComponentActivity,
        purchaseReq: PurchaseReq,
        callback: PurchaseCallbackV2
    ) {
        val orderData = purchaseReq.orderDataV2

        // A null orderDataV2 ends the request with OrdNull before anything is logged or launched.
        if (orderData == null) {
            callback.onPurchase(PurchaseResult.OrdNull())
            return
        }

        AsLog.logArray("sssssssss",orderData.toString())

        // This is an exact string match, and this branch reads signInfo rather than payInfo.
        if (orderData.signType == "sign-to-pay") {
            // 走签约（独立app） 模式
            val signInfo = orderData.signInfo
            if (signInfo != null) {
                openAliPayApp(activity, purchaseReq, signInfo, callback)
            } else {
                callback.onPurchase(PurchaseResult.PayInfoNull())
            }

        } else if (orderData.signType == "pay-to-sign") {
            val signInfo = orderData.signInfo
            if (signInfo != null) {
                // Pay-to-sign hands signInfo to the same SDK path that normal payment uses.
                aliPayV2(activity, purchaseReq, orderData, signInfo, callback)
            } else {
                callback.onPurchase(PurchaseResult.PayInfoNull())
            }

        } else if (orderData.signType == null) {
            // 正常的 模式
            val payInfo = orderData.payInfo
            // Normal payment uses payInfo as the SDK order string.
            if (payInfo != null) {
                aliPayV2(activity, purchaseReq, orderData, payInfo, callback)
            } else {
                callback.onPurchase(PurchaseResult.PayInfoNull())
            }
        }
    }

    @Override
    override fun getChannelId(): Int {
        // This channel id distinguishes this proxy from other IPurchasePayProxy implementations.
        return 1
    }

    //调用支付宝sdk
    //新接口
    fun aliPayV2(
        activity: ComponentActivity,
        purchaseReq: PurchaseReq,
        orderData: OrderData,
        data: String,
        callback: PurchaseCallbackV2,
    ) {
        // PayTask.payV2 blocks until the user leaves the payment screen, so it runs off the main
        // thread. Because the coroutine is tied to lifecycleScope, it is cancelled if the activity
        // is destroyed.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val alipay = PayTask(activity)
            //调用新接口，获取payV2返回值
            val result = alipay.payV2(data, true)

            // The switch to Main lets callback code touch the UI directly.
            withContext(Dispatchers.Main) {
                // The result is a map of strings. If the resultStatus key is absent, toString
                // gives "null", which matches no branch. For example, "9000" maps to
                // PurchaseSuccess and "6001" maps to Cancel.
                when (result["resultStatus"].toString()) {
                    "6001" -> callback.onPurchase(PurchaseResult.Cancel())
                    "8000" -> callback.onPurchase(PurchaseResult.Confirming())
                    "9000" -> {
                        // Attaching the request to the order lets the success data carry both the
                        // request and the order.
                        orderData.purchaseReq = purchaseReq
                        callback.onPurchase(
                            PurchaseResult.PurchaseSuccess(
                                PurchaseResultData(
                                    purchaseReq,
                                    null,
                                    orderData
                                )
                            )
                        )
                    }

                    "4001" -> callback.onPurchase(PurchaseResult.NotInstallAli())
                    "4000" -> callback.onPurchase(PurchaseResult.PurchaseFail())
                    "5000" -> callback.onPurchase(PurchaseResult.FrequentOperations())
                }
            }
        }
    }

    //调用支付宝sdk
    private fun aliPay(
        activity: ComponentActivity,
        purchaseReq: PurchaseReq,
        orderData: PayOrderData,
        data: String,
        callback: PurchaseCallback
    ) {
        // This follows the same flow as aliPayV2 but uses PayOrderData and
        // PurchaseCallback.onResult, and its success data has no middle argument.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val alipay = PayTask(activity)
            //调用新接口，获取payV2返回值
            val result = alipay.payV2(data, true)

            withContext(Dispatchers.Main) {
                when (result["resultStatus"].toString()) {
                    "6001" -> callback.onResult(PurchaseResult.Cancel())
                    "8000" -> callback.onResult(PurchaseResult.Confirming())
                    "9000" -> {
                        orderData.purchaseReq = purchaseReq
                        callback.onResult(PurchaseResult.PurchaseSuccess(PurchaseResultData(purchaseReq, orderData)))
                    }

                    "4001" -> callback.onResult(PurchaseResult.NotInstallAli())
                    "4000" -> callback.onResult(PurchaseResult.PurchaseFail())
                    "5000" -> callback.onResult(PurchaseResult.FrequentOperations())
                }
            }
        }
    }

    /**
     * Starts a signing flow in the Alipay app rather than paying inside this process.
     */
    fun openAliPayApp(
        activity: ComponentActivity,
        purchaseReq: PurchaseReq,
        signInfo: String,
        callback: PurchaseCallbackV2
    ) {
        // URL-encoding signInfo keeps its own & and = characters from splitting the deep-link
        // query string.
        try {
            //进行签约（独立app）
            val url =
                "alipays://platformapi/startapp?appId=60000157&appClearTop=false&startMultApp=YES&sign_params=" +
                        URLEncoder.encode(signInfo, "utf-8")
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            activity.startActivity(intent)
            // SubGoBackApp only says the user was sent to the app; the signing outcome is not
            // known here.
            callback.onPurchase(PurchaseResult.SubGoBackApp())
        } catch (e: UnsupportedEncodingException) {
            callback.onPurchase(PurchaseResult.PurchaseFail())
            e.printStackTrace()
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            // ActivityNotFoundException means nothing handles the alipays scheme, so it is
            // reported as NotInstallAli.
            callback.onPurchase(PurchaseResult.NotInstallAli())
        } catch (e: Exception) {
            e.printStackTrace()
            // Any other exception is reported as a generic PurchaseFail.
            callback.onPurchase(PurchaseResult.PurchaseFail())
        }
    }
}
