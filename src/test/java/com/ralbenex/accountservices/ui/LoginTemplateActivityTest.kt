/*
 * Drives the login screen end to end under Robolectric against a local StubServer, one user path
 * per test: SMS code login, the bad-phone and declined-agreement cases, password login,
 * registration, password reset and the two third-party entry points. Each test opens the screen
 * through openLogin, fills forms with the LoginScreens helpers that type into a field by its
 * label, and checks the outcome through assertLoggedIn or the request paths the server recorded.
 * setUp starts a fresh server and clears stored account data before each test. tearDown resets the
 * AccountConfig login options that some tests switch on, so one test's options do not reach the
 * next.
 */
package com.ralbenex.accountservices.ui

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.datastore.AccountDataMeter
import com.ralbenex.accountservices.logic.view.AgreementView
import com.ralbenex.accountservices.manager.AccountManagerDispatcherV2
import com.ralbenex.accountservices.ui.LoginScreens.bindPhone
import com.ralbenex.accountservices.ui.LoginScreens.enterCode
import com.ralbenex.accountservices.ui.LoginScreens.shown
import com.ralbenex.accountservices.ui.LoginScreens.tap
import com.ralbenex.accountservices.ui.LoginScreens.type
import com.ralbenex.accountservices.ui.LoginScreens.waitUntil
import com.ralbenex.accountservices.ui.fragment.ForgetPDFragment
import com.ralbenex.accountservices.ui.fragment.PasswordLoginFragment
import com.ralbenex.accountservices.ui.fragment.VerificationFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.AccountHost
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class LoginTemplateActivityTest {
    /**
     * Set anew in setUp before every test; its requests() list is how tests check which endpoints
     * the screens called and in what order.
     */
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer.start()
        AccountDataMeter.clearAllData()
    }

    @After
    fun tearDown() {
        // Puts back the empty platform set, disabled fast login and empty channel list, undoing
        // what the two third-party tests set before opening the screen.
        AccountConfig.getInstance().loginPlatforms = setOf()
        AccountConfig.getInstance().loginConfig.isFastLoginEnabled = false
        AccountConfig.getInstance().loginConfig.loginChannels = listOf()
    }

    private fun openLogin(): LoginTemplateActivity {
        val activity = Robolectric.buildActivity(LoginTemplateActivity::class.java).setup().get()
        // The config is attached only after setup(), so the activity is already created and
        // resumed; idle() then lets queued main-thread work run before any view is touched.
        AccountConfig.getInstance().attach(activity)
        LoginScreens.idle()
        return activity
    }

    /**
     * Taps the agreement view once; a test that skips this step, like the bad-phone test, gets the
     * agreement dialog instead of a login.
     */
    private fun agree(activity: Activity) = tap(activity.findViewById<AgreementView>(R.id.bgas_agreement_view))

    /**
     * A finished login shows as three things together: the activity finishing, result code 888 and
     * a token stored in AccountDataMeter; the wait comes first because the login completes in the
     * background.
     */
    private fun assertLoggedIn(activity: Activity) {
        waitUntil("the screen to close") { activity.isFinishing }
        assertEquals(888, shadowOf(activity).resultCode)
        assertNotNull(AccountDataMeter.getToken())
    }

    /**
     * Creates an account through the dispatcher rather than the UI, so the password tests start
     * from a known user: it requests a code, logs in with name, password and the code the server
     * recorded for that phone, which must succeed, then logs out so no token is left for the
     * screen under test.
     */
    private fun registered(phone: String, password: String) = runBlocking {
        val dispatcher = AccountManagerDispatcherV2.getInstance()
        dispatcher.sendVerificationCode(5, phone, "86")
        assertTrue(dispatcher.loginWithUserName(phone, password, AccountHost.codeSentTo(phone), "86")!!.ifSuccess)
        dispatcher.logout()
    }

    @Test
    fun smsCodeLoginStoresTheTokenAndReturns888() {
        val activity = openLogin()
        val form = activity.shown<VerificationFragment>()
        val phone = "13900000001"
        type(form, "手机号", phone)
        agree(activity)
        val codeButton = form.findViewById<TextView>(R.id.bgas_tv_get_code)!!
        tap(codeButton)
        // The code is sent in the background, so the test waits until AccountHost has recorded one
        // for this phone; codeSentTo returns null until then.
        waitUntil("the code") { AccountHost.codeSentTo(phone) != null }
        // The button text ending in "s" shows the countdown has started, so the screen accepted
        // the send before the code is typed.
        waitUntil("the countdown") { codeButton.text.endsWith("s") }

        type(form, "验证码", AccountHost.codeSentTo(phone))
        tap(form.findViewById<View>(R.id.bgas_btn_login))
        assertLoggedIn(activity)
        // The first /passport/ request must be the code send, so no login call went out before a
        // code was requested.
        assertEquals("/account-v2/api/passport/sendCode", server.requests().first { it.path.contains("/passport/") }.path)
    }

    @Test
    fun aBadPhoneSendsNoCodeAndAnUntickedAgreementAsksBeforeLoggingIn() {
        val activity = openLogin()
        val form = activity.shown<VerificationFragment>()
        // Seven digits: the number is refused locally with the toast "please enter a correct phone
        // number", and nothing reaches the server, as the last assertion checks.
        type(form, "手机号", "1390000")
        tap(form.findViewById<View>(R.id.bgas_tv_get_code))
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())

        type(form, "手机号", "13900000009")
        type(form, "验证码", "123456")
        // The agreement is still unticked, so the screen shows the dialog tagged "agreement"
        // instead of logging in; cancelling it must leave every /passport/ endpoint untouched.
        tap(form.findViewById<View>(R.id.bgas_btn_login))
        val agreement = activity.supportFragmentManager.findFragmentByTag("agreement") as DialogFragment
        tap(agreement.requireView().findViewById<View>(R.id.btn_cancel))
        assertTrue(server.requests().none { it.path.contains("/passport/") })
    }

    @Test
    fun passwordLogin() {
        registered("13900000002", "secret-2")
        val activity = openLogin()
        tap(activity.findViewById<View>(R.id.s0))
        val form = activity.shown<PasswordLoginFragment>()
        type(form, "手机号", "13900000002")
        type(form, "密码", "secret-2")
        agree(activity)
        tap(form.findViewById<View>(R.id.bgas_tv_login))
        assertLoggedIn(activity)
    }

    @Test
    fun registerThenLogsInWithTheNewPassword() {
        val activity = openLogin()
        val form = activity.shown<VerificationFragment>()
        tap(form.findViewById<View>(R.id.D0))
        val phone = "13900000003"
        type(form, "手机号", phone)
        enterCode(form, form.findViewById<View>(R.id.bgas_tv_get_code_register)!!, phone)
        type(form, "密码", "secret-3")
        agree(activity)
        tap(form.findViewById<View>(R.id.bgas_btn_register))
        assertLoggedIn(activity)
        // A finished login alone is not enough here: a /passport/register request must have been
        // made on the way.
        assertTrue(server.requests().any { it.path.endsWith("/passport/register") })
    }

    @Test
    fun forgotPasswordSetsANewOne() {
        // The account starts with "old-pass", so the later login with "new-pass" proves the reset
        // replaced it.
        registered("13900000004", "old-pass")
        val activity = openLogin()
        tap(activity.findViewById<View>(R.id.s0))
        tap(activity.shown<PasswordLoginFragment>().findViewById<View>(R.id.forget_password))
        val form = activity.shown<ForgetPDFragment>()
        type(form, "手机号", "13900000004")
        tap(form.findViewById<View>(R.id.bgas_tv_next_step))
        enterCode(form, form.findViewById<View>(R.id.bgas_tv_get_code)!!, "13900000004")
        type(form, "新密码", "new-pass")
        tap(form.findViewById<View>(R.id.bgas_tv_pd_confirm))
        // The reset form must be gone from the fragment manager before checking; the check then
        // logs in through the dispatcher, not the UI.
        waitUntil("back on the password page") { activity.supportFragmentManager.fragments.none { it is ForgetPDFragment } }
        assertTrue(runBlocking {
            AccountManagerDispatcherV2.getInstance().loginWithPassword("13900000004", "new-pass", "86")!!.ifSuccess
        })
    }

    @Test
    fun huaweiFastLoginBindsAPhoneOnFirstUse() {
        // Both options are set before openLogin so the screen is built with them.
        AccountConfig.getInstance().loginConfig.isFastLoginEnabled = true
        AccountConfig.getInstance().loginConfig.loginChannels = listOf(0)
        val activity = openLogin()
        tap(activity.findViewById<View>(R.id.agreement_view))
        tap(activity.findViewById<View>(R.id.login_button))
        bindPhone(activity, "13900000005")
        // The login finishes only after a phone is bound, and the server must also have seen a
        // thirdLogin request.
        assertLoggedIn(activity)
        assertTrue(server.requests().any { it.path.endsWith("/passport/thirdLogin") })
    }

    @Test
    fun thirdPartyIconLogsInAfterTheAgreementAndTheAppPrompt() {
        // One platform in the set, so the list view has a single icon at position 0 to tap.
        AccountConfig.getInstance().loginPlatforms = setOf(0)
        val activity = openLogin()
        tap(activity.findViewById<android.view.ViewGroup>(R.id.bgas_list_view)!!.getChildAt(0))
        val agreement = activity.supportFragmentManager.findFragmentByTag("agreement") as DialogFragment
        // Two confirmations in order: first the agreement dialog fragment, then a plain dialog,
        // which ShadowDialog.getLatestDialog finds because it was shown last.
        tap(agreement.requireView().findViewById<View>(R.id.btn_confirm))
        tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm))
        bindPhone(activity, "13900000006")
        assertLoggedIn(activity)
    }
}
