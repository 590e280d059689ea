package com.ralbenex.accountservices.proxy

import androidx.activity.ComponentActivity
import com.ralbenex.accountservices.proxy.req.ProductInfoReq
import com.ralbenex.accountservices.proxy.req.PurchaseReq

/**
 * What PurchaseManager keeps per product class: the products and the purchase.
 */
interface IPurchase {
    fun getProductClass(): Int

    /** The products last loaded for the class, or null. */
    fun getProducts(productsClass: Int): List<Any>?

    suspend fun obtainProductInfo(req: ProductInfoReq): Result<Any?>

    fun startPurchase(activity: ComponentActivity, purchaseReq: PurchaseReq, callback: PurchaseCallbackV2)
}
