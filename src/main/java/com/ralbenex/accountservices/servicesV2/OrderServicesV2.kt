/*
 * Exposes order and subscription-product requests as suspend functions. Each method builds one
 * request from orderApi and passes it, with the caller's isToast flag, to the inherited
 * awaitObservable, which produces the result the caller awaits. The methods share no state besides
 * orderApi, so they can be called in any order, but they must run inside a coroutine.
 */
package com.ralbenex.accountservices.servicesV2

import com.ralbenex.accountservices.api.v2.OrderApi
import com.ralbenex.accountservices.moudle.v2.OrderModel
import com.ralbenex.accountservices.moudle.v2.ProductModel
import com.ralbenex.accountservices.netV2.ServerV2API

/**
 * A singleton, so every caller shares the one orderApi captured when the object is first
 * initialized.
 */
object OrderServicesV2 : AccountServicesV2() {
    @JvmField
    val orderApi: OrderApi = ServerV2API.orderApi

    /**
     * 获取所有套餐
     */
    suspend fun getProducts(
        groupId: Int?, isToast: Boolean
    ): Result<ProductModel> = awaitObservable(orderApi.getProducts(groupId), isToast)

    /**
     * 获取某些套餐
     * productIds: 套餐id
     */
    suspend fun getProductsByIds(productIds: String? = null, isToast: Boolean = true) =
        awaitObservable(orderApi.getProductByProductIds(productIds), isToast)

    /**
     * 获取订单id
     */
    suspend fun createOrder(
        pid: String, payType: Int? = null, isToast: Boolean = true
    ): Result<OrderModel> = awaitObservable(orderApi.order(pid, payType), isToast)

    /**
     * 支付查询，判断是否支付成功
     * order_no: 查询的订单号
     */
    suspend fun queryOrderPay(orderNo: String, isToast: Boolean = true) =
        awaitObservable(orderApi.payQuery(orderNo), isToast)

    /**
     * 获取充值记录
     */
    suspend fun getRecords(isToast: Boolean) = awaitObservable(orderApi.records(), isToast)

    /**
     * 订阅结构查询
     */
    suspend fun queryPayStatus(productId: String, isToast: Boolean) =
        awaitObservable(orderApi.aliSubQuery(productId), isToast)
}
