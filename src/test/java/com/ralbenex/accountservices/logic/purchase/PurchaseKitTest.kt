/*
 * A Robolectric test covers a one-time purchase through PurchaseKit. A logged-in user with no uses
 * of function f1 buys product 1004, and the payment step is answered by swapping PayTask.ANSWER.
 * The test then checks the purchase result, the pay-query request and the added uses.
 * PayTask.ANSWER is global, so its value is saved when the test class is built and restored after
 * each test.
 */
package com.ralbenex.accountservices.logic.purchase

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.alipay.sdk.app.PayTask
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.proxy.PurchaseResult
import com.ralbenex.accountservices.ui.LoginScreens.logIn
import java.time.Duration
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.PaidAccounts
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class PurchaseKitTest {
    /**
     * This keeps the default answer so tearDown can put it back.
     */
    private val unpaid = PayTask.ANSWER

    @After
    fun tearDown() {
        PayTask.ANSWER = unpaid
    }

    @Test
    fun aOneShotPurchaseOfAFunctionByProductIdAnswersOncePaidAndAddsItsUses_anUnknownIdAnswersNull() {
        val server = StubServer.start()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AccountConfig.getInstance().attach(activity)
        val phone = "13800000201"
        logIn(phone)
        runBlocking {
            // Before buying, f1 has no uses and consuming it fails.
            assertEquals(0, FunctionKit.getFunction("f1"))
            assertFalse(FunctionKit.consumptionFun("f1"))
        }
        // The replacement reads the order number from the order info string, between "orderNo="
        // and the next "&". It marks that order paid on the stub server and answers status 9000.
        PayTask.ANSWER = PayTask.Answer { orderInfo ->
            PaidAccounts.payOrder(orderInfo.substringAfter("orderNo=").substringBefore("&"))
            mapOf("resultStatus" to "9000")
        }

        var done = false
        var result: PurchaseResult? = null
        // oneTimePurchase suspends across main-thread work, so it runs in the activity's lifecycle
        // scope. The loop below advances the main looper in 50 ms steps until done is set or 20
        // seconds pass.
        activity.lifecycleScope.launch {
            result = PurchaseKit.oneTimePurchase(activity, "1004", 1)
            done = true
        }
        val end = System.currentTimeMillis() + 20_000
        while (!done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        // 1000 is the result code this test expects for a completed purchase.
        assertEquals(1000, result!!.code)
        // The purchase confirms payment through the pay query endpoint.
        assertTrue(server.requests().any { it.path.endsWith("/api/order/payQuery") })

        runBlocking {
            // Product 1004 grants three uses of f1, and consuming one leaves two.
            assertEquals(3, FunctionKit.getFunction("f1"))
            assertTrue(FunctionKit.consumptionFun("f1"))
            assertEquals(2, FunctionKit.getFunction("f1"))
            // An unknown product id gives null instead of a result.
            assertNull(PurchaseKit.oneTimePurchase(activity, "9999", 1))
        }
    }
}
