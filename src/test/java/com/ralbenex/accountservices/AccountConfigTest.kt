/*
 * Robolectric tests check that starting MainActivity against the local StubServer loads the remote
 * config, the rating-prompt JSON and the update check, and that the custom app-config query parses
 * the discount product. The first test builds the activity and then polls until both RemoteConfig
 * holders are filled and the expected request paths show up in the server's log. Only after that
 * poll does it read the results. The second test calls the suspend query directly inside
 * runBlocking, so it needs no looper work.
 */
package com.ralbenex.accountservices

import android.os.Looper
import com.ralbenex.accountservices.remote.RemoteConfig
import com.ralbenex.accountservices.remote.RemoteServices
import com.ralbenex.accountservices.remote.bean.AppConfig
import com.velbera.teleprompter.activity.MainActivity
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class AccountConfigTest {

    @Test
    fun mainActivityStartsTheSdk_remoteConfigRatingPromptConfigAndUpdateCheck() {
        val server = StubServer.start()
        Robolectric.buildActivity(MainActivity::class.java).setup()

        // The deadline is 15 seconds from now; the loop below stops at it even if the config never
        // arrives.
        val end = System.currentTimeMillis() + 15_000
        val paths = { server.requests().map { it.path } }
        // The loop ends when all three conditions hold or the deadline passes. On a timeout, the
        // !! reads below fail at once rather than the test hanging.
        while ((RemoteConfig.appConfig == null || RemoteConfig.goodReputation == null ||
                    !paths().containsAll(listOf("/remote-config/goodReputationGui/findJson", "/account-v1/app/checkUpdate"))) &&
            System.currentTimeMillis() < end
        ) {
            // Idling the main looper runs callbacks posted to the main thread, such as delivered
            // responses. The sleep gives background threads time to finish between rounds.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // The rating-prompt config is raw JSON. Its data.main object must carry open as the string
        // "true".
        val main = JSONObject(RemoteConfig.goodReputation!!).getJSONObject("data").getJSONObject("main")
        assertEquals("true", main.getString("open"))
        assertTrue(AccountConfig.instance.remoteConfig!!.memBackBtnVisible)
        assertEquals("1002", AccountConfig.instance.remoteConfig!!.uninstallMenuDiscountProductId)
        // The logged paths are the assertion message, so a failure shows which requests were
        // actually made.
        assertTrue(paths().toString(), paths().containsAll(listOf("/remote-config/subPageConfig/findJson", "/account-v1/app/checkUpdate")))
    }

    @Test
    fun theCustomAppConfigQueryGetsTheConfig() {
        StubServer.start()
        // The three arguments name the app, region and channel that the query sends to the server.
        val config = runBlocking { RemoteServices.queryCustomAppConfig("Teleprompter", "domestic", "official") }
        assertEquals("1002", (config as AppConfig<*>).data!!.uninstallMenuDiscount!!.discountProductId)
    }
}
