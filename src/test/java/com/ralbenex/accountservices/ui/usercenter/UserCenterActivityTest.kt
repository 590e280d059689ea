package com.ralbenex.accountservices.ui.usercenter

import android.view.View
import android.widget.TextView
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.datastore.AccountDataMeter
import com.ralbenex.accountservices.manager.AccountManagerDispatcherV2
import com.ralbenex.accountservices.ui.LoginScreens.tap
import com.ralbenex.accountservices.ui.LoginScreens.waitUntil
import com.ralbenex.accountservices.ui.R
import com.ralbenex.accountservices.ui.SettingActivity
import com.ralbenex.accountservices.ui.mem.MemActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.AccountHost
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
    fun showsTheUserAndOpensMembershipAndSettings() {
        runBlocking {
            val dispatcher = AccountManagerDispatcherV2.getInstance()
            dispatcher.sendVerificationCode(1, "13600000001", "86")
            dispatcher.loginWithVerificationCode("13600000001", AccountHost.codeSentTo("13600000001"), "86")
        }
        val activity = Robolectric.buildActivity(UserCenterActivity::class.java).setup().get()
        val uid = activity.findViewById<TextView>(R.id.bgas_tv_user_tip)!!
        waitUntil("the user info") { uid.text.startsWith("uid: ") }
        assertEquals("uid: " + AccountDataMeter.getUserNO(), uid.text.toString())

        tap(activity.findViewById<View>(R.id.bgas_btn_open_mem))
        assertEquals(MemActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        tap(activity.findViewById<View>(R.id.bgas_setting))
        assertEquals(SettingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
