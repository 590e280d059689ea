/*
 * Checks the script editor's save, edit and start paths against the SharePreUtils list and the
 * default EventBus. open builds the activity from an intent that carries a LineBean under
 * "lineBean" only when one is given, and type fills both text fields. Validation is checked one
 * empty field at a time, through the latest toast, before a full save is made.
 */
package com.velbera.teleprompter.activity

import android.content.Intent
import android.widget.EditText
import com.velbera.teleprompter.R
import com.velbera.teleprompter.bean.LineBean
import com.velbera.teleprompter.event.MessageEvent
import com.velbera.teleprompter.utils.SharePreUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NewLineActivityTest {

    /**
     * Collects the code of each MessageEvent posted while it is registered. The test registers it
     * before opening the activity and unregisters it in finally, so it never hears events from
     * later tests.
     */
    class Events {
        val codes = mutableListOf<Int>()

        @Subscribe
        fun on(event: MessageEvent) {
            codes.add(event.code)
        }
    }

    private fun open(extra: LineBean? = null): NewLineActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), NewLineActivity::class.java)
        if (extra != null) intent.putExtra("lineBean", extra)
        return Robolectric.buildActivity(NewLineActivity::class.java, intent).setup().get()
    }

    private fun NewLineActivity.type(title: String, content: String) {
        findViewById<EditText>(R.id.a0)!!.setText(title)
        findViewById<EditText>(R.id.Y)!!.setText(content)
    }

    @Test
    fun saveStoresTheScriptPostsCode1AndCloses() {
        val events = Events()
        EventBus.getDefault().register(events)
        try {
            val activity = open()
            // Clicking with both fields empty, then with only the first filled, checks that
            // validation names the first missing field each time.
            activity.findViewById<android.view.View>(R.id.S3)!!.performClick()
            assertEquals("Please enter a title", ShadowToast.getTextOfLatestToast())
            activity.findViewById<EditText>(R.id.a0)!!.setText("Opening")
            activity.findViewById<android.view.View>(R.id.S3)!!.performClick()
            assertEquals("Please enter the script", ShadowToast.getTextOfLatestToast())

            activity.type("Opening", "Good evening")
            activity.findViewById<android.view.View>(R.id.S3)!!.performClick()
            // Runs the posted main-thread work, so the save's event and toast have arrived before
            // the assertions.
            idle()

            val saved = SharePreUtils.getLineList()
            assertEquals(1, saved.size)
            assertEquals("Good evening", saved[0].content)
            // The new script must get a non-zero id, which is what the edit path depends on to
            // replace an entry rather than append one.
            assertTrue(saved[0].id != 0L)
            assertEquals(listOf(1), events.codes)
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
            assertTrue(activity.isFinishing)
        } finally {
            EventBus.getDefault().unregister(events)
        }
    }

    @Test
    fun editingKeepsTheIdAndReplacesTheScript() {
        // Stored with id 42 and reopened from the list, so the intent carries the saved bean. The
        // save must then leave one entry with the same id.
        SharePreUtils.saveLine(LineBean("Old", "old text", null).apply { id = 42 })
        val activity = open(SharePreUtils.getLineList()[0])
        activity.type("New", "new text")
        activity.findViewById<android.view.View>(R.id.S3)!!.performClick()

        val saved = SharePreUtils.getLineList()
        assertEquals(1, saved.size)
        assertEquals(42L, saved[0].id)
        assertEquals("new text", saved[0].content)
    }

    @Test
    fun startOpensTheModePickerAndTheBoardWithoutSaving() {
        val activity = open()
        activity.type("Opening", "Good evening")
        activity.findViewById<android.view.View>(R.id.l4)!!.performClick()
        val picker = shownDialogWith(R.id.n1)
        assertTrue(picker.isShowing)
        picker.findViewById<android.view.View>(R.id.n1)!!.performClick()

        val board = shadowOf(activity).nextStartedActivity
        assertEquals(BoardActivity::class.java.name, board.component!!.className)
        // Start passes the typed text to the board in the extra while the stored list stays empty,
        // so nothing is saved on this path.
        assertEquals("Good evening", (board.getSerializableExtra("lineBean") as LineBean).content)
        assertTrue(SharePreUtils.getLineList().isEmpty())
        assertTrue(activity.isFinishing)
    }
}
