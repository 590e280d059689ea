package com.belroro.ads

import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.velbera.teleprompter.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class AdsUtilsTest {

    @Test
    fun startPullsTheConfigAndTheBannerFillsTheContainer() {
        val server = StubServer.start()
        AdsUtils.logEnabled = true
        AdsUtils.logGrouped = true
        App.initAfterAgreement()
        for (i in 0 until 100) {
            // an earlier test in this JVM may have left a config: wait for this start's own pull
            if (AdsUtils.isShowAds(AdsUtils.typeBanner)
                && server.requests().any { it.path == "/adsconfig/advChannelConfig/findJson" }) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val form = server.requests().single { it.path == "/adsconfig/advChannelConfig/findJson" }.form()
        assertEquals("teleprompter", form["appName"])
        assertEquals("official", form["channel"])

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val container = FrameLayout(activity).also { activity.setContentView(it) }
        val errors = mutableListOf<Any>()
        AdsUtils.showBanner(activity, container, object : BannerAdsListener() {
            override fun onError(vararg msg: Any) { errors.addAll(msg) }
        })
        assertEquals(emptyList<Any>(), errors)
        assertEquals(1, container.childCount)

        // the grouped ad log names the file of the line that logged
        assertTrue(ShadowLog.getLogsForTag("AdsUtils").any {
            it.msg.contains("FileName: AdsUtils.kt") && it.msg.contains("channel:official")
        })
    }
}
