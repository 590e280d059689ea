package com.ralbenex.accountservices.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.ralbenex.accountservices.logic.util.CheckFastClick
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Helpers for the login screens' tests: typing by hint, tapping past the fast-click guard, waiting. */
object LoginScreens {
    fun edit(root: View, hint: String): EditText = find(root) { it is EditText && it.hint == hint && it.isShown } as EditText

    fun find(root: View, test: (View) -> Boolean): View? {
        if (test(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), test)?.let { return it }
        return null
    }

    /** Types into the field, then lets the bindings run. */
    fun type(root: View, hint: String, text: String) {
        edit(root, hint).setText(text)
        idle()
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
