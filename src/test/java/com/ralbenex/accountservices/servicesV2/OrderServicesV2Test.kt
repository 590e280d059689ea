/*
 * A Robolectric test covers OrderServicesV2 against the stub server. The products list as 1001 to
 * 1003, and a logged-in user creates an order for 1002. Since nothing pays it, the pay query fails
 * and the records list stays empty. Each call returns a Result, unwrapped with getOrThrow except
 * where failure is expected.
 */
package com.ralbenex.accountservices.servicesV2

import android.app.Activity
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.manager.AccountManagerDispatcherV2
import com.ralbenex.accountservices.netV2.exception.ResultException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.AccountHost
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class OrderServicesV2Test {

    @Test
    fun anOrderForAListedProductStaysUnpaid() = runBlocking {
        StubServer.start()
        AccountConfig.getInstance().attach(Robolectric.buildActivity(Activity::class.java).setup().get())
        // The product list is read before login, so it needs no token.
        val products = OrderServicesV2.getProducts(null, false).getOrThrow().data!!
        assertEquals(listOf("1001", "1002", "1003"), products.map { it.getProductId() })

        val phone = "13800000021"
        SendCodeServicesV2.sendMobileCode(mobile = phone, sendCodeSceneType = 1)
        AccountManagerDispatcherV2.getInstance().loginWithVerificationCode(phone, AccountHost.codeSentTo(phone), "86")
        // createOrder uses the token stored by the login above.
        val order = OrderServicesV2.createOrder("1002").getOrThrow().data!!

        val query = OrderServicesV2.queryOrderPay(order.orderNo!!, false)
        // The unpaid order's query fails with a ResultException whose errCode is 3100.
        assertEquals(3100, (query.exceptionOrNull() as ResultException).errCode)
        // With no paid order, the records list is empty.
        assertTrue(OrderServicesV2.getRecords(false).getOrThrow().data!!.isEmpty())
    }
}
