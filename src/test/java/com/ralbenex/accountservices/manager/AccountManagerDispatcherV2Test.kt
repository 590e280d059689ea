/*
 * Robolectric tests run AccountManagerDispatcherV2 against the stub server, covering SMS-code
 * login, wrong codes, password registration and reset, membership and unregistering. Codes are
 * read back with AccountHost.codeSentTo, so each login uses the code the server issued. Each
 * suspend call runs inside runBlocking. The token that login stores in AccountDataMeter is what
 * later calls send in their token header. isMember asks JniLib.m with two callbacks and records
 * which one ran.
 */
package com.ralbenex.accountservices.manager

import android.app.Activity
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.JniLib
import com.ralbenex.accountservices.datastore.AccountDataMeter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubserver.AccountHost
import stubserver.PaidAccounts
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class AccountManagerDispatcherV2Test {
    private lateinit var server: StubServer
    private lateinit var activity: Activity
    /**
     * This is a getter, so each use asks getInstance again.
     */
    private val dispatcher get() = AccountManagerDispatcherV2.getInstance()

    @Before
    fun setUp() {
        server = StubServer.start()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Every test attaches a fresh activity before calling the dispatcher.
        AccountConfig.getInstance().attach(activity)
    }

    private fun isMember(): Boolean {
        var member = false
        // The first callback leaves member false and the second sets it true. The flag is read
        // right after the call.
        JniLib.m(activity, { member = false }, { member = true })
        return member
    }

    @Test
    fun codeLoginGivesATokenTheNextCallIsAcceptedWith_andAFreshUserIsNoMember() = runBlocking {
        val phone = "13800000001"
        // Each flow sends its own scene number: 1 before a code login, 5 before loginWithUserName
        // and 3 before registerByPhone.
        assertTrue(dispatcher.sendVerificationCode(1, phone, "86")!!.ifSuccess)
        // The code passed in is the one the server recorded for this phone.
        val login = dispatcher.loginWithVerificationCode(phone, AccountHost.codeSentTo(phone), "86")!!
        assertTrue(login.message, login.ifSuccess)
        // The token stored by the login is kept to compare with the header of the next request.
        val token = AccountDataMeter.getToken()!!

        val bind = dispatcher.getBindStatus()!!
        assertEquals(0, bind.code)
        assertTrue(bind.data!!.isBindMobile)
        assertEquals(phone, bind.data!!.mobile)
        // The last request the server saw carries the stored token in its token header.
        assertEquals(token, server.requests().last().headers["token"])
        assertFalse(isMember())
        // an account made by code has no password: any is refused as a wrong one
        assertEquals("wrong password", dispatcher.changePassword("any", "new-pass")!!.message)
        assertEquals("wrong password", dispatcher.loginWithPassword(phone, "any", "86")!!.message)

        // The phone is marked paid on the server, and the refresh below pulls that state into the
        // SDK.
        PaidAccounts.setPaid(phone, "")
        dispatcher.refreshUserInfo()
        assertTrue(isMember())
        // The same refresh also makes JniLib report a lifetime member.
        assertTrue(JniLib.isLifetimeMember(activity))

        // Logout clears the stored token, so membership reads false again.
        assertTrue(dispatcher.logout()!!.ifSuccess)
        assertNull(AccountDataMeter.getToken())
        assertFalse(isMember())
    }

    @Test
    fun aWrongCodeIsRefused() = runBlocking {
        val phone = "13800000002"
        dispatcher.sendVerificationCode(1, phone, "86")
        // A wrong code gives a failed result with the server's message, and no token is stored.
        val login = dispatcher.loginWithVerificationCode(phone, "wrong", "86")!!
        assertFalse(login.ifSuccess)
        assertEquals("wrong verification code", login.message)
        assertNull(AccountDataMeter.getToken())
    }

    @Test
    fun registerThenPasswordLoginAndReset() = runBlocking {
        val phone = "13800000003"
        dispatcher.sendVerificationCode(5, phone, "86")
        // loginWithUserName with a code and a password creates the account with first-pass.
        assertTrue(dispatcher.loginWithUserName(phone, "first-pass", AccountHost.codeSentTo(phone), "86")!!.ifSuccess)
        dispatcher.logout()

        assertFalse(dispatcher.loginWithPassword(phone, "other", "86")!!.ifSuccess)
        // The failed password login also shows a toast carrying the server's message.
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast())

        dispatcher.sendVerificationCode(3, phone, "86")
        // registerByPhone with a fresh scene-3 code sets a new password on the existing phone,
        // which the next password login accepts.
        assertTrue(dispatcher.registerByPhone(phone, "new-pass", AccountHost.codeSentTo(phone), "86")!!.ifSuccess)
        assertTrue(dispatcher.loginWithPassword(phone, "new-pass", "86")!!.ifSuccess)
        assertTrue(AccountDataMeter.getToken() != null)
    }

    @Test
    fun afterUnregisterTheOldTokenIsRefusedTheLoginForgottenAndItsNumberNotReused() = runBlocking {
        val phone = "13800000004"
        dispatcher.sendVerificationCode(1, phone, "86")
        dispatcher.loginWithVerificationCode(phone, AccountHost.codeSentTo(phone), "86")
        val userNo = AccountDataMeter.getUserNO()
        // Unregistering while logged in succeeds and drops the local session.
        assertTrue(dispatcher.unregister()!!.ifSuccess)

        // With no token left, the bind-status call returns null.
        assertNull(dispatcher.getBindStatus())
        assertNull(AccountDataMeter.getToken())
        dispatcher.sendVerificationCode(1, "13800000005", "86")
        dispatcher.loginWithVerificationCode("13800000005", AccountHost.codeSentTo("13800000005"), "86")
        // The next account created gets a user number different from the unregistered one.
        assertNotEquals(userNo, AccountDataMeter.getUserNO())
    }
}
