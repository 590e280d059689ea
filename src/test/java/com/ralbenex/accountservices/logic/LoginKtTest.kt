/*
 * Robolectric tests cover the launchLoginFromActivity extension. It starts LoginTemplateActivity
 * for a result and maps that result to the caller's blocks: 887 runs the failure block and 888
 * runs the success block. Results are fed back through the shadow activity or the activity result
 * registry, so no real login screen runs. Each test clears AccountDataMeter first so stored login
 * state from other tests doesn't leak in.
 */
package com.ralbenex.accountservices.logic

import androidx.activity.ComponentActivity
import com.ralbenex.accountservices.datastore.AccountDataMeter
import com.ralbenex.accountservices.ui.LoginTemplateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginKtTest {
    @Test
    fun launchLoginOpensTheLoginPageAndRunsTheBlockOn888Only() {
        AccountDataMeter.clearAllData()
        val caller = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var loggedIn = 0
        var failed = 0
        // The first argument is null, the second is the failure block, and the trailing lambda is
        // the success block.
        caller.launchLoginFromActivity(null, { failed++ }) { loggedIn++ }

        val intent = shadowOf(caller).nextStartedActivityForResult
        assertEquals(LoginTemplateActivity::class.java.name, intent.intent.component!!.className)
        // Feeding 887 back must run only the failure block.
        shadowOf(caller).receiveResult(intent.intent, 887, null)
        assertEquals(1, failed)

        caller.launchLoginFromActivity(null, { failed++ }) { loggedIn++ }
        val again = shadowOf(caller).nextStartedActivityForResult
        // Each launch starts its own intent, so the second result is sent back to the second
        // intent.
        shadowOf(caller).receiveResult(again.intent, 888, null)
        assertEquals(1, loggedIn)
        // Result 888 runs the success block but stores no login, so isLoggedIn stays false.
        assertFalse(caller.isLoggedIn())
    }

    @Test
    fun twoPendingLoginsEachGetTheirOwnResult() {
        AccountDataMeter.clearAllData()
        val caller = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var firstFailed = 0
        var secondLoggedIn = 0
        // The second launch happens before the first result arrives, so two callback pairs are
        // pending at once.
        caller.launchLoginFromActivity(null, { firstFailed++ }) {}
        val first = shadowOf(caller).nextStartedActivityForResult
        caller.launchLoginFromActivity(null, {}) { secondLoggedIn++ }
        val second = shadowOf(caller).nextStartedActivityForResult
        // the two login intents are alike, so each result goes back by its request code
        caller.activityResultRegistry.dispatchResult(first.requestCode, 887, null)
        caller.activityResultRegistry.dispatchResult(second.requestCode, 888, null)
        assertEquals(1, firstFailed)
        assertEquals(1, secondLoggedIn)
    }
}
