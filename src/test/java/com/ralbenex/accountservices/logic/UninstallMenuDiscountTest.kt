/*
 * A Robolectric test covers the uninstall-menu discount. Starting MainActivity against the stub
 * server fetches config and products, which leads to one dynamic launcher shortcut aimed at
 * AgreementActivity that carries an uninstall_menu_discount extra. Launching that shortcut's
 * intent, with the privacy agreement already accepted, starts MainActivity and then
 * UninstallMenuDiscountActivity. That page shows the product price, discount and remaining hours.
 * The stored start time is then moved back past showIntervalMillis, and Mem must route to
 * MemActivity again.
 */
package com.ralbenex.accountservices.logic

import android.content.Intent
import androidx.core.content.pm.ShortcutManagerCompat
import com.ralbenex.accountservices.ui.LoginScreens.idle
import com.ralbenex.accountservices.ui.LoginScreens.waitUntil
import com.ralbenex.accountservices.ui.mem.MemActivity
import com.ralbenex.accountservices.ui.mem.uninstall.UninstallMenuDiscountActivity
import com.tencent.mmkv.MMKV
import com.velbera.teleprompter.activity.AgreementActivity
import com.velbera.teleprompter.activity.MainActivity
import com.velbera.teleprompter.utils.MMKVUtils2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class UninstallMenuDiscountTest {

    @Test
    fun theRemoteConfigAddsTheDiscountShortcutWhichOpensTheDiscountPageWithItsProductAndCountdown() {
        val server = StubServer.start()
        val context = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(MainActivity::class.java).setup()

        // The shortcut appears only after network work finishes, hence the wait. single() then
        // demands exactly one dynamic shortcut.
        waitUntil("the discount shortcut") { ShortcutManagerCompat.getDynamicShortcuts(context).isNotEmpty() }
        val shortcut = ShortcutManagerCompat.getDynamicShortcuts(context).single()
        // The label 54.4 is the page's ¥68 price times its 0.8 discount point.
        assertEquals("54.4", shortcut.shortLabel.toString())
        assertEquals(AgreementActivity::class.java.name, shortcut.intent.component!!.className)
        assertEquals(Intent.ACTION_VIEW, shortcut.intent.action)
        assertTrue(shortcut.intent.getBooleanExtra("uninstall_menu_discount", false))
        // The products request shows that the shortcut's figures come from the order products
        // list.
        assertTrue(server.requests().any { it.path.endsWith("/api/order/products") })

        // the user, having agreed to the privacy policy on an earlier start, taps the shortcut
        MMKVUtils2.setPrivate(true)
        val launcher = Robolectric.buildActivity(AgreementActivity::class.java, shortcut.intent).setup().get()
        // the main screen, then the discount page over it (the last started comes first)
        val intent = shadowOf(launcher).nextStartedActivity
        // Robolectric's nextStartedActivity hands back the most recently started activity first,
        // so the discount page is read before MainActivity.
        assertEquals(UninstallMenuDiscountActivity::class.java.name, intent.component!!.className)
        assertEquals(MainActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
        // The page is built from the intent AgreementActivity started, so it sees the same extras.
        val page = Robolectric.buildActivity(UninstallMenuDiscountActivity::class.java, intent).setup().get()
        // Idling lets the page's posted work fill the text views before they are read.
        idle()
        assertEquals("¥68", page.binding.bgasTvProductTitle.text.toString())
        assertEquals("0.8", page.binding.bgasTvDiscountPoint.text.toString())
        assertEquals("限时 8 折", page.binding.bgasTvDiscountDesc.text.toString())
        // The countdown has only just begun, so the whole hours left read 23.
        assertEquals("23", page.binding.bgasTvHours.text.toString())

        // a day after it started the offer is over, and the member page is the normal one again
        MMKV.mmkvWithID("uninstall_menu_discount")
            .encode("enable_show_discount_time", System.currentTimeMillis() - UninstallMenuDiscount.showIntervalMillis - 1)
        // The start time is stored one millisecond older than showIntervalMillis in the same MMKV
        // store, so getMemIntent no longer picks the discount page.
        assertEquals(MemActivity::class.java.name, Mem.getInstance().getMemIntent(context).component!!.className)
    }
}
