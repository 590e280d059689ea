/*
 * Exercises the prompter board with a script passed as the "lineBean" extra. open builds the
 * activity through its lifecycle. idleFor moves the main looper's clock forward by whole seconds
 * and then calls idle, so the countdown and scroll timers fire without real waiting. One test
 * follows the countdown, scrolling, the timer and stopping. The other follows the layout switch,
 * editing, the stored choices of the settings sheet, and an update event for the same script.
 */
package com.velbera.teleprompter.activity

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.velbera.teleprompter.R
import com.velbera.teleprompter.bean.LineBean
import com.velbera.teleprompter.event.EventUtils
import com.velbera.teleprompter.utils.SharePreUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BoardActivityTest {

    private fun open(line: LineBean): BoardActivity {
        val app = RuntimeEnvironment.getApplication()
        return Robolectric.buildActivity(BoardActivity::class.java,
            Intent(app, BoardActivity::class.java).putExtra("lineBean", line)).setup().get()
    }

    private fun idleFor(seconds: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        idle()
    }

    @Test
    fun countdownThenScrollingWithTheTimerUntilTheTextIsTapped() {
        // A two-second countdown: the board shows "2" right after Start, and scrolling has begun
        // once idleFor(3) has passed it.
        SharePreUtils.setCountdown(2)
        // 200 repeated lines make the text taller than the screen, so the scroll offset has room
        // to grow.
        val line = LineBean("Opening", "Good evening and welcome.\n".repeat(200), null)
        val board = open(line)
        assertEquals(line.content, board.findViewById<TextView>(R.id.G4)!!.text.toString())

        // Requires the four image controls to have distinct fill colours, each with a visible word
        // beside it at a contrast of at least 4.5 to 1.
        assertControlsTellApart(listOf(R.id.q1, R.id.r1, R.id.s1, R.id.p1).map { board.findViewById<ImageView>(it)!! })
        tap(board.window.decorView, "Start")
        idle()
        assertEquals("2", board.findViewById<TextView>(R.id.H4)!!.text.toString())
        // while it counts down the bar takes no taps: a touch on Vertical text leaves the layout as it is
        val at = IntArray(2).also { board.findViewById<View>(R.id.q1)!!.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            board.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 4f, at[1] + 4f, 0))
        idle()
        // The layout is unchanged, which shows the touch was not taken during the countdown.
        assertEquals(View.VISIBLE, board.findViewById<View>(R.id.M)!!.visibility)
        idleFor(3)
        assertTrue(board.scrolling)
        assertEquals(View.GONE, board.findViewById<View>(R.id.N)!!.visibility)
        idleFor(3)
        // Three more seconds of scrolling read as "00:03" on the timer.
        assertEquals("00:03", board.findViewById<TextView>(R.id.I4)!!.text.toString())
        assertTrue(board.findViewById<View>(R.id.m3)!!.scrollY > 0)

        // Tapping the text stops scrolling and resets the timer to "00:00".
        board.findViewById<View>(R.id.G4)!!.performClick()
        assertEquals(View.VISIBLE, board.findViewById<View>(R.id.N)!!.visibility)
        assertEquals("00:00", board.findViewById<TextView>(R.id.I4)!!.text.toString())
    }

    @Test
    fun horizontalLayoutEditAndTheSavedScriptComingBack() {
        val line = LineBean("Opening", "Good evening", null).apply { id = 7 }
        val board = open(line)
        tap(board.window.decorView, "Vertical text")
        assertEquals(View.VISIBLE, board.findViewById<View>(R.id.o)!!.visibility)
        assertEquals("Good evening", board.findViewById<TextView>(R.id.U3)!!.text.toString())
        tap(board.window.decorView, "Back")
        assertEquals(View.VISIBLE, board.findViewById<View>(R.id.M)!!.visibility)

        tap(board.window.decorView, "Edit")
        // Edit starts the editor with the "edit" flag set instead of changing the text on the
        // board.
        val edit = shadowOf(board).nextStartedActivity
        assertEquals(NewLineActivity::class.java.name, edit.component!!.className)
        assertTrue(edit.getBooleanExtra("edit", false))

        // the settings sheet: the font size applies at once and is kept
        tap(board.window.decorView, "Settings")
        val sheet = shownDialogWith(R.id.X2)
        // Progress 20 is expected to give 30 sp. textSize is in pixels, so it is 30 ×
        // scaledDensity, for example 60 px at a scaled density of 2, and 30 is stored.
        sheet.findViewById<android.widget.SeekBar>(R.id.X2)!!.progress = 20
        assertEquals(30f * board.resources.displayMetrics.scaledDensity, board.findViewById<TextView>(R.id.G4)!!.textSize)
        assertEquals(30, SharePreUtils.getFontSize())
        // its second tab: each scroll-mode and line-type choice stores what its label says, the loop and music switches too
        tap(sheet.findViewById(R.id.d4)!!)
        // findViewsWithText matches any view whose text contains the label, ignoring case;
        // single() fails if none or several views match.
        fun choice(label: String) = ArrayList<View>()
            .also { sheet.window!!.decorView.findViewsWithText(it, label, View.FIND_VIEWS_WITH_TEXT) }.single()
        tap(choice("Uniform speed"))
        assertEquals("uniform_speed", SharePreUtils.getPromptMode())
        tap(choice("AI follow"))
        assertEquals("ai_follow", SharePreUtils.getPromptMode())
        tap(sheet.findViewById(R.id.b4)!!)
        assertEquals("line_by_line", SharePreUtils.getLineType())
        tap(sheet.findViewById(R.id.F3)!!)
        assertEquals("char_by_char", SharePreUtils.getLineType())
        tap(sheet.findViewById(R.id.h5)!!)
        assertTrue(board.loop)
        assertTrue(SharePreUtils.isLoopScrollEnabled())
        tap(sheet.findViewById(R.id.G2)!!)
        assertTrue(SharePreUtils.isMusicEnabled())
        // reset: font size, loop and music back to their defaults; then the first tab again
        tap(sheet.findViewById(R.id.B1)!!)
        assertEquals(16, SharePreUtils.getFontSize())
        assertFalse(SharePreUtils.isLoopScrollEnabled() || SharePreUtils.isMusicEnabled())
        tap(sheet.findViewById(R.id.h4)!!)
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.M1)!!.visibility)

        // The event's line has the same id 7 as the script on the board, and the board then shows
        // its new content.
        EventUtils.postLineEvent(1, LineBean("Opening", "Good night", null).apply { id = 7 })
        assertEquals("Good night", board.findViewById<TextView>(R.id.G4)!!.text.toString())
    }
}
