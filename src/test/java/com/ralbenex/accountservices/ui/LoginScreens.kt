package com.ralbenex.accountservices.ui

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ralbenex.accountservices.JniLib
import com.ralbenex.accountservices.logic.util.CheckFastClick
import com.ralbenex.accountservices.manager.AccountManagerDispatcherV2
import com.ralbenex.accountservices.ui.fragment.BindPhoneFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import stubserver.AccountHost

/** Helpers for the account screens' tests: logging in, typing by hint, tapping past the fast-click guard, waiting. */
object LoginScreens {
    /** Logs the phone in on the stand-in with the SMS code it sent. */
    fun logIn(phone: String) = runBlocking {
        val dispatcher = AccountManagerDispatcherV2.getInstance()
        dispatcher.sendVerificationCode(1, phone, "86")
        assertTrue(dispatcher.loginWithVerificationCode(phone, AccountHost.codeSentTo(phone), "86")!!.ifSuccess)
    }

    /** Whether the SDK counts the logged-in user as a member. */
    fun isMember(activity: Activity): Boolean {
        var member = false
        JniLib.m(activity, {}, { member = true })
        return member
    }

    fun edit(root: View, hint: String): EditText = find(root) { it is EditText && it.hint == hint && it.isShown } as EditText

    fun find(root: View, test: (View) -> Boolean): View? {
        if (test(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), test)?.let { return it }
        return null
    }

    /** The view of the activity's one fragment of that type. */
    inline fun <reified T : Fragment> FragmentActivity.shown(): View =
        supportFragmentManager.fragments.filterIsInstance<T>().single().requireView()

    /** Types into the field, then lets the bindings run. */
    fun type(root: View, hint: String, text: String) {
        edit(root, hint).setText(text)
        idle()
    }

    /** Sends a code with the button, waits for it and types it in. */
    fun enterCode(form: View, button: View, phone: String) {
        tap(button)
        waitUntil("the code") { AccountHost.codeSentTo(phone) != null }
        type(form, "验证码", AccountHost.codeSentTo(phone))
    }

    /** A platform account with no phone yet (2201) gets the bind-phone page: binds the phone there by code. */
    fun bindPhone(activity: FragmentActivity, phone: String) {
        waitUntil("the bind-phone page") { activity.supportFragmentManager.fragments.any { it is BindPhoneFragment && it.view != null } }
        val form = activity.shown<BindPhoneFragment>()
        type(form, "手机号", phone)
        enterCode(form, form.findViewById(R.id.bgas_tv_get_code)!!, phone)
        tap(form.findViewById(R.id.bgas_tv_bind))
    }

    /** Taps past the fast-click guard, then lets the main thread run. */
    fun tap(view: View?) {
        forgetLastTap()
        assertTrue("not clickable: $view", view!!.performClick())
        idle()
    }

    /** Taps come faster than a user's: forget the last one, so the fast-click guard lets this through. */
    private fun forgetLastTap() = CheckFastClick::class.java.getDeclaredField("lastClickTime").run {
        isAccessible = true
        setLong(null, 0)
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main thread until the condition holds (work on IO threads finishes meanwhile). */
    fun waitUntil(what: String, condition: () -> Boolean) {
        var rounds = 0
        while (!condition()) {
            if (++rounds > 1000) throw AssertionError("timed out waiting for $what")
            idle()
            Thread.sleep(10)
        }
    }
}
