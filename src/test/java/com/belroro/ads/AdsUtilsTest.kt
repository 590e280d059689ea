/*
 * Robolectric tests for how the ads config is pulled and how banners are shown per launch.
 * startAndPullConfig starts the local StubServer, opens the agreement screen and waits until the
 * AdsUtils log reports a successful pull. The tests then read the server's recorded requests, or
 * check AdsUtils.isShowAds for the banner. One test skips the server and loads config JSON
 * directly, then sets the launch count by hand.
 */
package com.belroro.ads

import android.os.Looper
import com.velbera.teleprompter.activity.AgreementActivity
import com.velbera.teleprompter.activity.TableActivity2
import com.velbera.teleprompter.utils.MMKVUtils
import com.velbera.teleprompter.utils.MMKVUtils2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class AdsUtilsTest {

    /**
     * A successful pull is detected only through this log line, so it depends on AdsUtils logging
     * being enabled.
     */
    private val pulled get() = ShadowLog.getLogsForTag("AdsUtils").any { it.msg.contains("pull RemoteConfig success") }

    /** Starts the app as after the privacy agreement, which pulls the ads config from the stand-in. */
    private fun startAndPullConfig(): StubServer {
        val server = StubServer.start()
        MMKVUtils2.setPrivate(true)
        // Needed for the pulled check above; without logs, the wait loop would spin through all
        // 100 passes.
        AdsUtils.logEnabled = true
        // Clears earlier logs, so a pull from a previous call in the same test is not counted
        // again.
        ShadowLog.clear()
        Robolectric.buildActivity(AgreementActivity::class.java).setup()
        // Waits at most about 100 × 50 ms, 5 seconds. Idling the main looper runs callbacks posted
        // back from the network work.
        for (i in 0 until 100) {
            if (pulled) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        return server
    }

    @Test
    fun startPullsTheConfigForTheAppAndChannelAndLogsIt() {
        AdsUtils.logGrouped = true
        val server = startAndPullConfig()
        // Takes the last findJson request, so the form comes from this test's pull even if earlier
        // requests were recorded.
        val form = server.requests().last { it.path == "/adsconfig/advChannelConfig/findJson" }.form()
        assertEquals("teleprompter", form["appName"])
        assertEquals("official", form["channel"])
        assertTrue(AdsUtils.isShowAds(AdsUtils.typeBanner))

        // the grouped ad log names the file of the line that logged
        assertTrue(ShadowLog.getLogsForTag("AdsUtils").any {
            it.msg.contains("FileName: AdsUtils.kt") && it.msg.contains("channel:official")
        })
    }

    @Test
    fun theBannerStartsOnTheLaunchItsConfigNames() {
        // the stand-in's config for this channel starts the banner on the second launch
        val app = RuntimeEnvironment.getApplication()
        // Sets the CHANNEL meta-data that the app reads as its channel before the pull sends it.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData.putString("CHANNEL", "xiaomi")
        startAndPullConfig()
        assertFalse(AdsUtils.isShowAds(AdsUtils.typeBanner))
        // This second call counts as the second launch, and the channel's config turns the banner
        // on at that launch.
        startAndPullConfig()
        assertTrue(AdsUtils.isShowAds(AdsUtils.typeBanner))
    }

    @Test
    fun theBannerWaitsItsIntervalBetweenLaunches() {
        // Loaded directly with no server. Start 1 and interval 2 mean a banner on launch 1 and
        // then on every third launch after it.
        AdsUtils.loadRemoteConfig("""{"data":{"adsType":"gm","showAds":true,"showBanner":true,"bannerOpenStartNum":1,"bannerOpenIntervalNum":2}}""")
        // Launches 1 to 7 give true on 1, 4 and 7: each shown launch is followed by two skipped
        // ones.
        val shown = (1..7).map { AdsUtils.initCount = it; AdsUtils.isShowAds(AdsUtils.typeBanner) }
        assertEquals(listOf(true, false, false, true, false, false, true), shown)
        // a second table opened on a launch that shows gets its banner too
        assertTrue(AdsUtils.isShowAds(AdsUtils.typeBanner))
    }

    @Test
    fun tableShowsTheStandInBannerToNonMembers() {
        startAndPullConfig()
        // Clears the saved temp bean, so the table opens with nothing stored there.
        MMKVUtils.saveTempBean(null)
        val table = Robolectric.buildActivity(TableActivity2::class.java).setup().get()
        // Exactly one child in the banner box means a banner view was added once.
        assertEquals(1, table.binding.flBannerContent.childCount)
    }
}
