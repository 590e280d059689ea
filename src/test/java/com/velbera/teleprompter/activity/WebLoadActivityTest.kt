/*
 * Starts a stub HTTP server and opens WebLoadActivity through its launch helper. It checks that
 * the WebView loaded the policy URL on that server, query string included, and then fetches that
 * URL to confirm the page body.
 */
package com.velbera.teleprompter.activity

import android.webkit.WebView
import com.velbera.teleprompter.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class WebLoadActivityTest {

    @Test
    fun privacyPolicyLoadsFromThePolicyHost() {
        val server = StubServer.start()
        val app = RuntimeEnvironment.getApplication()
        // A bare Activity acts as the caller, so the intent launch starts can be read from its
        // shadow.
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        WebLoadActivity.launch(caller, app.getString(R.string.N))
        val intent = shadowOf(caller).nextStartedActivity
        val activity = Robolectric.buildActivity(WebLoadActivity::class.java, intent).setup().get()

        // lastLoadedUrl holds the URL given to loadUrl; the shadow WebView renders nothing.
        val url = shadowOf(activity.findViewById<WebView>(R.id.g5)).lastLoadedUrl
        assertEquals(server.baseUrl() + "/policy/app/privacy?name=teleprompter&os=android&language=en&channelNo=official", url)
        // readText makes a real HTTP request to the stub server from the test thread.
        assertTrue(URL(url).readText().contains("<h1>Privacy Policy</h1>"))
    }
}
