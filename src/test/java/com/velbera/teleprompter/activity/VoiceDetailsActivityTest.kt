/*
 * Opens the voice-recording details screen on a stored VoiceBean and checks its labels, a playback
 * speed change and renaming. ShadowPlayer, installed through @Config, logs every speed passed to
 * setPlaybackParams. Each recording path is registered with ShadowMediaPlayer at 65000 ms so the
 * player can load it. Renames are checked both on disk and in the beans MMKVUtils2 stores. A
 * rename that succeeds moves the file and the stored entry, while a clash with another recording's
 * name changes nothing.
 */
package com.velbera.teleprompter.activity

import android.content.Intent
import android.media.MediaPlayer
import android.media.PlaybackParams
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.velbera.teleprompter.R
import com.velbera.teleprompter.bean.VoiceBean
import com.velbera.teleprompter.utils.MMKVUtils2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [VoiceDetailsActivityTest.ShadowPlayer::class])
class VoiceDetailsActivityTest {

    /** Robolectric's player keeps no playback params: this one keeps the speed it is given. */
    @Implements(MediaPlayer::class)
    class ShadowPlayer : ShadowMediaPlayer() {
        /**
         * Starts from default params, so getPlaybackParams returns an object before any speed is
         * set.
         */
        private var params = PlaybackParams()

        @Implementation
        protected fun getPlaybackParams(): PlaybackParams = params

        @Implementation
        protected fun setPlaybackParams(params: PlaybackParams) {
            this.params = params
            // Each call appends its speed, so the list keeps every change in order.
            speeds.add(params.speed)
        }

        companion object {
            /**
             * The list sits in the companion object, so it lasts across tests in the same JVM; the
             * test reads only last().
             */
            val speeds = mutableListOf<Float>()
        }
    }

    @Test
    fun recordingPlaysAtTheChosenSpeedAndIsRenamed() {
        val app = RuntimeEnvironment.getApplication()
        // A real file in the app's external music directory, so the rename can move it on disk.
        val file = File(app.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "memo.amr").apply { writeText("#!AMR\n") }
        val renamed = File(app.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "talk.amr")
        for (path in listOf(file.absolutePath, renamed.absolutePath)) {
            // Registering both the old and the new path gives the player media info wherever the
            // file sits after the rename.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(65000, 0))
        }
        val bean = VoiceBean("memo.amr", file.absolutePath, "hello world.", 1, "2026-12-16", "6B", "00:01:05", null, 65, 6, true)
        MMKVUtils2.setVoiceBeans(mutableListOf(bean))
        val intent = Intent(app, VoiceDetailsActivity::class.java).putExtra("recordList", bean).putExtra("position", 0)
        val activity = Robolectric.buildActivity(VoiceDetailsActivity::class.java, intent).setup().get()

        assertEquals("memo.amr", activity.findViewById<TextView>(R.id.hint_text)!!.text.toString())
        assertEquals("hello world.", activity.findViewById<TextView>(R.id.info_text)!!.text.toString())
        assertEquals("01:05", activity.findViewById<TextView>(R.id.title_text)!!.text.toString())
        // 3665 s is 1 h 1 min 5 s, so hours are expected when present (01:01:05), while the 65 s
        // title shows only 01:05.
        assertEquals("01:01:05", activity.formatTime(3665))

        // play, then 2x
        activity.findViewById<View>(R.id.icon_stop)!!.performClick()
        activity.findViewById<View>(R.id.icon_stop)!!.performClick()
        // The speed row opens from status_text and becomes INVISIBLE, not GONE, once a speed is
        // picked.
        activity.findViewById<View>(R.id.status_text)!!.performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.button_row)!!.visibility)
        activity.findViewById<View>(R.id.name_text)!!.performClick()
        assertEquals(activity.getColor(R.color.speed_selected), activity.findViewById<TextView>(R.id.name_text)!!.currentTextColor)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.button_row)!!.visibility)
        // The speed actually handed to the player, not the text colour, confirms that 2x was
        // applied.
        assertEquals(2f, ShadowPlayer.speeds.last())

        // back and rename each show their own colour and a word; an empty name is refused, then the file moves
        // and the stored entry follows
        val (back, rename, play) = listOf(R.id.icon_right, R.id.icon_play, R.id.icon_stop).map { activity.findViewById<ImageView>(it)!! }
        assertControlsTellApart(listOf(back, rename, play), listOf(back, rename))
        rename.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Confirming an empty name shows name_empty_tip, and the same dialog is then used for the
        // second try.
        dialog.findViewById<View>(R.id.confirm_button)!!.performClick()
        assertEquals(activity.getString(R.string.name_empty_tip), ShadowToast.getTextOfLatestToast())
        // The spaces are expected to be trimmed and .amr added, giving talk.amr.
        dialog.findViewById<AppCompatEditText>(R.id.name_edit)!!.setText(" talk ")
        dialog.findViewById<View>(R.id.confirm_button)!!.performClick()

        assertFalse(file.exists())
        assertTrue(renamed.exists())
        assertEquals("talk.amr", activity.findViewById<TextView>(R.id.hint_text)!!.text.toString())
        // single() also checks that the store still holds exactly one entry, so the rename
        // replaces the entry rather than adding one.
        val stored = MMKVUtils2.getVoiceBeans().single()
        assertEquals("talk.amr", stored.name)
        assertEquals(renamed.absolutePath, stored.path)

        tap(activity.window.decorView, "Back")
        idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aNameAnotherRecordingHasIsRefusedAndBothAreKept() {
        val app = RuntimeEnvironment.getApplication()
        val music = app.getExternalFilesDir(Environment.DIRECTORY_MUSIC)
        // Different contents let the test tell afterwards that neither file was overwritten.
        val memo = File(music, "memo.amr").apply { writeText("memo") }
        val talk = File(music, "talk.amr").apply { writeText("talk") }
        for (file in listOf(memo, talk)) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.absolutePath), ShadowMediaPlayer.MediaInfo(65000, 0))
        }
        val beans = listOf(memo, talk).map { VoiceBean(it.name, it.absolutePath, "", 1, "2026-12-16", "4B", "00:01:05", null, 65, 6, true) }
        MMKVUtils2.setVoiceBeans(beans.toMutableList())
        val intent = Intent(app, VoiceDetailsActivity::class.java).putExtra("recordList", beans[0]).putExtra("position", 0)
        val activity = Robolectric.buildActivity(VoiceDetailsActivity::class.java, intent).setup().get()

        // On this screen icon_play opens the rename dialog.
        activity.findViewById<View>(R.id.icon_play)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<AppCompatEditText>(R.id.name_edit)!!.setText("talk")
        dialog.findViewById<View>(R.id.confirm_button)!!.performClick()

        // save_failed is expected, and the checks below show that both files, the stored paths and
        // the label are all unchanged.
        assertEquals(activity.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("memo", "talk"), listOf(memo.readText(), talk.readText()))
        assertEquals(listOf(memo.absolutePath, talk.absolutePath), MMKVUtils2.getVoiceBeans().map { it.path })
        assertEquals("memo.amr", activity.findViewById<TextView>(R.id.hint_text)!!.text.toString())
    }
}
