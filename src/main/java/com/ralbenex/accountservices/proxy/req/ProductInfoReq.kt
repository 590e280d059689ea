/*
 * Holds the options for a product-detail query as one mutable object whose setters return the same
 * instance, so calls can be chained. ofProductIds is the usual entry point. It reads the global
 * AccountConfig module and channel flags to choose a product class, stores the requested ids and
 * forces notCache on. Later readers get the options back through the is… getters and the public
 * productClass and productIds.
 */
package com.ralbenex.accountservices.proxy.req

import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.ModuleConfig

/**
 *
 *  商品详情请求
 */


class ProductInfoReq {


    companion object {

        /**
         * With no ids, queryAll stays true, so the request covers every product of the resolved
         * class. Every request built here has notCache set to true.
         */
        fun ofProductIds(
            vararg reqProductID: String,
        ): ProductInfoReq {
            val req = ProductInfoReq()
            req.setProductClass(resolveProductClass())
            req.setProductIds(reqProductID.toList())
            req.setNotCache(true)

            return req
        }

        fun resolveProductClass(): Int {

            // The first matching branch wins. For example, a build with both the H5 GP and oversea
            // GP modules gets OVERSEA_GP even when Roki is also present. Roki wins at the top
            // level only when the channel also enables it. If the else branch returns
            // MAINLAND_ROKI, the Roki module is present but the channel flag is off; failing that,
            // it falls through to IOS_GP or ALL_GP.
            return when {
                AccountConfig.instance.moduleConfig.hasH5GpModule() &&
                    AccountConfig.instance.moduleConfig.hasOverseaGpModule() -> ProductsClass.OVERSEA_GP
                AccountConfig.instance.channelConfig.isRokiEnabled() &&
                    AccountConfig.instance.moduleConfig.hasRokiModule() -> ProductsClass.MAINLAND_ROKI
                AccountConfig.instance.moduleConfig.hasPaypalGpModule() -> ProductsClass.PAYPAL_GP
                else -> {
                    val config: ModuleConfig = AccountConfig.instance.moduleConfig
                    when {
                        config.hasRokiModule() -> ProductsClass.MAINLAND_ROKI
                        config.hasIosGpModule() -> ProductsClass.IOS_GP
                        config.hasPaypalGpModule() -> ProductsClass.PAYPAL_GP
                        else -> ProductsClass.ALL_GP
                    }
                }
            }
        }
    }

    /**
     * One of the ProductsClass bit values, or 0 until setProductClass is called.
     */
    var productClass = 0
        private set

    @ProductType
    private var requestType = ProductType.ONLY_INAPP

    var productIds: List<String>? = null
        private set

    /**
     * Starts true, and only setProductIds clears it, once it is given a non-empty list.
     */
    private var queryAll = true


    private var preUseLocalData = false
    private var skipCache = false


    private var useDefault = true
    private var notCache = false
    private var resultSortByPrice = false


    private var needLoginCallback: (() -> Unit)? = null

    var classOverride: Int? = null

    fun setNeedLoginCallback(needLoginCallback: (() -> Unit)?): ProductInfoReq {
        this.needLoginCallback = needLoginCallback
        return this
    }

    fun setNotCache(
        notCache: Boolean,
    ): ProductInfoReq {
        this.notCache = notCache
        return this
    }

    fun isNotCache(): Boolean {
        return notCache
    }

    fun isQueryAll(): Boolean {
        return queryAll
    }

    fun setPreUseLocalData(
        preUseLocalData: Boolean,
    ): ProductInfoReq {
        this.preUseLocalData = preUseLocalData
        return this
    }

    fun isPreUseLocalData(): Boolean {
        return preUseLocalData
    }

    fun setProductClass(
        @ProductsClass productClass: Int,
    ): ProductInfoReq {
        this.productClass = productClass
        return this
    }

    /**
     * The list reference is stored as given. An empty list leaves queryAll as it was, so it cannot
     * turn a query for specific ids back into a query for all products.
     */
    fun setProductIds(reqProductIDs: List<String>): ProductInfoReq {

        productIds = reqProductIDs
        if (reqProductIDs.isNotEmpty()) {
            queryAll = false
        }

        return this
    }


    fun isSkipCache(): Boolean {
        return skipCache
    }


    fun isUseDefault(): Boolean {
        return useDefault
    }

    fun isResultSortByPrice(): Boolean {
        return resultSortByPrice
    }

    fun setResultSortByPrice(
        resultSortByPrice: Boolean,
    ): ProductInfoReq {
        this.resultSortByPrice = resultSortByPrice
        return this
    }

}
