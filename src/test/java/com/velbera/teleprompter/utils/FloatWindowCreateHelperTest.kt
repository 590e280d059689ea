/*
 * Drives the floating prompter opened from the script editor, finding its overlay windows through
 * WindowManagerGlobal. It changes settings in the menu window and checks that SharePreUtils and
 * the text view follow. It drags and resizes the main window with touch events and waits in real
 * time for the script to scroll. It then tries the camera shortcut, mini mode, the vertical layout
 * and the home button. Since float returns only visible windows, windows are looked up again by id
 * after actions that may hide or replace them.
 */
package com.velbera.teleprompter.utils

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatTextView
import com.velbera.teleprompter.R
import com.velbera.teleprompter.activity.MainActivity
import com.velbera.teleprompter.activity.NewLineActivity
import com.velbera.teleprompter.activity.assertControlsTellApart
import com.velbera.teleprompter.activity.idle
import com.velbera.teleprompter.activity.tap
import com.velbera.teleprompter.view.VerticalTextView2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class FloatWindowCreateHelperTest {

    /** The shown float whose view holds the given id. */
    private fun float(id: Int): ViewGroup? = WindowManagerGlobal.getInstance().windowViews
        .filterIsInstance<ViewGroup>().lastOrNull { it.visibility == View.VISIBLE && it.findViewById<View>(id) != null }

    /**
     * The event lands at the target's centre in window coordinates plus dx and dy. It is sent to
     * the root so it reaches the target through normal dispatch. Down and move share that centre,
     * so dx and dy are the drag distance.
     */
    private fun touch(root: View, target: View, action: Int, dx: Float, dy: Float) {
        val at = IntArray(2).also { target.getLocationInWindow(it) }
        val event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
            at[0] + target.width / 2f + dx, at[1] + target.height / 2f + dy, 0)
        root.dispatchTouchEvent(event)
        idle()
    }

    @Test
    fun floatingPrompterShowsTheScriptAndItsControlsWork() {
        // Overlay permission is reported as granted, so the float windows can be added.
        ShadowSettings.setCanDrawOverlays(true)
        SharePreUtils.setCountdown(0)
        // 80 lines give the script enough height for the scroll check below to reach 20 px.
        val script = (1..80).joinToString("\n") { "Line $it of the script" }
        val editor = Robolectric.buildActivity(NewLineActivity::class.java).setup().get()
        editor.findViewById<EditText>(R.id.a0)!!.setText("Opening")
        editor.findViewById<EditText>(R.id.Y)!!.setText(script)
        editor.findViewById<View>(R.id.l4)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.N0)!!.performClick()
        idle()

        var main = float(R.id.t)!!
        val content = main.findViewById<AppCompatTextView>(R.id.I3)!!
        assertEquals(script, content.text.toString())
        // The starting size is expected to match the stored font size, compared in sp.
        assertEquals(SharePreUtils.getFontSize().toFloat(), content.textSize / content.resources.displayMetrics.scaledDensity, 0.01f)

        // the menu window stores speed, font size and countdown
        main.findViewById<View>(R.id.Y0)!!.performClick()
        idle()
        val menu = float(R.id.Y2)!!
        tap(menu.findViewById(R.id.L4)!!)
        assertTrue(SharePreUtils.isFontSizeEnabled())
        assertEquals(View.VISIBLE, menu.findViewById<View>(R.id.W1)!!.visibility)
        // After progress 25 and 14, the stored speed and font size are expected to be 5 and 24,
        // and the text view follows at once.
        menu.findViewById<SeekBar>(R.id.Y2)!!.progress = 25
        menu.findViewById<SeekBar>(R.id.X2)!!.progress = 14
        assertEquals(5, SharePreUtils.getSpeed())
        assertEquals(24, SharePreUtils.getFontSize())
        assertEquals(24f, content.textSize / content.resources.displayMetrics.scaledDensity, 0.01f)
        menu.findViewById<SeekBar>(R.id.Z2)!!.progress = 100
        assertEquals(100f, SharePreUtils.getBackTrans(), 0f)
        // Progress 1 stores a countdown of 3; the bar then goes back to 0 before start is pressed.
        menu.findViewById<SeekBar>(R.id.W2)!!.progress = 1
        assertEquals(3, SharePreUtils.getCountdown())
        menu.findViewById<SeekBar>(R.id.W2)!!.progress = 0
        // The third row stores #FF5722, and the text colour takes the same value.
        menu.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.N2)!!.getChildAt(2).performClick()
        assertEquals("#FF5722", SharePreUtils.getFontColor())
        assertEquals(android.graphics.Color.parseColor("#FF5722"), content.currentTextColor)
        tap(menu, "Close")
        idle()
        // float finds only visible windows, so null means the menu window was removed or hidden.
        assertNull(float(R.id.Y2))

        // drag moves the window
        val params = main.layoutParams as WindowManager.LayoutParams
        val x = params.x
        val handle = main.findViewById<View>(R.id.c1)!!
        touch(main, handle, MotionEvent.ACTION_DOWN, 0f, 0f)
        // Only x is checked: the 40 px horizontal drag moves the window 40 px, and the 30 px
        // vertical part is not asserted.
        touch(main, handle, MotionEvent.ACTION_MOVE, 40f, 30f)
        touch(main, handle, MotionEvent.ACTION_UP, 40f, 30f)
        assertEquals(x + 40, (main.layoutParams as WindowManager.LayoutParams).x)

        // resize
        val width = (main.layoutParams as WindowManager.LayoutParams).width
        val scale = main.findViewById<View>(R.id.i1)!!
        touch(main, scale, MotionEvent.ACTION_DOWN, 0f, 0f)
        touch(main, scale, MotionEvent.ACTION_MOVE, 60f, 60f)
        // Only a change of width is checked, not its amount.
        assertNotEquals(width, (main.layoutParams as WindowManager.LayoutParams).width)

        // start scrolls the script
        main.findViewById<View>(R.id.l1)!!.performClick()
        val scroll = main.findViewById<ScrollView>(R.id.A2)!!
        // No Rx scheduler is replaced in this test, so the loop polls in real time for up to 5
        // seconds until the scroll reaches 20 px.
        val until = System.currentTimeMillis() + 5000
        while (scroll.scrollY < 20 && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            idle()
        }
        assertTrue("scrolled to ${scroll.scrollY}", scroll.scrollY >= 20)
        content.performClick()

        // the shortcuts: the video camera
        val camera = android.content.Intent(android.provider.MediaStore.INTENT_ACTION_VIDEO_CAMERA)
        // This ResolveInfo makes the video camera intent resolve, so starting it succeeds and can
        // be read back.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(camera,
            android.content.pm.ResolveInfo().apply {
                activityInfo = android.content.pm.ActivityInfo().apply { packageName = "com.camera"; name = "com.camera.Video" }
            })
        main.findViewById<View>(R.id.d3)!!.performClick()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.z1)!!.visibility)
        main.findViewById<View>(R.id.x0)!!.performClick()
        assertEquals(android.provider.MediaStore.INTENT_ACTION_VIDEO_CAMERA,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.action)
        // z1 is expected visible after d3 and hidden again once the camera intent has started.
        assertEquals(View.INVISIBLE, main.findViewById<View>(R.id.z1)!!.visibility)

        // mini mode and back; each control, restore included, has its own colour and word
        main.findViewById<View>(R.id.Z0)!!.performClick()
        idle()
        // In mini mode the main window is no longer visible, and restore sits in a window of its
        // own.
        assertNull(float(R.id.t))
        val restore = float(R.id.k1)!!.findViewById<ImageView>(R.id.k1)!!
        assertControlsTellApart(listOf(R.id.G0, R.id.c1, R.id.h1, R.id.Z0, R.id.d3, R.id.x0, R.id.J0, R.id.W0, R.id.w0,
            R.id.t1, R.id.b1, R.id.l1, R.id.Y0, R.id.i1).map { main.findViewById<ImageView>(it)!! } + restore)
        restore.performClick()
        idle()
        main = float(R.id.t)!!

        // the layout switch shows the text in vertical columns
        main.findViewById<View>(R.id.h1)!!.performClick()
        idle()
        // The float is looked up afresh after the switch, and the same id I3 is now read as a
        // VerticalTextView2.
        main = float(R.id.t)!!
        assertEquals(script, main.findViewById<VerticalTextView2>(R.id.I3)!!.text.toString())

        // home opens the app and closes the floats
        main.findViewById<View>(R.id.G0)!!.performClick()
        idle()
        assertNull(float(R.id.t))
        // The start goes through the application, so the intent is read from the application's
        // shadow.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
    }
}
