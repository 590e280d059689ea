/*
 * Runs a logged-out start of the user centre: the header shows the default name "用户", user, the
 * member card settles on the non-member button text, and tapping the login header must start
 * LoginTemplateActivity. setUp starts the server and attaches a host activity but logs nobody in,
 * so the screen starts without a token.
 */
package com.ralbenex.accountservices.ui.usercenter

import android.view.View
import android.widget.TextView
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.ui.LoginScreens
import com.ralbenex.accountservices.ui.LoginScreens.tap
import com.ralbenex.accountservices.ui.LoginTemplateActivity
import com.ralbenex.accountservices.ui.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** Its own class, so its own JVM: the user-info query that a logged-out screen leaves running would
 * clear the next test's login. */
@RunWith(RobolectricTestRunner::class)
class UserCenterLoggedOutTest {
    @Before
    fun setUp() {
        StubServer.start()
        AccountConfig.getInstance().attach(Robolectric.buildActivity(android.app.Activity::class.java).setup().get())
    }

    @Test
    fun loggedOutTheHeaderOpensLogin() {
        val activity = Robolectric.buildActivity(UserCenterActivity::class.java).setup().get()
        LoginScreens.idle()
        assertEquals("用户", activity.findViewById<TextView>(R.id.bgas_tv_user_name)!!.text.toString())
        val open = activity.findViewById<TextView>(R.id.bgas_btn_open_mem)!!
        // The card text is set once a query returns, so the test waits instead of asserting at
        // once.
        LoginScreens.waitUntil("a non-member's card on a first start") { open.text.toString() == "开通会员" }
        tap(activity.findViewById<View>(R.id.bgas_cl_login))
        assertEquals(LoginTemplateActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
