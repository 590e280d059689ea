/*
 * Drives the account SDK's start-up inside a Robolectric activity and checks the ad-attribution
 * uploads that the local request server records for each channel. start writes the channel and the
 * ads-track switches, then calls start on the account config. reports polls the recorded requests,
 * idling the main looper between polls, and parses each matching body as a JSON object. Each test
 * first waits for the start-up upload, then fires purchase or register events and reads the later
 * uploads by their path.
 */
package com.ralbenex.umeng

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonParser
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.analytics.AnalyticsHelp
import com.ralbenex.analytics.adstrack.AdsTrackConfig
import com.ralbenex.umeng.analytics.adstrack.datasource.AdsTrackMMKVDataMeter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class UmengInitTest {

    /**
     * The server is started before the SDK is configured; the channel and ads-track config are
     * written before start(), which is given an empty callback.
     */
    private fun start(channel: String, config: AdsTrackConfig): StubServer {
        val server = StubServer.start()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val accountConfig = AccountConfig.getInstance().attach(activity)
        accountConfig.channelConfig.channel = channel
        accountConfig.getAnalyticsConfig().setAdsTrackConfig(config)
        accountConfig.start(activity, false) {}
        return server
    }

    private fun reports(server: StubServer, path: String, count: Int): List<com.google.gson.JsonObject> {
        // Polls for up to 15 seconds. On timeout it returns the fewer requests it found, so the
        // caller's single() or index then fails instead of hanging.
        val end = System.currentTimeMillis() + 15_000
        var found = emptyList<StubServer.Request>()
        while (System.currentTimeMillis() < end) {
            // Runs work the SDK posted to the main looper, so uploads queued there get sent.
            shadowOf(Looper.getMainLooper()).idle()
            found = server.requests().filter { it.path == path }
            if (found.size >= count) break
            Thread.sleep(50)
        }
        return found.map { JsonParser.parseString(it.body).asJsonObject }
    }

    @Test
    fun afterConsentTheVivoChannelReportsItsActivationOnceThenPurchasesInCents() {
        val server = start("vivo", AdsTrackConfig(openVivo = true))

        // single() also fails if a second upload arrives within the wait, which holds the
        // activation to one report.
        val report = reports(server, "/api/vivoAdvUpload", 1).single()
        val data = report.getAsJsonArray("dataList")[0].asJsonObject
        assertEquals("ACTIVATION", data.get("cvType").asString)
        assertEquals(AdsTrackMMKVDataMeter.getOaid(), data.get("userId").asString)
        val end = System.currentTimeMillis() + 5_000
        // The stored flag is polled for up to five seconds rather than read once, since it may be
        // written after the upload is recorded.
        while (!AdsTrackMMKVDataMeter.getMmkv().decodeBool("vivo-active-report") && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(AdsTrackMMKVDataMeter.getMmkv().decodeBool("vivo-active-report"))

        AnalyticsHelp.createTrackPoint().trackPurchase("u1", "o1", "vip", "19.9")
        // The purchase is the second upload and the second entry of its dataList. 19.9 is sent in
        // cents: 19.9 × 100 = "1990", as a string.
        val purchase = reports(server, "/api/vivoAdvUpload", 2)[1].getAsJsonArray("dataList")[1].asJsonObject
        assertEquals("1990", purchase.getAsJsonObject("extParam").get("payAmount").asString)
    }

    @Test
    fun theOppoChannelReportsStartRegisterAndPurchaseToItsOwnPath() {
        val server = start("oppo", AdsTrackConfig(openOppo = true))
        // Waits for the start-up upload first, so the three uploads counted below include it.
        reports(server, "/api/oppoAdvUpload", 1)

        AnalyticsHelp.createTrackPoint().register("u1")
        AnalyticsHelp.createTrackPoint().trackPurchase("u1", "o1", "vip", "19.9")

        val sent = reports(server, "/api/oppoAdvUpload", 3)
        // The types are sorted because the uploads may arrive in any order. The purchase carries
        // type 7, and its payAmount is the number 1990 rather than a string.
        assertEquals(listOf(1, 2, 7), sent.map { it.get("dataType").asInt }.sorted())
        assertEquals(1990L, sent.first { it.get("dataType").asInt == 7 }.get("payAmount").asLong)
        // With this channel set, nothing goes to the other channel's upload path.
        assertTrue(server.requests().none { it.path == "/api/vivoAdvUpload" })
    }
}
