/*
 * Gives purchase modules default behaviour. The product class is the purchase type, and
 * startPurchase goes straight to purchaseV2. Products come from OrderServicesV2 through a cache
 * keyed by product class and shared by all modules.
 */
package com.ralbenex.accountservices

import androidx.activity.ComponentActivity
import com.ralbenex.accountservices.moudle.v2.ProductDataV2
import com.ralbenex.accountservices.proxy.IPurchase
import com.ralbenex.accountservices.proxy.PurchaseCallbackV2
import com.ralbenex.accountservices.proxy.req.ProductInfoReq
import com.ralbenex.accountservices.proxy.req.PurchaseReq
import com.ralbenex.accountservices.servicesV2.OrderServicesV2

/**
 * A purchase module, found by ServiceLoader and registered in PurchaseManager under its purchase
 * type (the product class it serves). Its products come from the account server.
 */
interface BasePurchase : IPurchase {

    fun getPurchaseType(): Int

    fun purchaseV2(activity: ComponentActivity, purchaseReq: PurchaseReq, callback: PurchaseCallbackV2)

    override fun getProductClass(): Int = getPurchaseType()

    override fun getProducts(productsClass: Int): List<Any>? = productCache[productsClass]

    override suspend fun obtainProductInfo(req: ProductInfoReq): Result<Any?> {
        // The cache answers only when the request allows caching and names no ids.
        if (!req.isNotCache() && req.productIds.isNullOrEmpty()) {
            productCache[req.productClass]?.let { return Result.success(it) }
        }
        val ids = req.productIds
        // With no ids, the full list is fetched. Ids are joined with commas, so ["a","b"] is sent
        // as a,b.
        val result = if (ids.isNullOrEmpty()) OrderServicesV2.getProducts(null, true)
        else OrderServicesV2.getProductsByIds(ids.joinToString(","))
        return result.map { model ->
            val products: List<ProductDataV2> = model.data ?: emptyList()
            val sorted = if (req.isResultSortByPrice()) products.sortedBy { it.price } else products
            // Only full lists are cached, kept in the order this request asked for, so an id
            // lookup never replaces a class's list.
            if (ids.isNullOrEmpty()) productCache[req.productClass] = sorted
            sorted
        }
    }

    override fun startPurchase(activity: ComponentActivity, purchaseReq: PurchaseReq, callback: PurchaseCallbackV2) {
        purchaseV2(activity, purchaseReq, callback)
    }

    companion object {
        private val productCache = HashMap<Int, List<ProductDataV2>>()
    }
}
