/*
 * Records spoken audio and transcribes it at the same time. A click toggles a MediaRecorder that
 * writes AMR-NB segments into an external-storage folder, while an ML Kit MLAsrRecognizer streams
 * text onto the screen. Each successful stop appends the finished segment's path to a list, and
 * the next start keeps adding to that list. Final recognition results are joined into saveText,
 * and a final result, a recognizer error or one recognizer state also stops the segment. Saving
 * joins the segments into one file, estimates its duration from size and bitrate, appends a
 * VoiceBean to the list stored through MMKVUtils2 and closes the screen.
 */
package com.velbera.teleprompter.activity

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.media.MediaRecorder
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.SystemClock
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Chronometer
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.huawei.hms.base.ui.LogUtil
import com.huawei.hms.mlsdk.asr.MLAsrListener
import com.huawei.hms.mlsdk.asr.MLAsrRecognizer
import com.velbera.teleprompter.App
import com.velbera.teleprompter.R
import com.velbera.teleprompter.bean.VoiceBean
import com.velbera.teleprompter.databinding.ActivitySpeakTextBinding
import com.velbera.teleprompter.utils.MMKVUtils2
import com.velbera.teleprompter.utils.ShowPmsUtils
import com.velbera.teleprompter.utils.StatusBarUtil
import com.velbera.teleprompter.utils.ToolsUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Handles its own clicks only for the two language rows of the language dialog; every other view
 * gets a lambda listener in initListeners.
 */
class SpeakToTextActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var viewBinding: ActivitySpeakTextBinding
    /**
     * True between a successful start in toggleRecording and the next stop; several callers set it
     * to true just before calling toggleRecording so that call takes the stop branch.
     */
    var recording = false
    /**
     * Set once startRecording has run and never cleared here; checkStorageAndSave saves only when
     * it is true.
     */
    private var recordingStarted=false
    /**
     * Milliseconds already recorded in earlier segments; subtracting it from the chronometer base
     * makes the timer resume instead of restarting, and it is reset to 0 when the recorder fails
     * to prepare or start.
     */
    private var elapsedOffset: Long = 0
    private lateinit var languageDialog: Dialog
    private lateinit var cnLanguageText: TextView
    private lateinit var enLanguageText: TextView
    private lateinit var animatorX: ObjectAnimator
    /**
     * Decides whether startRecording keeps earlier segments: only a successful stop sets it, and
     * every start and saveRecording clear it, so a failed stop makes the next start begin a fresh
     * list.
     */
    private var continueRecording = false
    /**
     * Path of the segment being written or last written; stopSegmentRecording adds it to
     * filePathList.
     */
    private lateinit var filePath: String
    private var mediaRecorder: MediaRecorder? = null
    private lateinit var wavDirectory: File

    // 日志标识
    private val TAG = "SpeechRecognizerManager"
    /**
     * Replaced by a fresh instance in destroyRecognizer after every stop.
     */
    private var mSpeechRecognizer: MLAsrRecognizer = MLAsrRecognizer.createAsrRecognizer(this)
    val labelList: ArrayList<VoiceBean> = ArrayList()
    /**
     * Language code sent with each recognition start; a change in the dialog takes effect at the
     * next start.
     */
    private var lan: String = "zh-CN"
    /**
     * Final transcripts of all segments joined without separators; partial results are shown after
     * it but never stored in it.
     */
    var saveText: String = ""
    /**
     * Paths of finished segments in recording order; mergeSegments depends on this order because
     * only the first entry keeps its header.
     */
    private val filePathList: ArrayList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivitySpeakTextBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        StatusBarUtil.setLightMode(this)
        StatusBarUtil.setColor(this, Color.WHITE, 0)
        initListeners()
        initLanguageDialog()
        wavDirectory = createOutputDirectory()
        showWelcomeDialog()
    }

    private fun showWelcomeDialog() {
        val dialog = Dialog(this, R.style.f)
        dialog.setContentView(R.layout.c0)
        dialog.setCancelable(false)
        dialog.findViewById<View>(R.id.A3)!!.setOnClickListener { view: View ->
            dismissDialog(
                dialog,
                view
            )
        }
        dialog.show()
    }

    private fun dismissDialog(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    private fun startVoiceAnimation() {
        val measuredWidth: Int = viewBinding.firstLayout.width
        Log.e("width", measuredWidth.toString())
        // Slides the voice indicator from 0 to the full width of firstLayout over 60 seconds, then
        // jumps back and repeats until toggleRecording cancels it.
        animatorX = ObjectAnimator.ofFloat(viewBinding.llVoice, "translationX", 0f, measuredWidth.toFloat())
        animatorX.duration = 60000
        animatorX.repeatCount = ValueAnimator.INFINITE
        animatorX.repeatMode = ValueAnimator.RESTART
        animatorX.start()
    }

    // 开始录音逻辑
    private fun startSpeechRecognition() {
        Log.d(TAG, "开始录音逻辑")
        // A listener is attached on every start because destroyRecognizer swaps in a new
        // recognizer that has none.
        mSpeechRecognizer.setAsrListener(SpeechRecognitionListener())

        // Only the language comes from state (lan); the remaining extras are fixed values.
        val speechIntent: Intent = Intent("com.huawei.hms.mlsdk.action.RECOGNIZE_SPEECH").putExtra("LANGUAGE", lan)
                .putExtra("FEATURE", 11).putExtra("vadStartMuteDuration", 5000)
                .putExtra("vadEndMuteDuration", 2000).putExtra("PUNCTUATION_ENABLE", true)
        mSpeechRecognizer.startRecognizing(speechIntent)
    }

    private fun initListeners() {
        viewBinding.firstLinearLayout.setOnClickListener { view: View ->
            if (checkSelfPermission("android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                ShowPmsUtils().showPermissionDialog(this, getString(R.string.L), 3)
                return@setOnClickListener
            }

            // 检查存储权限
            if (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    checkSelfPermission("android.permission.READ_MEDIA_AUDIO") == PackageManager.PERMISSION_GRANTED
                } else {
                    checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                }
            ) {
                toggleRecording()
            } else {
                ShowPmsUtils().showPermissionDialog(this, getString(R.string.M), 2)
            }
        }

        // 查询当前支持语言的方法
        mSpeechRecognizer.getLanguages(object : MLAsrRecognizer.LanguageCallback {
            // 语言信息获取成功，包含通过接口传回的语言码列表
            override fun onResult(result: List<String>) {
                Log.i(TAG, "support languages==$result")
            }

            // 获取语言信息失败，包含错误码以及错误信息
            override fun onError(errorCode: Int, errorMsg: String) {
                Log.e(TAG, "errorCode:" + errorCode + "errorMsg:" + errorMsg)
            }
        })

        //点击更变语音识别国家等动作
        viewBinding.secondLinearLayout.setOnClickListener { view: View? -> showLanguageDialog() }

        //退出并删除已录制的片段
        viewBinding.secondImage.setOnClickListener { view: View? ->
            finish()
            // finish only schedules closing, so this cleanup still runs. Stopping finishes the
            // open segment and adds it to the list; it is deleted at once, and the loop below
            // skips it because exists() is then false.
            if (recording) {
                toggleRecording()
                File(filePath).delete()
            }
            var i = 0
            val filePathListSize = filePathList.size
            while (i < filePathListSize) {
                val filePath = filePathList[i]
                val file = File(filePath)
                if (file.exists()) {
                    file.delete()
                }
                i++
            }
        }
        viewBinding.secondText.setOnClickListener { view: View? -> checkStorageAndSave() }
        viewBinding.timerChronometer.onChronometerTickListener = Chronometer.OnChronometerTickListener { chronometer ->
            // 记录已经过的时长
            val elapsedTime = SystemClock.elapsedRealtime() - chronometer.base

            // 换算为小时
            val hour: Long = elapsedTime / 1000 / 60 / 60
            updateChronometerFormat(chronometer, hour)
        }
    }

    /**
     * Inner so its callbacks can reach the binding, saveText and toggleRecording of the activity.
     */
    inner class SpeechRecognitionListener : MLAsrListener {

        // 识别开始
        override fun onStartListening() {
            Log.d(TAG, "onStartListening--")
            // Swaps the idle layout for the listening layout; destroyRecognizer swaps them back.
            viewBinding.firstLayout.visibility = View.INVISIBLE
            viewBinding.thirdLayout.visibility = View.VISIBLE
        }

        // 开口开始
        override fun onStartingOfSpeech() {
            Log.d(TAG, "onStartingOfSpeech--")
        }


        // 接收到音频数据
        override fun onVoiceDataReceived(data: ByteArray, energy: Float, bundle: Bundle) {
            Log.d(TAG, "onVoiceDataReceived-- data.length=" + data.size)
            Log.e(TAG, "onVoice" + bundle.putAll(bundle).toString())
        }

        // 出现任何错误时，回调此函数
        override fun onError(error: Int, errorMessage: String) {
            Log.e(TAG, "onError: $errorMessage+$error")
            // Only this one error code gets a visible message; every error, this one included,
            // then ends the segment.
            if (error == 11202) {
                Toast.makeText(
                    this@SpeakToTextActivity, getString(R.string.o), Toast.LENGTH_LONG
                ).show()
            }
            // Whatever the flag held, forcing it to true makes toggleRecording stop rather than
            // start a new segment.
            recording = true
            toggleRecording()
        }

        // 识别状态变化，状态3时停止录音
        override fun onState(state: Int, params: Bundle) {
            Log.e(TAG, "onState :$state")
            // Unlike onError, this stops only while recording is true, so a state report after a
            // stop cannot start a new segment.
            if (state == 3 && recording) {
                recording = true
                toggleRecording()
            }
        }

        override fun onRecognizingResults(partialResults: Bundle) {
            labelList.clear()
            val recResults: String? = partialResults.getString("results_recognizing")
            Log.e(TAG, "onRecognizingResults: $recResults")
            if (recResults != null) {
                // Shows everything finalized so far plus the current partial text; a null partial
                // leaves the previous display in place.
                viewBinding.fourthText.text = saveText + recResults
            }
            Log.d(TAG, "onResults is $partialResults")
        }

        override fun onResults(results: Bundle) {
            Log.e(TAG, "onResults")
            val recResult: String? = results.getString("results_recognized")
            saveText = saveText + recResult
            // A final result ends the segment, so each recognition session matches one audio
            // segment in filePathList.
            if (recording) toggleRecording()
            Log.d(TAG, "onResults is $results")
        }
    }

    // 点击更改语言国家
    fun showLanguageDialog() {
        // Marks the current language before showing, so the dialog reflects lan.
        updateLanguageSelection()
        languageDialog.show()
    }

    //开始录音
    fun startRecording() {
        if (!continueRecording) {
            filePathList.clear()
        }
        // A recorder is created only when none exists; every stop releases it and sets it to null,
        // so each segment gets a new instance.
        if (mediaRecorder == null) {
            mediaRecorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                MediaRecorder(this)
            } else {
                MediaRecorder()
            }
        }
        Log.e("音频长度", "音频长度")
        // Names each segment by the current time down to the millisecond, so segments started in
        // different milliseconds get distinct files.
        filePath = wavDirectory.absolutePath + "/" + SimpleDateFormat(
            "yyyy-MM-dd-HH-mm-ss-SSS",
            Locale.CHINA
        ).format(System.currentTimeMillis()) + ".amr"
        // Cleared here and set true again only by a successful stop.
        continueRecording = false

        // MediaRecorder needs this order: source, output format, encoder, output file, then
        // prepare and start.
        mediaRecorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
        mediaRecorder?.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB)
        mediaRecorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
        mediaRecorder!!.setOutputFile(filePath)
        try {
            mediaRecorder!!.prepare()
        } catch (e: IOException) {
            Log.e("MediaRecorder", "prepare() failed$e")
            Toast.makeText(
                this@SpeakToTextActivity, getString(R.string.l0), Toast.LENGTH_SHORT
            ).show()
            // The nested toggleRecording runs its stop branch, which releases the recorder and
            // nulls it; the caller sees that null after this returns.
            recording = true
            toggleRecording()
            elapsedOffset = 0
            return
        }
        try {
            mediaRecorder!!.start()
        } catch (e: RuntimeException) {
            Log.e("MediaRecorder", "start() failed$e")
            Toast.makeText(
                this@SpeakToTextActivity, getString(R.string.l0), Toast.LENGTH_SHORT
            ).show()
            recording = true
            toggleRecording()
            elapsedOffset = 0
        }

        recordingStarted=true
    }

    /**
     * Chronometer prints MM:SS under an hour and H:MM:SS from one hour, so the prefix pads both to
     * HH:MM:SS. At 0 hours "00:%s" turns 12:34 into 00:12:34. At 3 hours "0%s" turns 3:05:00 into
     * 03:05:00. At 12 hours the format is first set to "0%s" and then to "%s", so 12:05:00 stays
     * unchanged.
     */
    fun updateChronometerFormat(chronometer: Chronometer, hours: Long) {
        Log.d("view", "hour: $hours")
        if (hours > 0) {
            chronometer.format = "0%s"
        }
        if (hours > 9) {
            chronometer.format = "%s"
        }
        if (hours <= 0) {
            chronometer.format = "00:%s"
        }
    }

    /**
     * Switches on recording. The start path begins the timer, the recognizer and the recorder in
     * that order; the stop path undoes them and keeps the elapsed time.
     */
    fun toggleRecording() {
        // The stop branch cancels animatorX and can run before startVoiceAnimation ever did, for
        // example from onError or a failed startRecording; an empty animator keeps that cancel
        // from failing.
        if (!::animatorX.isInitialized) {
            animatorX = ObjectAnimator()
        }
        if (!recording) {
            viewBinding.thirdImage.setImageResource(R.drawable.p)
            viewBinding.firstText.text = getText(R.string.O)
            // Moves the base back by the time already recorded, so the chronometer continues from
            // the earlier total.
            viewBinding.timerChronometer.base = SystemClock.elapsedRealtime() - elapsedOffset
            viewBinding.timerChronometer.start()
            startSpeechRecognition()
            startRecording()
            // A failed prepare or start has already run the stop branch through a nested call and
            // cleared mediaRecorder; returning here leaves recording false and starts no
            // animation.
            if (mediaRecorder == null) return
            startVoiceAnimation()
            recording = true
        } else {
            viewBinding.thirdImage.setImageResource(R.drawable.q)
            viewBinding.firstText.text = getText(R.string.P)

            // 停止计时器
            viewBinding.timerChronometer.stop()
            // Example: a base of 10 000 ms and a stop at 25 000 ms store 15 000, and the next
            // start puts the base 15 000 ms before that moment.
            elapsedOffset = SystemClock.elapsedRealtime() - viewBinding.timerChronometer.base
            animatorX.cancel()

            // 录音结束逻辑
            destroyRecognizer() // 销毁流程
            // The recognizer is torn down before the recorder stops; stopSegmentRecording then
            // adds the finished file to filePathList.
            stopSegmentRecording()
            recording = false
        }
    }

    // 停止录音逻辑（需要销毁实例）
    fun destroyRecognizer() {
        Log.d(TAG, "停止录音逻辑")
        if (mSpeechRecognizer != null) {
            // 停止语音识别
            mSpeechRecognizer.destroy()
            // A new recognizer is created right away, so startSpeechRecognition and onDestroy
            // always have an instance to call.
            mSpeechRecognizer = MLAsrRecognizer.createAsrRecognizer(this)
            viewBinding.firstLayout.visibility = View.VISIBLE
            viewBinding.thirdLayout.visibility = View.INVISIBLE
        }
    }

    fun stopSegmentRecording() {
        try {
            // On success the segment is kept and continueRecording turns true. If stop throws, the
            // recorder is reset and released and the path is not added, so that audio is left out
            // of any later save.
            mediaRecorder?.stop()
            mediaRecorder?.release()
            mediaRecorder = null
            continueRecording = true
            filePathList.add(filePath)
            Log.e("音频长度",filePathList.size.toString())
        } catch (e: RuntimeException) {
            LogUtil.e(TAG, e.toString())
            mediaRecorder?.reset()
            mediaRecorder?.release()
            mediaRecorder = null

        }
    }

    fun saveRecording() {
        // Releases any recorder still held and clears continueRecording, so a later start begins a
        // fresh list.
        mediaRecorder?.release()
        mediaRecorder = null
        continueRecording = false
        val file = File(
            wavDirectory.absolutePath,
            SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.CHINA).format(
                System.currentTimeMillis()
            ) + ".amr"
        )
        // This is the name stored in the bean. savedPath is the file path.
        val fileName = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.CHINA).format(System.currentTimeMillis()) + ".amr"
        val savedPath = file.absolutePath
        // Two or more segments are joined into the new file; otherwise the single segment file is
        // renamed to it.
        if (filePathList.size > 1) {
            //多段录音合并
            mergeSegments(filePathList, savedPath)
            // mergeSegments deletes the united file when it fails; the segments are then kept.
            if (!File(savedPath).exists()) return
        } else {
            //单段录音改名保存
            File(filePath).renameTo(File(savedPath))
        }
        // Deletes the source segments; after a rename the old path no longer exists, so the
        // exists() check skips it.
        var i = 0
        val filePathListSize = filePathList.size
        while (i < filePathListSize) {
            val filePath = filePathList[i]
            val file = File(filePath)
            if (file.exists()) {
                file.delete()
            }
            i++
        }
        val savedFile = File(savedPath)
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(System.currentTimeMillis())
        val formatSize = App.formatSize(savedFile.length())

        // 创建媒体元数据提取对象
        val retriever = MediaMetadataRetriever()
        val fileSize: Long = File(savedPath).length()
        // 设置数据源
        retriever.setDataSource(File(savedPath).absolutePath)
        // 获取比特率
        val bitrateString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)
        // The bitrate is read from the saved file, so the duration reflects how the recorder
        // actually encoded it. A file without that metadata counts at AMR-NB's 12.2 kbit/s, the
        // rate the recorder writes by default.
        val bitrate = bitrateString?.toLong() ?: 12200L
        // 计算时长（单位：秒）
        val durationSeconds = (fileSize * 8L) / bitrate
        retriever.release()
        val formatHms = ToolsUtil.formatHms(durationSeconds.toInt())
        // Reads the stored list, appends one bean and writes the whole list back.
        val voiceBeans = MMKVUtils2.getVoiceBeans()

        Log.e("数据","voiced $formatHms+$formatSize+$date")
        voiceBeans.add(
            VoiceBean(
                fileName,
                savedPath,
                saveText,
                1,
                date,
                formatSize,
                formatHms,
                null,
                durationSeconds,
                fileSize,
                true
            )
        )
        MMKVUtils2.setVoiceBeans(voiceBeans)
        Log.e("list11",MMKVUtils2.getVoiceBeans().size.toString())
        // Closes the screen after saving; checkStorageAndSave still shows its toast after this
        // returns.
        finish()
    }

    // 多段录音合并
    fun mergeSegments(partsPaths: ArrayList<String>, unitedFilePath: String) {
        var mergingStream: FileOutputStream? = null
        var raf: RandomAccessFile? = null
        try {
            val unitedFile = File(unitedFilePath)
            mergingStream = FileOutputStream(unitedFile)

            var count: Int
            // Each segment is streamed through an 8 KiB buffer, so memory use does not grow with
            // file size.
            val buffer = ByteArray(8192)

            for (i in partsPaths.indices) {
                val partsPath = partsPaths[i]
                // 打开当前音频段
                raf = RandomAccessFile(partsPath, "r")
                // 除第一段外跳过文件头
                if (i != 0) raf.seek(6L)
                while ((raf.read(buffer).also { count = it }) != -1) {
                    // 写入音频段数据
                    mergingStream.write(buffer, 0, count)
                }
                raf.close()
            }
            raf?.close()
            mergingStream.close()
        } catch (e: Exception) {
            LogUtil.e("合并音频出错", e.toString())
            Toast.makeText(this, getString(R.string.z), Toast.LENGTH_SHORT).show()
            // Each close is wrapped so a second failure inside the handler cannot escape; the
            // partial output is then deleted, which saveRecording checks for.
            runCatching { raf?.close() }
            runCatching { mergingStream?.close() }
            File(unitedFilePath).delete()
        }
    }

    override fun onDestroy() {
        // Stopping an active segment also replaces the recognizer, so the destroy below acts on
        // whichever instance is current.
        if (recording) toggleRecording()
        mSpeechRecognizer.destroy()
        super.onDestroy()
    }

    // 初始化更改国家语言的语言框
    fun initLanguageDialog() {
        languageDialog = Dialog(this, R.style.c)
        val dialogView = View.inflate(this, R.layout.p, null)
        languageDialog.setContentView(dialogView)
        cnLanguageText = dialogView.findViewById(R.id.e3)!!
        cnLanguageText.setOnClickListener(this)
        enLanguageText = dialogView.findViewById(R.id.V)!!
        enLanguageText.setOnClickListener(this)
        languageDialog.setCanceledOnTouchOutside(true)
        val window = languageDialog.window
        if (window != null) {
            val attributes = window.attributes
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT // 弹窗的宽度
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT // 弹窗高度为包裹内容
            // A full-width sheet at the bottom of the screen, as tall as its content; both rows
            // send their clicks to onClick.
            attributes.gravity = Gravity.BOTTOM // 底部对齐
            window.attributes = attributes
        }
    }


    // 创建输出目录
    fun createOutputDirectory(): File {
        // Uses shared external storage under Music. mkdir creates only the last folder, so it does
        // nothing when Music is absent, and the File is returned either way.
        val outputDirPath =
            Environment.getExternalStorageDirectory().toString() + "/Music/TextToSpeech"
        val outputDir = File(outputDirPath)
        if (!outputDir.exists()) {
            outputDir.mkdir()
        }
        return outputDir
    }

    override fun onClick(v: View) {
        // The label and lan change together; the new language applies from the next recognition
        // start.
        when (v.getId()) {
            R.id.e3 -> {
                viewBinding.thirdText.setText(R.string.i)
                lan = "zh-CN"
                languageDialog.dismiss()
            }

            R.id.V -> {
                viewBinding.thirdText.setText(R.string.n)
                lan = "en-US"
                languageDialog.dismiss()
            }

        }
    }

    // 更新语言的确认方法
    fun updateLanguageSelection() {
        // Both rows are cleared first, so exactly one is selected for zh-CN or en-US and none for
        // any other code.
        cnLanguageText.isSelected = false
        enLanguageText.isSelected = false
        if (lan == "zh-CN") {
            cnLanguageText.isSelected = true
        } else if (lan == "en-US") {
            enLanguageText.isSelected = true
        }
    }

    /**
     * Uses the same version split as the record button: READ_MEDIA_AUDIO on Android 13 and later,
     * external-storage read and write below that. It saves only after a recording has started and
     * otherwise shows a message.
     */
    fun checkStorageAndSave() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.READ_MEDIA_AUDIO
                ) != PackageManager.PERMISSION_GRANTED
            ) {

                ShowPmsUtils().showPermissionDialog(this, getString(R.string.K), 2)
            } else {

                if (recordingStarted) {
                    saveRecording()
                    Toast.makeText(this, getString(R.string.Q), Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this, getString(R.string.J), Toast.LENGTH_SHORT).show()
                }
            }
        } else {

            // 检查读取和写入存储权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                    this, Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // 权限已授予，执行保存录音操作
                if (recordingStarted) {
                    saveRecording()
                    Toast.makeText(this, getString(R.string.Q), Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this, getString(R.string.J), Toast.LENGTH_SHORT).show()
                }
            } else {
                // 权限未授予，请求权限
                ShowPmsUtils().showPermissionDialog(this, getString(R.string.K), 2)

            }
        }
    }


}
