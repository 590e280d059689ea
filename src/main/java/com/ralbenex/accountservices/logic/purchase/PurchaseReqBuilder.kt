/*
 * Builds a PurchaseReq from a ProductDataV2 on the IO dispatcher, using the same price-type and
 * pay-method rules as PurchaseKit's oneTimePurchase. The difference is that the method for the
 * dual Alipay and WeChat Pay case comes from a suspending chooser rather than a parameter. A null
 * return means the chooser gave 0 and no request should be sent.
 */
package com.ralbenex.accountservices.logic.purchase

import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.moudle.v2.ProductDataV2
import com.ralbenex.accountservices.proxy.req.PurchaseReq
import com.ralbenex.accountservices.utils.AsLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 根据商品信息构建支付请求，同时开启支付宝和微信支付时由 [chooseDialogShow] 选择支付方式
 */
internal  suspend fun getPurchaseReqV2(
    productDataV2: ProductDataV2, chooseDialogShow:suspend (CoroutineScope,ProductDataV2) -> Int
): PurchaseReq? = withContext(Dispatchers.IO) {
        val config = AccountConfig.instance.moduleConfig
        val r = PurchaseReq()
        r.setShowLoadDialog(true)
        r.setShowToast(true)
        r.setProductDataV2(productDataV2)
        productDataV2.pid?.let { r.setProductId("$it") }
        r.setProductName("${productDataV2.subject}-${productDataV2.title}")
        r.setProductPrice(productDataV2.price)
        // For example, productType 1201 gives 1, 1101 gives 2, and 1001, 1002 or any unknown type
        // give 0.
        r.setPriceType(when (productDataV2.productType) {
            1001, 1002 -> {
                0
            }

            1201 -> {
                1
            }

            1101 -> {
                2
            }

            else -> {
                0
            }
        })
        productDataV2.payType?.let { r.setPayType(it) }

        when {
            // The first matching branch wins, so IAP mode and overseas settings override any
            // wallet or pay channels; if nothing matches, the pay method is left unset.
            config.isIapMode -> {
                r.setPayMethod(9)
            }

            config.isOverseas -> {
                if (productDataV2.productType == 1101
                    || productDataV2.productType == 1001
                ) {
                    r.setPayMethod(7)
                } else {
                    if (config.hasSubscription) {
                        r.setPayMethod(10)
                    } else {
                        r.setPayMethod(7)
                    }
                }

            }

            config.hasWallet -> {
                r.setPayMethod(3)
            }

            productDataV2.payType == 12 -> {
                r.setPayMethod(8)
            }

            config.hasAliPay && config.hasWechatPay -> {

                // The chooser receives this withContext scope and runs on the IO dispatcher, so
                // any dialog it shows has to switch to the main thread itself.
                val method = chooseDialogShow(this,productDataV2)

                // Zero means no method was picked; the builder then returns null and the partly
                // filled request is discarded.
                if (method == 0) {
                    AsLog.logText("no choose method")
                    return@withContext null
                }

                r.setPayMethod(method)
            }

            config.hasUnionPay -> {
                r.setPayMethod(4)
            }

            config.hasGooglePay -> {
                r.setPayMethod(5)
            }

            config.hasAliPay -> {
                r.setPayMethod(1)
            }

            config.hasWechatPay -> {
                r.setPayMethod(2)
            }
        }

        r
}
