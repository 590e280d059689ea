/*
 * Tests the main screen's tabs, sample lists, links to other screens, background token fetch and
 * rating prompt against the local request server. open builds MainActivity through its lifecycle.
 * openAndAwaitGoodReputation clears RemoteConfig.goodReputation by reflection and waits for the
 * start-up fetch to set it again; setGoodReputation writes that static field directly. settle runs
 * after each test and waits until the server log stops growing.
 */
package com.velbera.teleprompter.activity

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ralbenex.accountservices.remote.RemoteConfig
import com.velbera.teleprompter.R
import com.velbera.teleprompter.bean.LineBean
import com.velbera.teleprompter.utils.MMKVUtils2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /** Lets the SDK start's requests finish, so that none of them lands in a later test. */
    @org.junit.After
    fun settle() {
        val server = StubServer.start()
        // Starts at -1, so the first count, which is at least 0, cannot match. The loop ends when
        // two samples 500 ms apart agree (counts 3, 5, 5 stop on the third sample) or after 10
        // seconds.
        var seen = -1
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(500)
            val now = server.requests().size
            if (now == seen) break
            seen = now
        }
    }

    private fun open(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Opens the main screen and waits for the SDK start to fetch the good-reputation JSON. */
    private fun openAndAwaitGoodReputation(): MainActivity {
        // Cleared first, so the loop waits for this open's fetch rather than a value left from
        // before.
        setGoodReputation(null)
        val activity = open()
        val deadline = System.currentTimeMillis() + 10_000
        while (RemoteConfig.goodReputation == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            idle()
        }
        return activity
    }

    /** The stand-in's config shows the prompt 29 times in 100: the test makes it certain. */
    private fun setGoodReputation(json: String?) =
        RemoteConfig::class.java.getDeclaredField("goodReputation").apply { isAccessible = true }.set(null, json)

    private fun MainActivity.tab(id: Int) = findViewById<ViewGroup>(id)!!

    /** The home tab's list of samples, laid out. */
    private fun MainActivity.homeList(): RecyclerView {
        idle()
        val list = findViewById<RecyclerView>(R.id.R2)!!
        // Raw ints used as measure specs have UNSPECIFIED mode. Laying out binds the rows, so view
        // holders exist for the positions clicked.
        list.measure(1000, 10000)
        list.layout(0, 0, 1000, 10000)
        return list
    }

    @Test
    fun tabsSwitchThePageAndTheHighlightAndTheTokenIsStored() {
        val server = StubServer.start()
        val activity = open()
        val pager = activity.findViewById<ViewPager2>(R.id.e5)!!
        assertEquals(0, pager.currentItem)
        assertTrue(activity.tab(R.id.G1).getChildAt(0).isSelected)

        activity.tab(R.id.F1).performClick()
        assertEquals(1, pager.currentItem)
        assertTrue(activity.tab(R.id.F1).getChildAt(1).isSelected)
        assertFalse(activity.tab(R.id.G1).getChildAt(1).isSelected)
        activity.tab(R.id.K1).performClick()
        assertEquals(2, pager.currentItem)
        assertTrue(activity.tab(R.id.K1).getChildAt(0).isSelected)

        // the Baidu token was fetched in the background with the client credentials and kept for translation
        val deadline = System.currentTimeMillis() + 10_000
        // Waits up to 10 seconds for the token to be stored. The server log is searched only
        // afterwards, and first throws if no token request was made.
        while (MMKVUtils2.getToken().isNullOrEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        val token = server.requests().first { it.path.endsWith("/oauth/2.0/token") }
        assertEquals("client_credentials", token.query["grant_type"])
        assertTrue(MMKVUtils2.getToken()!!.isNotEmpty())
    }

    @Test
    fun theMainScreenOpensWhenTheTokenHostCannotBeReached() {
        StubServer.start()
        // ServerSocket(0) takes a free port and use closes it at once, so nothing listens there
        // and the token request fails to connect.
        System.setProperty("host.baidu", "http://127.0.0.1:" + java.net.ServerSocket(0).use { it.localPort })
        val activity = open()
        // Despite the failed fetch, the screen stays open on its first page.
        assertFalse(activity.isFinishing)
        assertEquals(0, activity.findViewById<ViewPager2>(R.id.e5)!!.currentItem)
    }

    @Test
    fun homeTabShowsTheEightSamplesAndOpensOne() {
        StubServer.start()
        val activity = open()
        val list = activity.homeList()
        // Exactly eight samples. homeList has laid them out, so row 0 has a holder to click.
        assertEquals(8, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val edit = shadowOf(activity).nextStartedActivity
        assertEquals(NewLineActivity::class.java.name, edit.component!!.className)
        assertEquals("Future development trends of the tourism industry",
            (edit.getSerializableExtra("lineBean") as LineBean).title)

        activity.findViewById<View>(R.id.d1)!!.performClick()
        assertEquals(NewLineActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // a sample's "more" opens the mode picker; the board gets that sample
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.s4)!!.performClick()
        // The picker's button starts the board with row 1's sample, not row 0's.
        shownDialogWith(R.id.n1).findViewById<View>(R.id.n1)!!.performClick()
        val board = shadowOf(activity).nextStartedActivity
        assertEquals(BoardActivity::class.java.name, board.component!!.className)
        assertEquals("Future development trends of the construction industry",
            (board.getSerializableExtra("lineBean") as LineBean).title)
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "zh-rCN")
    fun homeSamplesFollowTheDeviceLanguage() {
        StubServer.start()
        val activity = open()
        val list = activity.homeList()
        assertEquals(8, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("旅游行业未来发展趋势",
            (shadowOf(activity).nextStartedActivity.getSerializableExtra("lineBean") as LineBean).title)
    }

    @Test
    fun functionAndMineTabsOpenTheirScreens() {
        StubServer.start()
        val activity = open()
        activity.tab(R.id.F1).performClick()
        idle()
        // Clicks the view and returns the intent it started, taking it off the started-activity
        // queue.
        fun opens(id: Int) = shadowOf(activity).run {
            activity.findViewById<View>(id)!!.performClick()
            nextStartedActivity
        }
        assertEquals(TableActivity2::class.java.name, opens(R.id.i3).component!!.className)
        assertEquals(NewLineActivity::class.java.name, opens(R.id.h0).component!!.className)
        activity.tab(R.id.K1).performClick()
        idle()
        assertEquals(VersionMessageActivity::class.java.name, opens(R.id.c2).component!!.className)
        assertEquals(ContactUsActivity::class.java.name, opens(R.id.g2).component!!.className)
        assertEquals(LineRecordActivity::class.java.name, opens(R.id.k2).component!!.className)
        // the policy rows read English and load their pages
        assertEquals("Privacy Policy", activity.findViewById<TextView>(R.id.t2)!!.text.toString())
        assertEquals("User Agreement", activity.findViewById<TextView>(R.id.p2)!!.text.toString())
        // Builds the web activity from the row's intent and reads the URL its WebView last loaded.
        fun page(id: Int) = shadowOf(Robolectric.buildActivity(WebLoadActivity::class.java, opens(id)).setup().get()
            .findViewById<android.webkit.WebView>(R.id.g5)).lastLoadedUrl
        assertTrue(page(R.id.s2).contains("/app/privacy?"))
        assertTrue(page(R.id.o2).contains("/app/userAgreement?"))
    }

    @Test
    fun ratePromptAfterThirtySecondsWhenTheConfigSaysSo() {
        StubServer.start()
        val activity = openAndAwaitGoodReputation()
        // Checks that the fetched config has a "main" entry before replacing it with one whose
        // open is "true" and probability "101".
        assertTrue(RemoteConfig.goodReputation!!.contains("\"main\""))
        setGoodReputation("""{"data":{"main":{"open":"true","probability":"101"}}}""")
        // Moves the main-looper clock forward 30 seconds, so the delayed prompt appears without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        val dialog = shownDialogWith(R.id.D3)
        assertTrue(dialog.isShowing)

        dialog.findViewById<View>(R.id.D3)!!.performClick()
        assertEquals(ConnectActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Choosing feedback opens the feedback screen without marking the app as rated.
        assertFalse(MMKVUtils2.getIsGrade())

        // a closed prompt comes back on the next open; "rate us" marks it done and opens the store
        val again = openAndAwaitGoodReputation()
        // The second open reset the field to null, so the override has to be written again.
        setGoodReputation("""{"data":{"main":{"open":"true","probability":"101"}}}""")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        shownDialogWith(R.id.D3).findViewById<View>(R.id.T3)!!.performClick()
        idle()
        assertTrue(MMKVUtils2.getIsGrade())
        // The store intent targets the app's own package through a market: URI.
        assertEquals("market://details?id=com.velbera.teleprompter", shadowOf(again).nextStartedActivity.dataString)
    }
}
