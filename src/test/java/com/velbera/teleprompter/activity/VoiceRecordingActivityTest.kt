/*
 * Stores two voice beans and opens the recordings list from MainActivity. It then checks the
 * second row's name and info line. Its details link must start VoiceDetailsActivity with that bean
 * and its position, and Back must finish the list.
 */
package com.velbera.teleprompter.activity

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velbera.teleprompter.R
import com.velbera.teleprompter.bean.VoiceBean
import com.velbera.teleprompter.utils.MMKVUtils2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VoiceRecordingActivityTest {

    @Test
    fun savedRecordingsAreListedAndDetailsOpenTheChosenOne() {
        MMKVUtils2.setVoiceBeans(mutableListOf(
            VoiceBean("memo.amr", "/music/memo.amr", "first", 1, "2026-12-16", "1.00KB", "00:00:05", null, 5, 1024, true),
            VoiceBean("talk.amr", "/music/talk.amr", "second", 1, "2026-12-17", "2.00KB", "00:00:10", null, 10, 2048, true)
        ))
        stubserver.StubServer.start()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<android.view.View>(R.id.K1)!!.performClick()
        idle()
        main.findViewById<android.view.View>(R.id.w2)!!.performClick()
        // The list screen is built from the intent MainActivity started, not from a hand-made one.
        val intent = shadowOf(main).nextStartedActivity
        val activity = Robolectric.buildActivity(VoiceRecordingActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.T2)!!
        // A RecyclerView creates no rows until it is laid out, so measure and layout at 480x800
        // come before getChildAt.
        list.measure(0, 0)
        list.layout(0, 0, 480, 800)

        val row = list.getChildAt(1)
        assertEquals("talk.amr", row.findViewById<TextView>(R.id.tv_name)!!.text.toString())
        // The bean's date, size and duration are expected joined by single spaces.
        assertEquals("2026-12-17 2.00KB 00:00:10", row.findViewById<TextView>(R.id.tv_info)!!.text.toString())
        row.findViewById<TextView>(R.id.tv_details)!!.performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(VoiceDetailsActivity::class.java.name, next.component!!.className)
        assertEquals("talk.amr", (next.getSerializableExtra("recordList") as VoiceBean).name)
        // The position is the row index, 1; -1 is only the default if the extra is missing.
        assertEquals(1, next.getIntExtra("position", -1))

        tap(activity.window.decorView, "Back")
        idle()
        assertTrue(activity.isFinishing)
    }
}
