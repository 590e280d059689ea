/*
 * Tests the membership purchase page: products loaded from the server, an Alipay order the user
 * cancels, one that is paid, the result codes a caller gets, the protocol dialog and the two
 * agreement web pages. openMemPage logs in and opens the page the way a caller does, through
 * startMemActivity, then builds MemActivity from the started intent and waits for its products.
 * payWithAlipay taps pay and picks Alipay in the pay-method dialog, and PayTask.ANSWER decides
 * what the Alipay task reports. tearDown restores that answer and the agreement click handler, and
 * waitFor advances both the main looper and real time so background work and main-thread delays
 * finish.
 */
package com.ralbenex.accountservices.ui.mem

import android.app.Activity
import android.os.Looper
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.TextView
import java.time.Duration
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.alipay.sdk.app.PayTask
import com.umeng.analytics.MobclickAgent
import com.velbera.teleprompter.App
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.logic.R
import com.ralbenex.accountservices.logic.launchMemActivityGetResult
import com.ralbenex.accountservices.logic.startMemActivity
import com.ralbenex.accountservices.logic.view.dialog.MemProtocolDialog
import com.ralbenex.accountservices.logic.databinding.BgasSubAgreementWebloadLayoutBinding
import com.ralbenex.accountservices.logic.web.agreement.SubAgreementAct
import com.ralbenex.accountservices.logic.web.servicesdesc.MbServiceDescAct
import com.ralbenex.accountservices.moudle.v2.ProductDataV2
import com.ralbenex.accountservices.ui.LoginScreens.isMember
import com.ralbenex.accountservices.ui.LoginScreens.logIn
import com.ralbenex.accountservices.ui.LoginScreens.tap
import com.ralbenex.accountservices.ui.mem.adapter.ProductAdapter
import com.ralbenex.commonbase.base.act.BaseVBActivity
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView
import org.robolectric.shadows.ShadowToast
import stubserver.PaidAccounts
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class MemActivityTest {
    /**
     * Read when the test instance is built, before any test replaces it; JUnit builds a new
     * instance per test, so this is the answer each test started with.
     */
    private val unpaid = PayTask.ANSWER

    @After
    fun tearDown() {
        PayTask.ANSWER = unpaid
        AccountConfig.getInstance().memUiConfig.subAgreementClick = null
    }

    /**
     * Polls until the condition holds or 20 seconds pass; each round advances the main looper 50
     * ms and sleeps 50 ms, so both posted main-thread work and background threads make progress.
     */
    private fun waitFor(what: String, until: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!until()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            // the main looper's clock moves with the real one, so delays on the main thread run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    /** Logs in on the stand-in, opens the member page the way the user centre does and waits for the products. */
    private fun openMemPage(phone: String): MemActivity {
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AccountConfig.getInstance().attach(caller)
        logIn(phone)
        caller.startMemActivity("个人中心")
        // The start may happen later, so the test peeks until an intent exists;
        // nextStartedActivity below then takes it off the queue.
        waitFor("the member page to be started") { shadowOf(caller).peekNextStartedActivity() != null }
        val intent = shadowOf(caller).nextStartedActivity
        assertEquals(MemActivity::class.java.name, intent.component!!.className)
        // Built from the caller's own intent, so the page gets what the caller put there, such as
        // the source that later appears in the funnel.
        val activity = Robolectric.buildActivity(MemActivity::class.java, intent).setup().get()
        val adapter = activity.binding.bgasRvProduct.adapter!!
        // Three products are expected from the server; fewer means the list is still loading.
        waitFor("the products") { adapter.itemCount == 3 }
        return activity
    }

    /** Taps pay, then picks Alipay in the pay-method dialog that a build with Alipay and WeChat Pay shows. */
    private fun payWithAlipay(activity: MemActivity) {
        activity.binding.bgasBtnPay.performClick()
        val dialog = activity.getMemViewController().chooseDialog
        // The dialog may show only after the click is handled, hence the wait before tapping
        // inside it.
        waitFor("the pay-method dialog") { dialog.isShowing }
        dialog.binding.j.performClick()
        dialog.binding.b.performClick()
    }

    @Test
    fun productsFromTheServerAndAnUnpaidAlipayOrderLeaveThePageOpenAndNoMembership() {
        val server = StubServer.start()
        // The events list is shared, so it is cleared before the page records its funnel.
        MobclickAgent.EVENTS.clear()
        App.initAfterAgreement()
        val activity = openMemPage("13800000101")
        val adapter = activity.binding.bgasRvProduct.adapter as ProductAdapter
        // Without any tap the selected product is Monthly VIP, and the card at position 0 shows
        // ¥18, tying the default selection to the first card.
        assertEquals("Monthly VIP", (adapter.getSelectedData() as ProductDataV2).subject)
        // its card and the pay button show its price
        val card = activity.binding.bgasRvProduct.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("¥18", card.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        assertEquals("Pay ¥18 and open", activity.binding.bgasBtnPay.text.toString())

        payWithAlipay(activity)
        // The default PayTask.ANSWER gives a cancelled payment, shown by the toast "支付已取消",
        // payment cancelled.
        waitFor("the cancelled payment") { ShadowToast.getTextOfLatestToast() == "支付已取消" }
        assertTrue(server.requests().any { it.path.endsWith("/api/order/create") })
        // A cancelled payment creates the order but never queries its state.
        assertFalse(server.requests().any { it.path.endsWith("/api/order/payQuery") })
        assertFalse(activity.isFinishing)
        // The page stays open with result 1, unlike the 0 of a paid order or the 2 of going back.
        assertEquals(1, shadowOf(activity).resultCode)
        assertFalse(isMember(activity))
        // the member funnel went to Umeng: where the page was opened from, the order, the cancel
        val funnel = MobclickAgent.EVENTS.filter { it.id == "mem_purchase" }.map { it.params }
        assertTrue(funnel.toString(), funnel.contains(mapOf("source" to "个人中心")))
        assertTrue(funnel.toString(), funnel.contains(mapOf("order_state" to "OrderSuccess")))
        assertTrue(funnel.toString(), funnel.contains(mapOf("pay_state" to "PayCancel")))
    }

    @Test
    fun aCallerWaitingForTheResultGets2WhenTheUserGoesBack() {
        StubServer.start()
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AccountConfig.getInstance().attach(caller)
        var code: Int? = null
        caller.lifecycleScope.launch {
            // The call suspends until a result comes back, so it runs in the caller's
            // lifecycleScope and code stays null until then.
            code = caller.launchMemActivityGetResult("首页", caller, caller.activityResultRegistry)
        }
        waitFor("the member page to be started") { shadowOf(caller).peekNextStartedActivityForResult() != null }
        val started = shadowOf(caller).nextStartedActivityForResult
        val page = Robolectric.buildActivity(MemActivity::class.java, started.intent).setup().get()

        page.binding.bgasBtnBack.performClick()
        assertTrue(page.isFinishing)
        // Hands the page's result code and intent to the caller, which resumes the suspended
        // launch with that code.
        shadowOf(caller).receiveResult(started.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        waitFor("the result") { code != null }
        assertEquals(2, code)
    }

    @Test
    fun theProtocolDialogHandsItsPageToTheConfiguredAgreementAction() {
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var opened: Activity? = null
        // Records the activity the handler receives; tearDown sets it back to null.
        AccountConfig.getInstance().memUiConfig.subAgreementClick = { opened = it }
        val dialog = MemProtocolDialog(page) {}.apply { show() }
        dialog.findViewById<View>(R.id.tv_protocol)!!.performClick()
        // The handler must get the very activity the dialog was built with.
        assertSame(page, opened)
    }

    @Test
    @Config(shadows = [ScriptsWebView::class])
    fun theServiceDescriptionAndTheAutoRenewalAgreementShowTheAppAndItsContact() {
        StubServer.start()
        val activity = openMemPage("13800000103")
        /** Taps the link, opens the page it starts and answers the scripts it runs once loaded. */
        fun open(link: View, page: Class<out BaseVBActivity<BgasSubAgreementWebloadLayoutBinding>>): List<String> {
            tap(link)
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(page.name, intent.component!!.className)
            val web = Robolectric.buildActivity(page, intent).setup().get().binding.webView
            assertTrue(activity.assets.open(shadowOf(web).lastLoadedUrl.removePrefix("file:///android_asset/")).use { it.readBytes() }.isNotEmpty())
            // onPageFinished is called by hand so the page runs its scripts, which the shadow then
            // holds.
            shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
            return Shadow.extract<ScriptsWebView>(web).scripts
        }
        val name = "Teleprompter"
        val contact = "javascript:setEmail('feedback@mail.example')"
        // The service page must run exactly these three scripts in this order; the agreement page
        // is only checked to contain its two.
        assertEquals(
            listOf("javascript:setAppName('$name')", "javascript:setAppName1('$name')", contact),
            open(activity.binding.bgasTvMemServiceDesc, MbServiceDescAct::class.java)
        )
        val agreement = open(activity.binding.bgasTvPaymentProtocol, SubAgreementAct::class.java)
        assertTrue(agreement.toString(), agreement.containsAll(listOf("javascript:setCompany('$name')", contact)))
    }

    @Test
    fun aPaidOrderIsConfirmedWithTheServerThenThePageClosesWithResult0() {
        val server = StubServer.start()
        val phone = "13800000102"
        // The answer marks the order paid, taking its number from orderInfo between "orderNo=" and
        // the next "&" (for "orderNo=42&x=1" that is "42"), and marks the account paid, so the
        // later payQuery finds both.
        PayTask.ANSWER = PayTask.Answer { orderInfo ->
            PaidAccounts.payOrder(orderInfo.substringAfter("orderNo=").substringBefore("&"))
            PaidAccounts.setPaid(phone, "")
            mapOf("resultStatus" to "9000")
        }
        val activity = openMemPage(phone)

        payWithAlipay(activity)
        waitFor("the page to close") { activity.isFinishing }
        // A paid order closes the page with result 0, after a payQuery request to the server.
        assertEquals(0, shadowOf(activity).resultCode)
        assertTrue(server.requests().any { it.path.endsWith("/api/order/payQuery") })
        assertTrue(isMember(activity))

        // a lifetime member is refused a second purchase before any order is made
        val orders = server.requests().count { it.path.endsWith("/api/order/create") }
        payWithAlipay(openMemPage(phone))
        // The refusal shows as an OrderFail funnel event rather than a new order.
        waitFor("the refusal") { MobclickAgent.EVENTS.any { it.params == mapOf("order_state" to "OrderFail") } }
        assertEquals(orders, server.requests().count { it.path.endsWith("/api/order/create") })
    }
}

/** Keeps every script a page runs (Robolectric's own WebView keeps only the last). */
@Implements(WebView::class)
class ScriptsWebView : ShadowWebView() {
    /**
     * Filled in call order; the callback passed with each script is never invoked.
     */
    val scripts = mutableListOf<String>()

    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        scripts += script
    }
}
