/*
 * Checks two parts of the analytics code: a buried point tied to an activity reaches Umeng's
 * MobclickAgent only when that activity is destroyed, with its values joined by "&", and the
 * purchase funnel refuses an order step when no order key is set.
 */
package com.ralbenex.analytics

import androidx.fragment.app.FragmentActivity
import com.umeng.analytics.MobclickAgent
import com.velbera.teleprompter.App
import com.ralbenex.analytics.buriedpoint.PurchaseBuriedPoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsHelpTest {

    @Test
    fun aPointIsSentToUmengWhenItsOwnerIsDestroyed() {
        MobclickAgent.EVENTS.clear()
        App.initAfterAgreement()
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()

        AnalyticsHelp.getBuriedPoint("floatshow", controller.get()).putParam("Floatshow", "点击", "悬浮提词")
        // Nothing is sent while the owning activity is alive.
        assertTrue(MobclickAgent.EVENTS.isEmpty())

        controller.pause().stop().destroy()
        assertEquals(1, MobclickAgent.EVENTS.size)
        assertEquals("floatshow", MobclickAgent.EVENTS[0].id)
        // The two values given to putParam arrive joined as "点击&悬浮提词" under the one key.
        assertEquals(mapOf("Floatshow" to "点击&悬浮提词"), MobclickAgent.EVENTS[0].params)
    }

    @Test
    fun theMemberFunnelRefusesAnOrderStepWithoutTheOrderKey() {
        val point = PurchaseBuriedPoint.createDefault().setPayStateKey("pay_state")
        // Only the pay-state key was set, so orderSuccess finds no order key and throws.
        assertThrows(IllegalArgumentException::class.java) { point.orderSuccess() }
    }
}
