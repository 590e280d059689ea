/*
 * Plays back and renames one saved recording. onCreate reads a VoiceBean from the intent, fills
 * the header and transcript, builds a MediaPlayer for its path, then wires the player and click
 * listeners. Playback direction is driven by the isPlaying flag, which togglePlayback reads
 * inverted, and each start schedules a 50 ms tick on the shared timer that copies the player
 * position into the seek bar. Changing speed or renaming tears the player down and rebuilds it
 * through prepareMediaPlayer, after which setupMediaListeners must run again. A rename moves the
 * file into the app's Music directory and writes the bean back into the MMKV list at the intent's
 * position.
 */
package com.velbera.teleprompter.activity

import android.app.Dialog
import android.graphics.Color
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText

import com.velbera.teleprompter.R
import com.velbera.teleprompter.bean.VoiceBean
import com.velbera.teleprompter.databinding.ActivityVoiceDetailsBinding
import com.velbera.teleprompter.utils.MMKVUtils2
import com.velbera.teleprompter.utils.StatusBarUtil
import com.velbera.teleprompter.view.IndicatorSeekBar

import java.io.File
import java.util.Timer
import java.util.TimerTask

//录音详情
class VoiceDetailsActivity : AppCompatActivity() {
    //倍速
    private var speed = 1f
    /**
     * Transcript text from the bean; it stays empty when the bean has none, and
     * checkTranscriptionFormat treats empty as untranscribed.
     */
    private var content = ""
    /**
     * Holds the same object as oldVoiceBean, so the rename dialog's changes to name and path show
     * through both references.
     */
    private lateinit var newVoiceBean: VoiceBean
    /**
     * Index of this recording in the list returned by MMKVUtils2.getVoiceBeans; a rename writes
     * the bean back at this index, so it must match that list.
     */
    private var position = 0

    //音频保存目录
    private lateinit var outputDirectory: File
    /**
     * Last name confirmed in the rename dialog, without extension; it is prefilled when the dialog
     * opens again.
     */
    lateinit var finishName: String
    private lateinit var oldVoiceBean: VoiceBean
    /**
     * File handed to setDataSource; it is replaced after a successful rename so later rebuilds
     * open the moved file.
     */
    lateinit var path: String
    private lateinit var binding: ActivityVoiceDetailsBinding
    /**
     * Every existing file at a path in this list is deleted when iconRight is pressed.
     */
    lateinit var oldList: ArrayList<String>
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Whole seconds of the current player's length, filled by prepareMediaPlayer and shown in the
     * title.
     */
    private var durationSeconds = 0
    /**
     * One timer for the whole activity: each playback start schedules a task on it, and onDestroy
     * cancels them all.
     */
    private val timer = Timer()
    /**
     * Read inverted by togglePlayback: false makes the next toggle start playback, true makes it
     * pause, so callers preset it to force one direction.
     */
    private var isPlaying = true
    val tag = "MediaPlayerUtils"
    /**
     * Set to the recording's file only when checkTranscriptionFormat accepts its extension.
     */
    private var uri: Uri? = null
    /**
     * Compared against 60 in checkTranscriptionFormat; together with isTrans and content it
     * decides whether the format check runs.
     */
    private var voiceDuration: Long = 0
    private var isTrans = false
    /**
     * Order matters here: prepareMediaPlayer needs path, setupMediaListeners needs the player it
     * creates, and setupClickListeners shows durationSeconds, which only prepareMediaPlayer fills.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVoiceDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setLightMode(this)
        StatusBarUtil.setColor(this, Color.WHITE, 0)
        outputDirectory = createOutputDirectory()
        finishName = ""
        oldList = ArrayList()
        if (intent.extras?.getSerializable("recordList") != null) {
            oldVoiceBean = intent.extras?.getSerializable("recordList") as VoiceBean
            newVoiceBean = oldVoiceBean
            val voiceBean = intent.extras?.getSerializable("recordList") as VoiceBean
            binding.subtitleText.text = voiceBean.time
            binding.hintText.text = voiceBean.name
            val text = voiceBean.text
            if (text != null && text.isNotEmpty()) {
                binding.contentLayout.visibility = View.VISIBLE
                content = voiceBean.text.toString()
                binding.infoText.text = content
            }
            path = voiceBean.path
            voiceDuration = voiceBean.duration
            isTrans = voiceBean.isTrans
        }
        // Defaults to 0 when the intent carries no position.
        position = intent.getIntExtra("position", 0)
        prepareMediaPlayer()
        checkTranscriptionFormat()
        setupMediaListeners()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        // Runs after prepareMediaPlayer, so the title shows the recording's length, e.g. 125
        // seconds as "02:05".
        binding.titleText.text = formatTime(durationSeconds)

        binding.iconRight.setOnClickListener {
            if (oldList.size > 0) {
                for (i in oldList.indices) {
                    val file = File(oldList[i])
                    if (file.exists()) {
                        file.delete()
                    }
                }
            }
            finish()
        }

        //修改录音名称
        binding.iconPlay.setOnClickListener {
            showRenameDialog()
        }
        //播放
        binding.iconStop.setOnClickListener {
            togglePlayback()
        }

        // Reveals the speed choices; applySpeed hides the row again.
        binding.statusText.setOnClickListener {
            binding.buttonRow.visibility = View.VISIBLE
        }
        //0.5倍
        binding.timeText.setOnClickListener {
            applySpeed(0.5f)
        }

        //1倍
        binding.durationText.setOnClickListener {
            applySpeed(1f)
        }

        //2倍
        binding.nameText.setOnClickListener {
            applySpeed(2f)
        }


    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the shared timer ends every tick task that togglePlayback scheduled.
        timer.cancel()
        mediaPlayer?.stop()
        mediaPlayer?.release()
    }

    /**
     * Listeners attach to the current player instance only, so this must run again after each
     * rebuild. Prepared forces a start; completion and error force a pause through the isPlaying
     * preset.
     */
    private fun setupMediaListeners() {
        mediaPlayer?.setOnPreparedListener {
            isPlaying = false
            togglePlayback()
        }
        mediaPlayer?.setOnCompletionListener {
            Log.i(tag, "播放完成")
            isPlaying = true
            togglePlayback()


        }
        mediaPlayer?.setOnErrorListener { mp, what, extra ->
            isPlaying = true
            togglePlayback()
            // Returning false tells MediaPlayer the error was not handled, which makes it call the
            // completion listener as well.
            return@setOnErrorListener false
        }

        //拖动条监听
        binding.seekBar.setOnSeekBarChangeListener(
            object : IndicatorSeekBar.OnSeekBarAndtextChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromuser: Boolean
                ) {
                    // Both values are whole seconds, e.g. position 75400 ms and duration 200000 ms
                    // give "01:15/03:20"; at progress 0 the left side is "00:00" whatever the
                    // player reports.
                    val duration = mediaPlayer!!.duration / 1000
                    val positionSeconds = mediaPlayer?.currentPosition?.div(1000)
                    binding.seekBar.setSongTimeCallBack {
                        val positionTime = if (positionSeconds != null) {
                            formatTime(positionSeconds)
                        } else {
                            formatTime(0)
                        }
                        val durationTime = formatTime(duration)
                        if (progress == 0) {
                            "00:00/$durationTime"
                        } else {
                            "$positionTime/$durationTime"
                        }
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    Log.e("onStartTrackingTouch", "!!!!!!!!!!")
                    // Forces a pause for as long as the thumb is dragged.
                    isPlaying = true
                    togglePlayback()
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    Log.e("onStopTrackingTouch", "!!!!!!!!!!")
                    // Resumes, then seeks; the seek bar's max is the duration in milliseconds, so
                    // progress is already a millisecond position for seekTo.
                    isPlaying = false
                    togglePlayback()
                    if (seekBar != null) {
                        Log.e("progresstime", seekBar.progress.toString())
                        mediaPlayer?.seekTo(seekBar.progress)
                    }
                }

            })
    }

    /**
     * Converts whole seconds to zero-padded text: from one hour up "HH:MM:SS", e.g. 3725 gives
     * hours 1, minutes 125/60 = 2, seconds 5, so "01:02:05"; from one minute "MM:SS", e.g. 75
     * gives "01:15".
     */
    fun formatTime(time: Int): String {
        // 小时
        if (time >= 60 * 60) {
            val hours = time / 3600
            val minutes: Int = time % 3600 / 60
            val seconds: Int = time % 60
            val secondString: String
            val minuteString: String
            val hourString: String
            if (hours < 10) {
                hourString = "0$hours"
            } else {
                hourString = hours.toString()
            }
            if (minutes < 10) {
                minuteString = "0$minutes"
            } else {
                minuteString = minutes.toString()
            }
            if (seconds < 10) {
                secondString = "0$seconds"
            } else {
                secondString = seconds.toString()
            }
            return "$hourString:$minuteString:$secondString"
        }

        //分钟
        if (time >= 60) {
            val minutes = time / 60
            val seconds: Int = time % 60
            val secondString: String
            val minuteString: String
            if (minutes < 10) {
                minuteString = "0$minutes"
            } else {
                minuteString = minutes.toString()
            }

            if (seconds < 10) {
                secondString = "0$seconds"
            } else {
                secondString = seconds.toString()
            }
            return "$minuteString:$secondString"
        }

        // Under a minute only the seconds vary: 7 gives "00:07" and 42 falls through to "00:42".
        if (time >= 0 && time < 10) {
            return "00:0$time"
        }
        return "00:$time"
    }


    /**
     * Values 0.5, 1 and 2 each store speed and highlight one of three labels; any other value
     * keeps speed and colours but still rebuilds the player.
     */
    fun applySpeed(value: Float) {
        isPlaying = true
        togglePlayback()
        if (value == 0.5f) {
            speed = 0.5f
            binding.timeText.setTextColor(getColor(R.color.speed_selected))
            binding.durationText.setTextColor(getColor(R.color.speed_normal))
            binding.nameText.setTextColor(getColor(R.color.speed_normal))
            binding.buttonRow.visibility = View.INVISIBLE
        } else if (value == 1f) {
            speed = 1f
            binding.durationText.setTextColor(getColor(R.color.speed_selected))
            binding.timeText.setTextColor(getColor(R.color.speed_normal))
            binding.nameText.setTextColor(getColor(R.color.speed_normal))
            binding.buttonRow.visibility = View.INVISIBLE
        } else if (value == 2f) {
            speed = 2f
            binding.buttonRow.visibility = View.INVISIBLE
            binding.nameText.setTextColor(getColor(R.color.speed_selected))
            binding.timeText.setTextColor(getColor(R.color.speed_normal))
            binding.durationText.setTextColor(getColor(R.color.speed_normal))
        }

        // Captured before teardown, because the rebuilt player starts at position 0.
        val resumePosition = mediaPlayer?.currentPosition ?: 0
        mediaPlayer?.stop()
        mediaPlayer?.reset()
        mediaPlayer?.release()
        // The new player takes the chosen speed through playbackParams before it is prepared.
        prepareMediaPlayer()
        // A player that had reached the end starts again from the beginning.
        if (resumePosition < (mediaPlayer?.duration ?: 0)) mediaPlayer?.seekTo(resumePosition)
        // The old listeners went with the released instance, so they are attached to the new one
        // before playback is forced on.
        setupMediaListeners()
        isPlaying = false
        togglePlayback()
    }


    /*
        检测音频格式
     */
    fun checkTranscriptionFormat() {
        // Runs only for untranscribed recordings with no text: under 60 with an amr, m4a, mp3 or
        // wav extension it stores uri, other extensions show the unsupported message, and 60 or
        // more shows labelText with its layout text.
        if (!isTrans && content.isEmpty()) {
            if (voiceDuration < 60) {
                val file = File(path)
                // This takes the text after the last dot, so "a.b.mp3" yields "mp3".
                val extension = file.extension
                when (extension) {
                    "amr", "m4a", "mp3", "wav" -> uri = Uri.fromFile(file)
                    else -> {
                        binding.labelText.text = getString(R.string.format_not_supported)
                        binding.labelText.visibility = View.VISIBLE
                    }
                }
            } else {
                binding.labelText.visibility = View.VISIBLE
            }
        }
    }


    /**
     * 修改录音名称弹窗
     */
    fun showRenameDialog() {
        // Not cancelable, so only the two buttons close it.
        val dialog = Dialog(this, R.style.CustomDialog)
        dialog.setContentView(R.layout.dialog_rename)
        dialog.setCancelable(false)
        // 获取到当前窗口的参数
        val window = dialog.window
        if (window != null) {
            val params = window.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER // 设置居中显示
            window.attributes = params
        }

        val nameEdit: AppCompatEditText = dialog.findViewById(R.id.name_edit)!!
        if (!TextUtils.isEmpty(finishName)) {
            nameEdit.setText(finishName)
        }
        // 设置弹窗的内容
        val confirmButton: TextView = dialog.findViewById(R.id.confirm_button)!!
        val cancelButton: TextView = dialog.findViewById(R.id.cancel_button)!!

        confirmButton.setOnClickListener {
            if (TextUtils.isEmpty(nameEdit.text.toString().trim())) {
                Toast.makeText(this, getString(R.string.name_empty_tip), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // The old extension is kept, e.g. current "memo.m4a" and input "talk" give "talk.m4a";
            // a current name without a dot gives just "talk".
            val currentName = newVoiceBean.name!!
            val extension = File(currentName).extension
            finishName = nameEdit.text.toString().trim()
            val name = if (extension.isEmpty()) finishName else "$finishName.$extension"
            // Header and bean take the new name before the move; the failure branch below puts the
            // old name back.
            binding.hintText.text = name
            newVoiceBean.name = name
            // The target always lies in outputDirectory, so a recording stored elsewhere is moved
            // there.
            val newFile =
                File(outputDirectory, name)
            val absolutePath = newFile.absolutePath
            val file =
                File(newVoiceBean.path)
            // A name that another file already has, or a failed move, keeps the recording as it
            // was and the dialog open.
            if (newFile.exists() && newFile != file || !file.renameTo(newFile)) {
                binding.hintText.text = currentName
                newVoiceBean.name = currentName
                Toast.makeText(this, getString(R.string.save_failed), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            newVoiceBean.path = absolutePath
            //保存到MMKV
            val recordings = MMKVUtils2.getVoiceBeans()
            recordings[position] = newVoiceBean
            MMKVUtils2.setVoiceBeans(recordings)
            path = absolutePath
            // Forces a pause, then the old player is stopped and released and a new one is built
            // on the moved path with listeners attached again.
            isPlaying = true
            togglePlayback()
            mediaPlayer?.stop()
            mediaPlayer?.release()
            prepareMediaPlayer()
            setupMediaListeners()
            dialog.dismiss()
        }

        cancelButton.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Does nothing when path is empty. Otherwise it drops the old reference, so callers release
     * that player first, applies speed, and prepares synchronously so duration is ready at once,
     * e.g. 125400 ms gives durationSeconds 125.
     */
    fun prepareMediaPlayer() {
        if (path.isNotEmpty()) {
            mediaPlayer = null
            mediaPlayer = MediaPlayer()
            mediaPlayer?.setDataSource(path)
            val params = mediaPlayer?.playbackParams
            params?.setSpeed(speed)
            mediaPlayer?.playbackParams = params!!
            mediaPlayer?.prepare()
            durationSeconds = (mediaPlayer?.duration?.div(1000)) ?: 0
        }
    }

    /**
     * 切换播放状态
     */
    private fun togglePlayback() {
        // Starting sets the seek bar max to the duration in milliseconds and schedules a tick
        // every 50 ms; the handler uses the calling thread's looper, so ticks touch views on that
        // thread.
        if (!isPlaying) {
            binding.iconStop.setImageResource(R.drawable.ic_pause)
            isPlaying = true
            mediaPlayer?.start()
            mediaPlayer?.duration?.let { binding.seekBar.max = it }

            val handler: Handler = Handler(Looper.myLooper()!!)
            timer.schedule(object : TimerTask() {
                override fun run() {
                    handler.post(Runnable {
                        try {
                            // Each tick reads the field anew, so after a rebuild it follows the
                            // new player; at the exact end the bar returns to 0, and an
                            // IllegalStateException from the player is only logged.
                            if (null != mediaPlayer) {
                                if (mediaPlayer!!.currentPosition == mediaPlayer!!.duration) {
                                    binding.seekBar.progress = 0
                                    return@Runnable
                                }
                                binding.seekBar.progress = mediaPlayer!!.currentPosition
                            }
                        } catch (e: IllegalStateException) {
                            Log.e(tag, "run: $e")
                        }
                    })
                }
            }, 0, 50)
            Log.e("speed", speed.toString())
        } else {
            binding.iconStop.setImageResource(R.drawable.ic_play)
            isPlaying = false
            mediaPlayer?.pause()
        }
    }


    /**
     * 创建音频保存目录
     */
    private fun createOutputDirectory(): File {
        // getExternalFilesDir returns null when shared storage is unavailable, and the !! then
        // throws; mkdir creates only the last directory level.
        val mediaDir =
            getExternalFilesDir(Environment.DIRECTORY_MUSIC)?.apply {
                if (!exists()) mkdir()  // 确保目录存在
            }!!
        return mediaDir
    }
}
