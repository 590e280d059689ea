/*
 * Drives the video-recording screen end to end under Robolectric. Each test registers shadow
 * cameras, opens the screen through the script editor or a direct intent, and raises the preview
 * surface by hand. The main test then records a take and saves it to the album. Before each test,
 * RxJava's computation scheduler is replaced with a TestScheduler, and it is restored after. Timed
 * Rx work such as the countdown and the scroll therefore moves only when a test advances that
 * clock, while other timing follows the main looper.
 */
package com.velbera.teleprompter.activity

import android.Manifest
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.graphics.drawable.GradientDrawable
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.impl.CameraDeviceImpl
import android.os.Handler
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.provider.MediaStore
import android.util.Size
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velbera.teleprompter.R
import com.velbera.teleprompter.utils.SharePreUtils
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowCameraDeviceImpl
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.StreamConfigurationMapBuilder
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [VideoLineActivityTest.ShadowCameraDevice::class])
class VideoLineActivityTest {

    /** Robolectric's camera needs a handler; Android's takes null for the calling thread's looper. */
    @Implements(CameraDeviceImpl::class)
    class ShadowCameraDevice : ShadowCameraDeviceImpl() {
        @Implementation
        override fun createCaptureSession(outputs: List<Surface>, callback: CameraCaptureSession.StateCallback, handler: Handler?) {
            // The calling thread must have a looper, or the !! throws; session callbacks are then
            // posted to that looper.
            super.createCaptureSession(outputs, callback, handler ?: Handler(Looper.myLooper()!!))
        }
    }

    /**
     * Takes the last window that holds view_background, so a prompt window added later wins over
     * an earlier one. last throws if no window has it, and the !! fails if that window lacks
     * tv_content.
     */
    private fun livePrompt(): TextView = WindowManagerGlobal.getInstance().windowViews.filterIsInstance<ViewGroup>()
        .last { it.findViewById<View>(R.id.view_background) != null }.findViewById(R.id.tv_content)!!

    /**
     * Each call registers one camera under id, with a lens facing and two PRIVATE-format sizes:
     * 1920x1080 (16:9) and 1280x960 (4:3). The recording test expects the 4:3 size for its 320x470
     * preview.
     */
    private fun addCamera(id: String, facing: Int) {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing)
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
            StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(ImageFormat.PRIVATE, Size(1920, 1080))
                .addOutputSize(ImageFormat.PRIVATE, Size(1280, 960)).build())
        val cameras = RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)
        shadowOf(cameras).addCamera(id, characteristics)
    }

    /** The preview's surface comes up at 320 x 470, and the camera opens for it. */
    private fun showPreview(activity: VideoLineActivity) {
        // The activity must have set the texture's listener during setup, or the !! below fails.
        val texture = activity.findViewById<TextureView>(R.id.c4)!!
        texture.setSurfaceTexture(SurfaceTexture(0))
        // The listener is called directly with width 320 and height 470, as the view would call it
        // on becoming available.
        texture.surfaceTextureListener!!.onSurfaceTextureAvailable(texture.surfaceTexture!!, 320, 470)
        idle()
    }

    /**
     * Time on this scheduler moves only when advanceTimeBy is called.
     */
    private val clock = TestScheduler()

    @Before
    fun testClock() = RxJavaPlugins.setComputationSchedulerHandler { clock }

    /**
     * RxJavaPlugins is process-wide, so the handler is reset after each test to keep the test
     * clock out of later tests.
     */
    @After
    fun realClock() = RxJavaPlugins.reset()

    @Test
    fun recordingWithThePromptIsSavedToTheAlbum() {
        val app = RuntimeEnvironment.getApplication()
        // Granting both permissions up front lets the screen reach the camera and recorder without
        // a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // This countdown of 3 is matched later by advancing the test clock exactly 3 seconds
        // before the recorder is checked.
        SharePreUtils.setCountdown(3)
        // Camera "0" faces back and camera "1" faces front; the assertions below expect "0" to
        // open first.
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK)
        addCamera("1", CameraCharacteristics.LENS_FACING_FRONT)

        // the script editor's mode picker: record with the prompt
        val editor = Robolectric.buildActivity(NewLineActivity::class.java).setup().get()
        editor.findViewById<EditText>(R.id.a0)!!.setText("Opening")
        editor.findViewById<EditText>(R.id.Y)!!.setText("Good evening, everyone")
        editor.findViewById<View>(R.id.l4)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.m1)!!.performClick()
        // nextStartedActivity hands over the intent the editor started, so the recording screen
        // gets the editor's extras.
        val intent = shadowOf(editor).nextStartedActivity
        val activity = Robolectric.buildActivity(VideoLineActivity::class.java, intent).setup().get()
        idle()
        // Of the two texts typed, only the second is expected on the live prompt.
        assertEquals("Good evening, everyone", livePrompt().text.toString())

        // the preview's surface comes up: the back camera opens at the size that fits the view
        showPreview(activity)
        assertEquals("0", activity.cameraId)
        assertEquals(Size(1280, 960), activity.previewSize)

        // the other camera, and back
        tap(activity.findViewById(R.id.o1)!!)
        idle()
        assertEquals("1", activity.cameraId)
        assertTrue(activity.isFrontCamera)
        tap(activity.findViewById(R.id.o1)!!)
        idle()
        assertEquals("0", activity.cameraId)

        // the live prompt: its menu sets the font size and the speed; close folds it to the mini window, restore unfolds it;
        // each control has its own colour and word
        val prompt = livePrompt()
        // The menu button lives in the prompt's own window, so it is found from the prompt's root
        // view, not from the activity.
        prompt.rootView.findViewById<View>(R.id.iv_menu)!!.performClick()
        idle()
        val sheet = shownDialogWith(R.id.X2)
        // Setting progress fires the bar's change listener with fromUser false, as if the user had
        // dragged it.
        sheet.findViewById<android.widget.SeekBar>(R.id.X2)!!.progress = 20
        // textSize is in pixels, so dividing by scaledDensity gives sp. Progress 20 is expected to
        // give 30 sp, within 0.01 for float rounding.
        assertEquals(30f, prompt.textSize / prompt.resources.displayMetrics.scaledDensity, 0.01f)
        // its second tab: AI follow brings the loop switch, which turns on once the sheet is dragged up to it;
        // reset brings the font size back
        tap(sheet.findViewById(R.id.d4)!!)
        tap(sheet.findViewById(R.id.J2)!!)
        (sheet as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // One second of main-looper time lets the expanded sheet settle before the loop switch is
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val loop = sheet.findViewById<ImageView>(R.id.a3)!!
        tap(loop)
        // Reads a drawable's solid fill colour; it throws if the drawable is not a
        // GradientDrawable or has no colour set.
        fun colour(shape: android.graphics.drawable.Drawable) = (shape as GradientDrawable).color!!.defaultColor
        // The tapped switch is compared to drawable D by fill colour, not by drawable identity.
        assertEquals(colour(activity.getDrawable(R.drawable.D)!!), colour(loop.drawable))
        tap(sheet.findViewById(R.id.h4)!!)
        tap(sheet.findViewById(R.id.B1)!!)
        // After reset, the size is expected back at 16 sp from the 30 sp set above.
        assertEquals(16f, prompt.textSize / prompt.resources.displayMetrics.scaledDensity, 0.01f)
        sheet.findViewById<android.widget.SeekBar>(R.id.Y2)!!.progress = 25
        sheet.dismiss()
        // Close hides the prompt window rather than removing it, so the same root view can still
        // be checked for GONE.
        prompt.rootView.findViewById<View>(R.id.iv_close)!!.performClick()
        idle()
        assertEquals(View.GONE, prompt.rootView.visibility)
        val restore = WindowManagerGlobal.getInstance().windowViews.last { it.findViewById<View>(R.id.iv_restore) != null }
            .findViewById<ImageView>(R.id.iv_restore)!!
        assertControlsTellApart(listOf(R.id.iv_drag, R.id.iv_close, R.id.iv_edit, R.id.iv_menu, R.id.iv_scale)
            .map { prompt.rootView.findViewById<ImageView>(it)!! } + restore)
        restore.performClick()
        idle()
        assertEquals(View.VISIBLE, prompt.rootView.visibility)

        // resize: the scale handle shrinks the live prompt's window
        val window = prompt.rootView.layoutParams as android.view.WindowManager.LayoutParams
        val width = window.width
        val scale = prompt.rootView.findViewById<View>(R.id.iv_scale)!!
        // The events go straight to the handle: a down at (0,0), then a move to (-50,-40). The
        // window is expected to narrow by exactly the 50 px horizontal change; the vertical change
        // is not checked.
        scale.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        scale.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, -50f, -40f, 0))
        assertEquals(width - 50, (prompt.rootView.layoutParams as android.view.WindowManager.LayoutParams).width)

        // record after the stored countdown, for two seconds, then stop; the prompt scrolls one
        // pixel per 5 ms as the menu set it
        activity.findViewById<View>(R.id.l1)!!.performClick()
        // The countdown runs on the test clock, so advancing exactly 3 seconds is what lets
        // recording begin here.
        clock.advanceTimeBy(3, TimeUnit.SECONDS)
        idle()
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(activity.recorder).state)
        assertTrue(activity.outputPath.contains("/Movies/"))
        clock.advanceTimeBy(100, TimeUnit.MILLISECONDS)
        idle()
        // At one pixel per 5 ms, 100 ms accounts for 20 pixels. The assertion pins the exact
        // offset reached, 21, so a change to the step rate or the first step shows up here.
        assertEquals(21, prompt.rootView.findViewById<View>(R.id.scroll_view)!!.scrollY)
        // The elapsed label follows main-looper time, not the Rx clock. After 2500 ms it is
        // expected to read 00:02, counting whole seconds only.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        assertEquals("00:02", activity.findViewById<TextView>(R.id.w4)!!.text.toString())
        activity.findViewById<View>(R.id.l1)!!.performClick()
        idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.H3)!!.visibility)
        // The file gets 2048 known bytes (0 to 255, repeating through toByte), so the size of the
        // album copy can be checked at the end.
        val video = File(activity.outputPath).apply { writeBytes(ByteArray(2048) { it.toByte() }) }

        // edit the script from the live prompt: the saved text comes back to it
        livePrompt().rootView.findViewById<View>(R.id.iv_edit)!!.performClick()
        // The editor is built from the intent that the live prompt's edit button started.
        val edit = Robolectric.buildActivity(NewLineActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        edit.findViewById<EditText>(R.id.Y)!!.setText("Good evening, friends")
        edit.findViewById<View>(R.id.S3)!!.performClick()
        idle()
        // After S3, the new text is expected on the live prompt without reopening the recording
        // screen.
        assertEquals("Good evening, friends", livePrompt().text.toString())

        // save to the album
        val resolver = shadowOf(app.contentResolver)
        val saved = java.io.ByteArrayOutputStream()
        // The same stream is registered for row ids 1 to 3, so the copy lands in saved whichever
        // of those ids the insert returns.
        for (id in 1..3) resolver.registerOutputStream(android.net.Uri.parse("${MediaStore.Video.Media.EXTERNAL_CONTENT_URI}/$id"), saved)
        activity.findViewById<View>(R.id.H3)!!.performClick()
        // The test polls in real time, idling between sleeps, for up to 5 seconds until the
        // activity finishes.
        val until = System.currentTimeMillis() + 5000
        while (!activity.isFinishing && System.currentTimeMillis() < until) {
            Thread.sleep(10)
            idle()
        }
        assertTrue(activity.isFinishing)
        // Only inserts into the external video collection count, and exactly one is expected.
        val album = resolver.insertStatements.filter { it.uri == MediaStore.Video.Media.EXTERNAL_CONTENT_URI }
        assertEquals(1, album.size)
        assertEquals("video/mp4", album[0].contentValues.getAsString(MediaStore.Video.VideoColumns.MIME_TYPE))
        assertEquals(2048, saved.size())
        // The recorded file is expected to be gone once its bytes have been copied.
        assertFalse(video.exists())
    }

    @Test
    fun leavingBeforeTheCameraOpensClosesTheScreen() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val intent = android.content.Intent(app, VideoLineActivity::class.java)
            .putExtra("lineBean", com.velbera.teleprompter.bean.LineBean("Opening", "Good evening", null))
        // No camera is registered and no preview surface is raised, so pause, stop and destroy run
        // before any camera opens. The test passes if this teardown throws nothing.
        val screen = Robolectric.buildActivity(VideoLineActivity::class.java, intent).setup()
        screen.pause().stop().destroy()
        assertTrue(screen.get().isDestroyed)
    }

    @Test
    fun aTakeStartedRightAfterTheLastOneStoppedLeavesTheScreenReady() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // With a countdown of 0, a start click is expected to begin recording without advancing
        // the test clock.
        SharePreUtils.setCountdown(0)
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK)
        val intent = android.content.Intent(app, VideoLineActivity::class.java)
            .putExtra("lineBean", com.velbera.teleprompter.bean.LineBean("Opening", "Good evening", null))
        val activity = Robolectric.buildActivity(VideoLineActivity::class.java, intent).setup().get()
        showPreview(activity)

        // start, stop, and start again before the camera has come back: that take can't begin, the screen stays
        // ready, and once the camera is back a take records
        val start = activity.findViewById<View>(R.id.l1)!!
        start.performClick()
        start.performClick()
        start.performClick()
        // The test idles only after all three clicks, so start, stop and the second start all run
        // before any posted camera work.
        idle()
        assertFalse(activity.isFinishing)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.o1)!!.visibility)
        // After idling, this fourth click is expected to start a take that actually records.
        start.performClick()
        idle()
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(activity.recorder).state)
    }
}
