/*
 * Checks the user centre for a logged-in account: the uid line, the member card in each of its
 * three states, and the two buttons that open the member page and settings. setUp starts the
 * StubServer, clears stored data and attaches a host activity, and the test logs in before the
 * screen is built. Membership is changed on the server with PaidAccounts.setPaid, and each new
 * card state is awaited after a pause and resume of the screen.
 */
package com.ralbenex.accountservices.ui.usercenter

import android.view.View
import android.widget.TextView
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.datastore.AccountDataMeter
import com.ralbenex.accountservices.ui.LoginScreens.logIn
import com.ralbenex.accountservices.ui.LoginScreens.tap
import com.ralbenex.accountservices.ui.LoginScreens.waitUntil
import com.ralbenex.accountservices.ui.R
import com.ralbenex.accountservices.ui.SettingActivity
import com.ralbenex.accountservices.ui.mem.MemActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.PaidAccounts
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class UserCenterActivityTest {
    @Before
    fun setUp() {
        StubServer.start()
        AccountDataMeter.clearAllData()
        AccountConfig.getInstance().attach(Robolectric.buildActivity(android.app.Activity::class.java).setup().get())
    }

    @Test
    fun showsTheUserAndTheMemberCardOfTheirStateAndOpensMembershipAndSettings() {
        val phone = "13600000001"
        logIn(phone)
        val controller = Robolectric.buildActivity(UserCenterActivity::class.java).setup()
        val activity = controller.get()
        val uid = activity.findViewById<TextView>(R.id.bgas_tv_user_tip)!!
        // User info loads in the background; the "uid: " prefix shows it arrived.
        waitUntil("the user info") { uid.text.startsWith("uid: ") }
        // The uid shown is the user number stored at login.
        assertEquals("uid: " + AccountDataMeter.getUserNO(), uid.text.toString())

        // the member card: title, text, button word
        fun card() = listOf(R.id.bgas_tv_mem_tip, R.id.bgas_tv_user_mem_level, R.id.bgas_btn_open_mem)
            .map { activity.findViewById<TextView>(it)!!.text.toString() }
        waitUntil("a non-member's card") { card() == listOf("未开通会员", "开通会员，享受会员权益", "开通会员") }
        // A dated membership shows its expiry as the date alone, without the time.
        PaidAccounts.setPaid(phone, "2099-12-31 23:59:59")
        // The screen picks up the server change only after this pause and resume.
        controller.pause().resume()
        waitUntil("a member's card") { card() == listOf("会员", "有效期至 2099-12-31", "续费会员") }
        PaidAccounts.setPaid(phone, "")
        controller.pause().resume()
        // Lifetime: "永久会员" title, "valid forever" text, and the button reads "view membership".
        waitUntil("a lifetime member's card") { card() == listOf("永久会员", "会员永久有效", "查看会员") }

        tap(activity.findViewById<View>(R.id.bgas_btn_open_mem))
        assertEquals(MemActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        tap(activity.findViewById<View>(R.id.bgas_setting))
        assertEquals(SettingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
