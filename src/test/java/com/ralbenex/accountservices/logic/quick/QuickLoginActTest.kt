package com.ralbenex.accountservices.logic.quick

import android.view.View
import android.widget.TextView
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.datastore.AccountDataMeter
import com.ralbenex.accountservices.logic.R
import com.ralbenex.accountservices.manager.AccountManagerDispatcherV2
import com.ralbenex.accountservices.ui.LoginScreens.tap
import com.ralbenex.accountservices.ui.LoginScreens.type
import com.ralbenex.accountservices.ui.LoginScreens.waitUntil
import com.ralbenex.accountservices.ui.fragment.BindPhoneFragment
import com.ralbenex.accountservices.ui.usercenter.BindPhoneActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.AccountHost
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class QuickLoginActTest {
    private val channels = listOf("official", "xiaomi")

    private fun start() {
        StubServer.start()
        AccountDataMeter.clearAllData()
        AccountConfig.getInstance().attach(Robolectric.buildActivity(android.app.Activity::class.java).setup().get())
    }

    /** Opens the quick login, agrees to the privacy dialog and answers the screen's result. */
    private fun quickLogin(): Int {
        val activity = Robolectric.buildActivity(QuickLoginAct::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.E), dialog.findViewById<TextView>(R.id.e)!!.text.toString())
        tap(dialog.findViewById<View>(R.id.b))
        waitUntil("the answer") { activity.isFinishing }
        return shadowOf(activity).resultCode
    }

    /** The bind-phone page that PurchaseKit opens on 889: binds the phone by code and answers its result. */
    private fun bindPhone(phone: String): Int {
        val activity = Robolectric.buildActivity(BindPhoneActivity::class.java).setup().get()
        waitUntil("the bind-phone page") { activity.supportFragmentManager.fragments.any { it is BindPhoneFragment && it.view != null } }
        val form = activity.supportFragmentManager.fragments.filterIsInstance<BindPhoneFragment>().single().requireView()
        type(form, "手机号", phone)
        tap(form.findViewById<View>(R.id.bgas_tv_get_code))
        waitUntil("the code") { AccountHost.codeSentTo(phone) != null }
        type(form, "验证码", AccountHost.codeSentTo(phone))
        tap(form.findViewById<View>(R.id.bgas_tv_bind))
        waitUntil("the bind") { activity.isFinishing }
        return shadowOf(activity).resultCode
    }

    @Test
    fun anUnboundPlatformAccountAnswers889_theBindPhonePageBindsItAndTheNextQuickLoginGoesStraightIn() {
        start()
        for ((channel, phone) in channels.zip(listOf("13900000301", "13900000302"))) {
            AccountConfig.getInstance().channelConfig.channel = channel
            AccountDataMeter.clearAllData()
            assertEquals(channel, 889, quickLogin())
            assertEquals(channel, 888, bindPhone(phone))
            AccountDataMeter.clearAllData()
            assertEquals(channel, 888, quickLogin())
        }
    }

    @Test
    fun aLoggedInUserBindsTheChannelsPlatformAccountAndTheNextQuickLoginGoesStraightIn() {
        start()
        for ((channel, phone) in channels.zip(listOf("13900000303", "13900000304"))) {
            AccountConfig.getInstance().channelConfig.channel = channel
            runBlocking {
                val dispatcher = AccountManagerDispatcherV2.getInstance()
                dispatcher.sendVerificationCode(1, phone, "86")
                dispatcher.loginWithVerificationCode(phone, AccountHost.codeSentTo(phone), "86")
            }
            val userNo = AccountDataMeter.getUserNO()
            assertEquals(channel, 888, quickLogin())
            AccountDataMeter.clearAllData()
            assertEquals(channel, 888, quickLogin())
            assertEquals(channel, userNo, AccountDataMeter.getUserNO())
        }
    }
}
