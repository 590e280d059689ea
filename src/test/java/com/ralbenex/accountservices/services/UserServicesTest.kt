/*
 * A Robolectric test covers the v1 services. After a code login through
 * AccountManagerDispatcherV2, the v1 calls reset the password, read user info and membership with
 * the stored token, and check for an app update. Passing a token the server rejects returns code
 * 1001 and clears the stored token.
 */
package com.ralbenex.accountservices.services

import android.app.Activity
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.datastore.AccountDataMeter
import com.ralbenex.accountservices.manager.AccountManagerDispatcherV2
import com.ralbenex.accountservices.moudle.CheckAppInfoModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.AccountHost
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class UserServicesTest {

    @Test
    fun v1CallsRunWithTheAccountsTokenAndABadTokenLogsOut() = runBlocking {
        StubServer.start()
        AccountConfig.getInstance().attach(Robolectric.buildActivity(Activity::class.java).setup().get())
        val phone = "13800000011"
        // The v1 code request takes its scene as a string: "1" before the login and "3" before the
        // reset below.
        AppServices.getMobileVerificationCode(phone, "1", "86")
        AccountManagerDispatcherV2.getInstance().loginWithVerificationCode(phone, AccountHost.codeSentTo(phone), "86")
        val token = AccountDataMeter.getToken()!!

        AppServices.getMobileVerificationCode(phone, "3", "86")
        // The v1 calls report success as 200, where V2 results use ifSuccess.
        assertEquals(200, UserServices.resetPsd("86", phone, AccountHost.codeSentTo(phone), "v1-pass").code)
        assertEquals(phone, UserServices.getUserInfo(token).data!!.mobile)
        // A freshly created account reads as no member.
        assertFalse(UserServices.getUserMemState(token).data!!.isMember)

        val update = AppServices.checkAppUpdate("official") as CheckAppInfoModel
        // isUpdate gives 1 for the update the stub server offers.
        assertEquals(1, update.data!!.isUpdate())

        // The bad token is passed directly, not taken from the store, yet the refusal still clears
        // the stored one.
        assertEquals(1001, UserServices.getUserInfo("not-a-token").code)
        assertNull(AccountDataMeter.getToken())
    }
}
