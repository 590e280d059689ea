/*
 * Tests the settings screen for an account that is already logged in: the shown phone and bind
 * states, binding a third-party account, restoring a membership, unregistering, logging out and
 * changing the phone. openSettings logs in through LoginScreens.logIn with a plain host activity
 * attached to AccountConfig, then builds SettingActivity, so the screen starts with a token in
 * place. Each test taps a row, waits for the screen to update from the StubServer, and checks the
 * stored token, the recorded request paths or the bind status read back through
 * AccountManagerDispatcherV2.
 */
package com.ralbenex.accountservices.ui

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.datastore.AccountDataMeter
import com.ralbenex.accountservices.manager.AccountManagerDispatcherV2
import com.ralbenex.accountservices.ui.LoginScreens.enterCode
import com.ralbenex.accountservices.ui.LoginScreens.isMember
import com.ralbenex.accountservices.ui.LoginScreens.logIn
import com.ralbenex.accountservices.ui.LoginScreens.shown
import com.ralbenex.accountservices.ui.LoginScreens.tap
import com.ralbenex.accountservices.ui.LoginScreens.type
import com.ralbenex.accountservices.ui.LoginScreens.waitUntil
import com.ralbenex.accountservices.ui.fragment.UpdatePhoneFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.PaidAccounts
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer.start()
        AccountDataMeter.clearAllData()
    }

    /**
     * The host is attached before logIn, and SettingActivity is built only after the token is
     * stored, so its first status query already sees the logged-in account.
     */
    private fun openSettings(phone: String): SettingActivity {
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        AccountConfig.getInstance().attach(host)
        logIn(phone)
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        LoginScreens.idle()
        return activity
    }

    @Test
    fun showsTheBoundPhoneBindsHuaweiAndLogsOut() {
        val activity = openSettings("13700000001")
        val mobile = activity.findViewById<TextView>(R.id.mobile_text)!!
        // The bind status loads in the background; the phone number appears only once it returns.
        waitUntil("the bind status") { mobile.text == "13700000001" }
        val huawei = activity.findViewById<TextView>(R.id.huawei_status_text)!!
        // "未绑定" means not bound; after the tap below the text must turn to "已绑定", bound.
        assertEquals("未绑定", huawei.text.toString())

        tap(activity.findViewById<View>(R.id.z))
        waitUntil("the Huawei bind") { huawei.text == "已绑定" }
        assertTrue(server.requests().any { it.path.endsWith("/api/user/bind") })

        tap(activity.findViewById<View>(R.id.G0))
        waitUntil("the logout") { activity.isFinishing }
        // Logout must both finish the screen and clear the stored token.
        assertNull(AccountDataMeter.getToken())
    }

    @Test
    fun bindsWechatFromItsRow() {
        // Set before openSettings so the screen is built with this bind type, whose row is then
        // expected visible.
        AccountConfig.getConfig().bindTypes = listOf(1)
        val activity = openSettings("13700000005")
        val wechat = activity.findViewById<TextView>(R.id.wechat_status_text)!!
        waitUntil("the bind status") { wechat.text == "未绑定" }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.C)!!.visibility)

        tap(activity.findViewById<View>(R.id.C))
        waitUntil("the WeChat bind") { wechat.text == "已绑定" }
        // The server must agree with the screen: the bind status fetched afresh reports WeChat
        // bound.
        assertTrue(runBlocking { AccountManagerDispatcherV2.getInstance().getBindStatus()!!.data!!.isBindWechat })
    }

    @Test
    fun restoreBringsBackAMembershipPaidElsewhere() {
        val activity = openSettings("13700000006")
        assertEquals(false, isMember(activity))

        // This marks the account paid on the server only; the screen shows no membership until the
        // tap below makes it ask again.
        PaidAccounts.setPaid("13700000006", "")
        tap(activity.findViewById<View>(R.id.J))
        waitUntil("the restored membership") { isMember(activity) }
    }

    @Test
    fun unregisterAsksFirstThenClearsTheAccount() {
        val activity = openSettings("13700000002")
        tap(activity.findViewById<View>(R.id.L))
        // Unregister first shows this warning dialog; only its confirm sends /api/user/deregister
        // and clears the token.
        val dialog = activity.supportFragmentManager.findFragmentByTag("UnregisterWarningDialog") as DialogFragment
        tap(dialog.requireView().findViewById<View>(R.id.btn_confirm))
        waitUntil("the unregister") { activity.isFinishing }
        assertTrue(server.requests().any { it.path.endsWith("/api/user/deregister") })
        assertNull(AccountDataMeter.getToken())
    }

    @Test
    fun changePhoneBindsTheNewNumber() {
        val activity = openSettings("13700000003")
        waitUntil("the bind status") { activity.findViewById<TextView>(R.id.mobile_text)!!.text.isNotEmpty() }
        tap(activity.findViewById<View>(R.id.M))
        val form = activity.shown<UpdatePhoneFragment>()
        type(form, "新手机号", "13700000004")
        enterCode(form, form.findViewById<View>(R.id.bgas_tv_get_code)!!, "13700000004")
        tap(form.findViewById<View>(R.id.bgas_tv_bind))
        // Like a login, a successful phone change closes the screen with result code 888.
        waitUntil("the screen to close") { activity.isFinishing }
        assertEquals(888, shadowOf(activity).resultCode)
        // The new number must be the one the server now reports as bound.
        assertEquals("13700000004", runBlocking { AccountManagerDispatcherV2.getInstance().getBindStatus()!!.data!!.mobile })
    }
}
