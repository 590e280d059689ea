package com.ralbenex.accountservices

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.ralbenex.accountservices.remote.RemoteConfig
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
    fun startLoadsTheRemoteConfigTheRatingPromptsConfigAndChecksForAnUpdate() {
        val server = StubServer.start()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var hasUpdate: Boolean? = null
        AccountConfig.getInstance().attach(activity).start(activity, true) { hasUpdate = it }

        val end = System.currentTimeMillis() + 15_000
        while ((hasUpdate == null || RemoteConfig.appConfig == null || RemoteConfig.goodReputation == null ||
                    server.requests().none { it.path.endsWith("/goodReputationGui/findJson") }) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val main = JSONObject(RemoteConfig.goodReputation!!).getJSONObject("data").getJSONObject("main")
        assertEquals("true", main.getString("open"))
        assertTrue(AccountConfig.instance.remoteConfig!!.memBackBtnVisible)
        assertEquals("1002", AccountConfig.instance.remoteConfig!!.uninstallMenuDiscountProductId)
        val paths = server.requests().map { it.path }
        assertTrue(paths.toString(), paths.contains("/remote-config/subPageConfig/findJson"))
        assertEquals(true, hasUpdate)
    }
}
