/*
 * Robolectric tests run QuickLoginAct for each channel in the list against the stub server.
 * quickLogin opens the activity, checks the latest dialog, taps a view in it and returns the
 * finished activity's result code. bindPhone completes BindPhoneActivity by SMS code. One test
 * shows that an account with no phone answers 889, gets bound with 888, and then answers 888 on
 * its own. The other shows that a logged-in user gets 888 and keeps the same user number on the
 * next quick login.
 */
package com.ralbenex.accountservices.logic.quick

import android.view.View
import android.widget.TextView
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.datastore.AccountDataMeter
import com.ralbenex.accountservices.logic.R
import com.ralbenex.accountservices.ui.LoginScreens
import com.ralbenex.accountservices.ui.LoginScreens.logIn
import com.ralbenex.accountservices.ui.LoginScreens.tap
import com.ralbenex.accountservices.ui.LoginScreens.waitUntil
import com.ralbenex.accountservices.ui.usercenter.BindPhoneActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class QuickLoginActTest {
    private val channels = listOf("official", "xiaomi")

    @Before
    fun setUp() {
        // Each test starts the server, clears stored login data and attaches a plain activity
        // before any SDK call.
        StubServer.start()
        AccountDataMeter.clearAllData()
        AccountConfig.getInstance().attach(Robolectric.buildActivity(android.app.Activity::class.java).setup().get())
    }

    /** Opens the quick login, agrees to the privacy dialog and answers the screen's result. */
    private fun quickLogin(): Int {
        val activity = Robolectric.buildActivity(QuickLoginAct::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog must show the expected string before it is tapped.
        assertEquals(activity.getString(R.string.E), dialog.findViewById<TextView>(R.id.e)!!.text.toString())
        tap(dialog.findViewById<View>(R.id.b))
        // The activity finishes once it has an answer, so isFinishing signals that the result code
        // can be read.
        waitUntil("the answer") { activity.isFinishing }
        return shadowOf(activity).resultCode
    }

    /** The bind-phone page that PurchaseKit opens on 889: binds the phone by code and answers its result. */
    private fun bindPhone(phone: String): Int {
        val activity = Robolectric.buildActivity(BindPhoneActivity::class.java).setup().get()
        // The shared helper waits for BindPhoneFragment, types the phone and the code the server
        // sent, and taps bind.
        LoginScreens.bindPhone(activity, phone)
        waitUntil("the bind") { activity.isFinishing }
        return shadowOf(activity).resultCode
    }

    @Test
    fun anUnboundPlatformAccountAnswers889_theBindPhonePageBindsItAndTheNextQuickLoginGoesStraightIn() {
        // zip pairs each channel with its own phone number, so accounts don't carry over between
        // rounds.
        for ((channel, phone) in channels.zip(listOf("13900000301", "13900000302"))) {
            // The channel is set on the shared AccountConfig before each round, because quick
            // login reads it from there.
            AccountConfig.getInstance().channelConfig.channel = channel
            AccountDataMeter.clearAllData()
            // The channel name is the assertion message, so a failure names the channel that
            // broke.
            assertEquals(channel, 889, quickLogin())
            assertEquals(channel, 888, bindPhone(phone))
            // Clearing local data logs the device out. The following 888 must therefore rest on
            // what the server kept from the bind, not on a saved session.
            AccountDataMeter.clearAllData()
            assertEquals(channel, 888, quickLogin())
        }
    }

    @Test
    fun aLoggedInUserBindsTheChannelsPlatformAccountAndTheNextQuickLoginGoesStraightIn() {
        for ((channel, phone) in channels.zip(listOf("13900000303", "13900000304"))) {
            AccountConfig.getInstance().channelConfig.channel = channel
            // This round starts from a phone login, so quick login runs with a user already
            // present.
            logIn(phone)
            val userNo = AccountDataMeter.getUserNO()
            // A quick login while logged in links the channel's platform account to this user.
            assertEquals(channel, 888, quickLogin())
            AccountDataMeter.clearAllData()
            assertEquals(channel, 888, quickLogin())
            // The user number after the second quick login matches the one from the phone login,
            // so it is the same account.
            assertEquals(channel, userNo, AccountDataMeter.getUserNO())
        }
    }
}
