/*
 * Describes one purchase: which pay method to use, the product's id, name and price, and UI flags
 * for a toast and a loading dialog. The object is Parcelable, and its setters return the same
 * instance so calls can be chained. createConsumablesReq builds the usual request: it chooses the
 * pay method from the global AccountConfig pay and module flags, then fills in the product fields.
 * purchaseClass and purchaseClassV2 derive a numeric class from whatever payMethod holds when they
 * are read.
 */
package com.ralbenex.accountservices.proxy.req

import android.os.Parcelable
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.moudle.v2.OrderData
import com.ralbenex.accountservices.moudle.v2.ProductDataV2
import kotlinx.parcelize.Parcelize
import kotlin.jvm.JvmStatic

/**
 *
 * 购买请求
 */
@Parcelize
open class PurchaseReq(
) : Parcelable {

    /**
     * Defaults to 0, which is not one of the named PayMethod constants; purchaseClass maps it to
     * 1.
     */
    @PayMethod
    var payMethod = 0
        private set

    var payType: Int? = null
        private set

    var orderDataV2: OrderData? = null
        private set

    private var isManagedGoods = true

    var showToast = false
        private set

    var showLoadDialog = false
        private set

    var productId = ""
        private set

    /**
     * Backing value that the lazy productPrice property reads.
     */
    private var _productPrice = 0.0

    var productName = ""
        private set

    fun setProductDataV2(productDataV2: ProductDataV2): PurchaseReq {
        this.productDataV2 = productDataV2
        return this

    }

    var productDataV2: ProductDataV2? = null
        private set

    /**
     * Defaults to 2; createConsumablesReq sets it to 0.
     */
    @PriceType
    var priceType = 2
        private set

    /**
     * Computed on each read from payMethod. For example, PAYPAL (3) gives 4, GP (7) gives 16 and
     * H5_GP (9) gives 64. IAP, STRIPE and PAYPAL_USD all fall to the else branch and give 2.
     */
    val purchaseClass: Int
        get() {
            return when (payMethod) {
                0 -> 1
                PayMethod.PAYPAL -> 4
                PayMethod.GP -> 16
                PayMethod.APP -> 32
                PayMethod.H5_GP -> 64
                else -> 2
            }
        }

    /**
     * Uses the same mapping as purchaseClass, so the two always return equal values.
     */
    val purchaseClassV2: Int
        get() {
            return when (payMethod) {
                0 -> 1
                PayMethod.PAYPAL -> 4
                PayMethod.GP -> 16
                PayMethod.APP -> 32
                PayMethod.H5_GP -> 64
                else -> 2
            }
        }

    /**
     * The value of _productPrice is captured the first time this is read and then kept. A
     * setProductPrice call after that first read does not change what this property returns.
     */
    val productPrice by lazy { _productPrice }


    /**
     * developerPayload 扩展字段
     */
    var developerPayload = ""
        private set

    fun setDeveloperPayload(developerPayload: String): PurchaseReq {
        this.developerPayload = developerPayload
        return this
    }

    fun setOrderDataV2(orderData: OrderData): PurchaseReq {
        this.orderDataV2 = orderData
        return this
    }

    fun setPayMethod(@PayMethod payMethod: Int): PurchaseReq {
        this.payMethod = payMethod

        return this
    }

    fun setPayType(@PayType payType: Int): PurchaseReq {
        this.payType = payType

        return this
    }

    fun setPriceType(@PriceType priceType: Int): PurchaseReq {
        this.priceType = priceType

        return this
    }

    fun setShowLoadDialog(showLoadDialog: Boolean): PurchaseReq {
        this.showLoadDialog = showLoadDialog
        return this
    }

    fun setShowToast(showToast: Boolean): PurchaseReq {
        this.showToast = showToast

        return this
    }

    fun setProductId(productId: String): PurchaseReq {
        this.productId = productId
        return this
    }

    fun setProductName(productName: String): PurchaseReq {
        this.productName = productName
        return this
    }

    fun setProductPrice(productPrice: Double): PurchaseReq {
        this._productPrice = productPrice
        return this
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * 创建消耗产品的购买请求
         */
        @JvmStatic
        fun createConsumablesReq(productId: String, productName: String, productPrice: Double): PurchaseReq {
            // Takes the first pay method whose pay-config flag is enabled and whose module is
            // present, checking GP, PayPal, PayPal USD, Stripe and H5 GP in that order, and falls
            // back to IAP. For example, if GP is enabled without its module and PayPal is enabled
            // with its module, the result is PAYPAL, and purchaseClass then reports 4.
            val req = PurchaseReq()

            val accountConfig = AccountConfig.instance

            val paymentPageType: Int = when {
                accountConfig.payConfig.isGpEnabled() && accountConfig.moduleConfig.hasGpModule() ->  PayMethod.GP
                accountConfig.payConfig.isPaypalEnabled() && accountConfig.moduleConfig.hasPaypalModule() -> PayMethod.PAYPAL
                accountConfig.payConfig.isPaypalUsdEnabled() && accountConfig.moduleConfig.hasPaypalUsdModule() -> PayMethod.PAYPAL_USD
                accountConfig.payConfig.isStripeEnabled() && accountConfig.moduleConfig.hasStripeModule() -> PayMethod.STRIPE
                accountConfig.payConfig.isH5GpEnabled() && accountConfig.moduleConfig.hasH5GpModule() -> PayMethod.H5_GP
                else -> PayMethod.IAP
            }
            req.setPayMethod(paymentPageType)
            req.setShowToast(true)
            req.setShowLoadDialog(true)

            req.setProductId(productId)
            req.setProductName(productName)
            req.setProductPrice(productPrice)
            req.setPriceType(0)

            return req

        }

    }
}
