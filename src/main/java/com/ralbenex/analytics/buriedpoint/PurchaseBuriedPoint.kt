/*
 * Records purchase-flow analytics events on top of BuriedPoint: source, product click, order,
 * order state and pay state. Each public method returns the same instance, so calls can be
 * chained. Callers set the parameter keys first, because a blank order, pay or product key makes
 * tracking throw. They must also call trackFrom before the other events, since trackEvent writes
 * nothing while from is null. Each tracking method puts its own keyed parameter and then calls
 * trackEvent, which writes several detailKey parameters whose values depend on addChannel and
 * addMem.
 */
package com.ralbenex.analytics.buriedpoint

import androidx.lifecycle.LifecycleOwner
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.JniLib
import com.ralbenex.accountservices.utils.AsLog
import com.ralbenex.analytics.IAnalytics
import com.blankj.utilcode.util.Utils

class PurchaseBuriedPoint(
    lifecycleOwner: LifecycleOwner?,
    analytics: IAnalytics?,
    eventID: String,
    params: HashMap<String, String>?,
    builder: java.lang.StringBuilder?
) : BuriedPoint(lifecycleOwner, analytics, eventID, params, builder) {

    /**
     * Parameter keys passed to putParam; they start empty, and the check methods treat a blank key
     * as unset.
     */
    private var sourceKey: String = ""
    private var productClickKey: String = ""
    private var productKey: String = ""
    private var orderStateKey: String = ""
    private var payStateKey: String = ""
    private var detailKey: String = ""


    /**
     * Set by trackFrom and by the product tracking calls, then reused by every later trackEvent;
     * from stays null until trackFrom runs.
     */
    private var from: String? = null
    private var productName: String? = null


    /**
     * Choose which leading values trackEvent prepends: the channel from AccountConfig, the status,
     * or both.
     */
    private var addChannel: Boolean = false
    private var addMem: Boolean = false


    /**
     * 订单失败打点
     */
    fun orderFail(vararg msg: String): PurchaseBuriedPoint {
        trackOrder("OrderFail", *msg)
        // The status is refreshed only after tracking, so this event carries the status from the
        // previous update.
        updateStatus()
        return this
    }

    /**
     * A blank orderStateKey throws IllegalArgumentException. The state is put alone and, when
     * extra values exist, again with them appended. For example, OrderFail with msg timeout puts
     * (orderStateKey, OrderFail) and then (orderStateKey, OrderFail, timeout) before trackEvent
     * runs.
     */
    fun trackOrder(state: String, vararg msg: String) {
        checkOrderStateKey()
        putParam(orderStateKey, state).release()
        if (msg.isNotEmpty()) {
            putParam(orderStateKey, state, *msg).release()
        }
        trackEvent(state, *msg)
    }

    /**
     * 订单成功打点
     */
    fun orderSuccess(vararg msg: String): PurchaseBuriedPoint {
        trackOrder("OrderSuccess", *msg)
        updateStatus()
        return this
    }

    /**
     * 支付取消打点
     */
    fun payCancel(vararg msg: String): PurchaseBuriedPoint {
        trackPay("PayCancel", *msg)
        updateStatus()
        return this
    }

    /**
     * 支付失败打点
     */
    fun payFail(vararg msg: String): PurchaseBuriedPoint {
        trackPay("PayFail", *msg)
        updateStatus()
        return this
    }

    /**
     * 下单打点
     */
    fun trackProductOrder(productName: String, vararg msg: String): PurchaseBuriedPoint {
        checkProductKey()
        // Stored so that later trackEvent calls report this product instead of the literal "null".
        this.productName = productName
        putParam(productKey, productName, *msg).release()
        trackEvent("order", *msg)
        AsLog.logInfoWithTag("UMAnalytics", "")
        AsLog.logInfoWithTag("UMAnalytics", "")
        return this
    }

    /**
     * 订阅退出
     */
    fun unsubscribe(vararg msg: String): PurchaseBuriedPoint {
        // Unlike the other outcome methods, this one recomputes status before tracking, so this
        // event carries the fresh status.
        updateStatus()
        trackPay("订阅退出", *msg)
        return this
    }

    /**
     * 支付相关打点
     */
    private fun trackPay(state: String, vararg values: String) {
        // A blank payStateKey throws IllegalArgumentException here, before anything is put.
        checkPayStateKey()
        putParam(payStateKey, state).release()
        if (values.isNotEmpty()) {
            putParam(payStateKey, state, *values).release()
        }
        trackEvent(state, *values)
        AsLog.logInfoWithTag("UMAnalytics", "")
        AsLog.logInfoWithTag("UMAnalytics", "")
    }

    /**
     * 支付成功打点
     */
    fun paySuccess(vararg msg: String): PurchaseBuriedPoint {
        trackPay("PaySuccess", *msg)
        updateStatus()
        return this
    }

    /**
     * 商品点击打点
     */
    fun trackProductClick(productName: String, vararg msg: String): PurchaseBuriedPoint {
        // A blank productClickKey is only logged, not thrown, and tracking continues.
        checkProductClickKey()
        this.productName = productName
        putParam(productClickKey, productName, *msg).release()
        trackEvent("click", *msg)
        AsLog.logInfoWithTag("UMAnalytics", "")
        AsLog.logInfoWithTag("UMAnalytics", "")
        return this
    }

    fun setAddChannel(isAdd: Boolean): PurchaseBuriedPoint {
        this.addChannel = isAdd
        return this
    }

    /**
     * Enabling recomputes status at once. Disabling leaves status as it is until the next
     * updateStatus call, which then sets "NNN".
     */
    fun setAddMem(isAdd: Boolean): PurchaseBuriedPoint {
        this.addMem = isAdd
        if (isAdd) {
            updateStatus()
        }
        return this
    }

    fun setDetailKey(key: String): PurchaseBuriedPoint {
        this.detailKey = key
        return this
    }

    fun setOrderStateKey(key: String): PurchaseBuriedPoint {
        orderStateKey = key
        return this
    }

    fun setPayStateKey(key: String): PurchaseBuriedPoint {
        payStateKey = key
        return this
    }

    fun setProductClickKey(key: String): PurchaseBuriedPoint {
        productClickKey = key
        return this
    }

    fun setProductKey(key: String): PurchaseBuriedPoint {
        productKey = key
        return this
    }

    fun setSourceKey(key: String): PurchaseBuriedPoint {
        sourceKey = key
        return this
    }

    /**
     * 来源打点
     */
    fun trackFrom(from: String, vararg msg: String): PurchaseBuriedPoint {
        this.from = from
        // The source parameter is written only when sourceKey is set, but from is stored either
        // way, which lets trackEvent run.
        if (checkSourceKey()) putParam(sourceKey, from, *msg).release()
        AsLog.logInfoWithTag("UMAnalytics", "")
        return this
    }

    /**
     * Status value that trackEvent includes when addMem is true; it starts as "M" and is replaced
     * by updateStatus.
     */
    private var status = "M"

    /**
     * Without addMem the status becomes "NNN". Otherwise the two callbacks passed to JniLib.m set
     * "NMM" or "SMM", and an exception sets "EMM".
     */
    private fun updateStatus(): PurchaseBuriedPoint {
        if (!addMem) {
            status = "NNN"
        } else {
            try {
                JniLib.m(Utils.getApp(),
                    { status = "NMM" },
                    { status = "SMM" })
            } catch (ignored: Exception) {
                ignored.printStackTrace()
                status = "EMM"
            }
        }
        return this
    }

    /**
     * This check only logs when eventId is blank; callers continue whatever it returns.
     */
    private fun checkEventId(): Boolean {
        if (eventId.isBlank()) {
            AsLog.logMessage("eventID is blank, please set eventID first")
            return false
        }
        return true
    }

    /**
     * The order, pay and product key checks throw IllegalArgumentException, while the click and
     * source checks below only log and return false.
     */
    private fun checkOrderStateKey() {
        checkEventId()
        if (orderStateKey.isBlank()) {
            throw IllegalArgumentException("请先设置支付状态key KEY_ORDER_STATE")
        }
    }

    private fun checkPayStateKey() {
        checkEventId()
        if (payStateKey.isBlank()) {
            throw IllegalArgumentException("请先设置支付状态key KEY_PAY_STATE")
        }
    }

    private fun checkProductKey() {
        checkEventId()
        if (productKey.isBlank()) {
            throw IllegalArgumentException("请先设置商品key KEY_PRODUCT")
        }
    }

    private fun checkProductClickKey(): Boolean {
        checkEventId()
        if (productClickKey.isBlank()) {
            AsLog.logMessage("请先设置商品key KEY_PRODUCT_Click")
            return false
        }
        return true
    }

    private fun checkSourceKey(): Boolean {
        checkEventId()
        if (sourceKey.isBlank()) {
            AsLog.logMessage("请先设置来源key KEY_SOURCE,否则不执行来源埋点")
            return false
        }
        return true
    }

    /**
     * 总埋点
     */
    fun trackEvent(state: String?, vararg msg: String): PurchaseBuriedPoint {
        // Returns at once while from is unset, so nothing is recorded before trackFrom; a missing
        // product name becomes the literal "null".
        val from = from ?: return this
        val productName = productName ?: "null"
        // A null or blank state is left out of every value list; otherwise the state follows
        // productName.
        if (state.isNullOrBlank()) {
            putParam(detailKey, from, productName, *msg).release()
            // At most one prefixed variant is put: channel and status when both flags are set,
            // otherwise whichever flag is set, otherwise none.
            if (addChannel && addMem) {
                putParam(detailKey, AccountConfig.getInstance().getChannelInfo().getChannel(), status, from, productName)
                    .release()
            } else if (addChannel) {
                putParam(detailKey, AccountConfig.getInstance().getChannelInfo().getChannel(), from, productName).release()
            } else if (addMem) {
                putParam(detailKey, status, from, productName).release()
            }
            //              自埋点
            if (msg.isNotEmpty()) {
                putParam(detailKey, from, productName).release()
                if (addChannel && addMem) {
                    putParam(detailKey, AccountConfig.getInstance().getChannelInfo().getChannel(), status, from, productName, *msg).release()
                } else if (addChannel) {
                    putParam(detailKey, AccountConfig.getInstance().getChannelInfo().getChannel(), from, productName, *msg).release()
                } else if (addMem) {
                    putParam(detailKey, status, from, productName, *msg).release()
                }
            }
        } else {
            putParam(detailKey, from, productName, state, *msg).release()
            // Example with addChannel only, state PaySuccess and msg x. The puts are (from,
            // product, PaySuccess, x), then (channel, from, product, PaySuccess), then (from,
            // product, PaySuccess), then (channel, from, product, PaySuccess, x).
            if (addChannel && addMem) {
                putParam(detailKey, AccountConfig.getInstance().getChannelInfo().getChannel(), status, from, productName, state)
                    .release()
            } else if (addChannel) {
                putParam(detailKey, AccountConfig.getInstance().getChannelInfo().getChannel(), from, productName, state)
                    .release()
            } else if (addMem) {
                putParam(detailKey, status, from, productName, state).release()
            }
            //              自埋点
            if (msg.isNotEmpty()) {
                putParam(detailKey, from, productName, state).release()
                if (addChannel && addMem) {
                    putParam(detailKey, AccountConfig.getInstance().getChannelInfo().getChannel(), status, from, productName, state, *msg).release()
                } else if (addChannel) {
                    putParam(detailKey, AccountConfig.getInstance().getChannelInfo().getChannel(), from, productName, state, *msg).release()
                } else if (addMem) {
                    putParam(detailKey, status, from, productName, state, *msg).release()
                }
            }
        }
        return this
    }

    companion object {
        /**
         * Builds an instance with no lifecycle owner, analytics or params and an empty eventID, so
         * checkEventId logs on each tracking call.
         */
        fun createDefault(): PurchaseBuriedPoint {
            return PurchaseBuriedPoint(null, null, "", null, null)
        }
    }
}
