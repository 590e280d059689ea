/*
 * Process-wide registry that routes product queries and purchases to the IPurchase module
 * registered for a numeric class. On first use, init finds BasePurchase implementations through
 * ServiceLoader and files each under its getProductClass() value. Each entry point validates
 * first, throwing IllegalArgumentException for class 1 or an unregistered class, then looks the
 * module up again and delegates to it.
 */
package com.ralbenex.accountservices.manager.purchase

import android.util.SparseArray
import androidx.activity.ComponentActivity
import com.ralbenex.accountservices.BasePurchase
import com.ralbenex.accountservices.proxy.IPurchase
import com.ralbenex.accountservices.proxy.PurchaseCallbackV2
import com.ralbenex.accountservices.proxy.req.ProductInfoReq
import com.ralbenex.accountservices.proxy.req.PurchaseReq
import com.ralbenex.accountservices.utils.AsLog
import java.util.ServiceLoader

object PurchaseManager {

    /**
     * Keyed by product class; SparseArray.get yields null for an absent key, which every lookup
     * below relies on.
     */
    private val purchases: SparseArray<IPurchase> = SparseArray<IPurchase>()

    init {
        // The purchase modules this build holds register themselves under their purchase type.
        ServiceLoader.load(BasePurchase::class.java, BasePurchase::class.java.classLoader).forEach {
            registerPurchase(it)
        }
    }

    /**
     * Passes only by returning false, since every failure is thrown. For productClass 5 with no
     * module registered under 5, it throws.
     */
    fun validateProductInfo(req: ProductInfoReq, isV2Api: Boolean = false): Boolean {
        return when (req.productClass) {
            // 1 is the NONE product class
            1 -> {
                throw IllegalArgumentException("ProductClass can not be NONE, please set ProductsClass, example: req.setProductClass()")
            }
            else -> {
                if (purchases[req.productClass] == null) {
                    throw IllegalArgumentException(
                        "Not found IPurchase by ProductClass is " + req.productClass + ", please check Is the corresponding SDK integrated"
                    )
                }
                false
            }

        }
    }

    fun validatePurchaseReq(req: PurchaseReq, isV2Api: Boolean = false): Boolean {
        var purchaseClass = if (isV2Api) req.purchaseClassV2 else req.purchaseClass
        return when (purchaseClass) {
            // 1 is the NONE product class
            1 -> {
                throw IllegalArgumentException("ProductClass can not be NONE, please set P, example: req.setProductClass()")
            }
            else -> {
                if (purchases[purchaseClass] == null) {
                    throw IllegalArgumentException(
                        "Not found IPurchase by ProductClass is " + purchaseClass + ", please check Is the corresponding SDK integrated"
                    )
                }
                false
            }

        }
    }


    fun registerPurchase(purchase: IPurchase) {
        // A later module with the same class replaces the earlier one, so the last one registered
        // wins.
        purchases.put(purchase.getProductClass(), purchase)
    }

    /**
     * Returns null rather than throwing when no module is registered for the class.
     */
    fun queryProducts(productsClass: Int): List<Any>? {
        val iPurchase = purchases[productsClass]
        if (iPurchase != null){
            return iPurchase.getProducts(productsClass)
        }
        return null
    }

    suspend fun obtainProductInfo(req: ProductInfoReq): Result<Any?> {
        validateProductInfo(req)
        AsLog.logText("obtainProductInfo = " + req.productClass)
        // Errors from validation are thrown, not wrapped in the returned Result.
        return purchases[req.productClass]?.obtainProductInfo(req)
            ?: Result.failure<Any?>(
                IllegalArgumentException(
                    "Not found IPurchase by ProductClass is " + req.productClass + ", please check Is the corresponding SDK integrated"
                )
            )
    }

    fun startPurchase(activity: ComponentActivity, purchaseReq: PurchaseReq, callback: PurchaseCallbackV2) {

        validatePurchaseReq(purchaseReq)
        AsLog.logText("purchaseReq = " + purchaseReq.purchaseClassV2)
        // Dispatches on purchaseClassV2. The safe call makes this a silent no-op if no module is
        // registered for that class.
        purchases[purchaseReq.purchaseClassV2]?.startPurchase(activity, purchaseReq, callback)

    }


}
