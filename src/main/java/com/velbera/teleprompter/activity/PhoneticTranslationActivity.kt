/*
 * Runs a speech-to-text-and-translate screen built on MLAsrRecognizer. A record button starts a
 * Chinese or English session and slides a voice indicator across its container, and partial
 * results replace the recognized text as they arrive. The translate button stops the session and
 * sends that text to a remote translation endpoint. Each successful translation becomes a TextBean
 * that is appended to textBeanList, written through MMKVUtils2.setTextBeans, and read back by
 * refreshTextList to fill the RecyclerView. The recognizer is destroyed and recreated whenever a
 * session ends, and the language pickers change the codes that addTranslation copies when it is
 * called.
 */
package com.velbera.teleprompter.activity

import android.Manifest
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.StrictMode
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.huawei.hms.mlsdk.asr.MLAsrListener
import com.huawei.hms.mlsdk.asr.MLAsrRecognizer
import com.kaopiz.kprogresshud.KProgressHUD
import com.velbera.teleprompter.R
import com.velbera.teleprompter.databinding.ActivityPhoneticTranslationBinding
import com.velbera.teleprompter.dialog.ChooseLanguageDialog
import com.velbera.teleprompter.utils.HttpUtil
import com.velbera.teleprompter.utils.MMKVUtils2
import com.velbera.teleprompter.utils.ShowPmsUtils
import com.velbera.teleprompter.utils.StatusBarUtil
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class PhoneticTranslationActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPhoneticTranslationBinding
    /**
     * Holds the latest partial result from onRecognizingResults, or the intent's "toTrans" text.
     * The translate button refuses to run while this is empty, and nothing clears it after a
     * translation.
     */
    private var recognized = ""
    /**
     * Holds the "toTrans" extra after toString(). A missing extra becomes the literal "null",
     * which is why onCreate checks for that string.
     */
    private var toTrans = ""
    /**
     * Passed as "to" to translateText; the target picker can set it to "zh", "en", "jp", "fra" or
     * "kor".
     */
    private var targetLanguage = "en"
    /**
     * Passed as "from" to translateText. It is set by the source picker, by either record button,
     * or by updateSourceLanguage for text that arrives through the intent.
     */
    private var sourceLanguage = "zh"
    /**
     * Sent as the recognizer's LANGUAGE extra and only changed by the two record buttons, so the
     * source picker does not affect what language is recognized.
     */
    private var recognitionLanguage = "zh-CN"
    /**
     * Starts empty in onCreate and only grows, one bean per successful translation.
     */
    lateinit var textBeanList: ArrayList<TextBean>
    private var recognizer: MLAsrRecognizer? = null
    private var isRecognizing = false
    lateinit var textListAdapter: TextListAdapter
    private var progressHUD: KProgressHUD? = null
    /**
     * Starts as an empty animator so stopRecognizing can cancel it even before any animation has
     * run.
     */
    private var objectAnimatorX = ObjectAnimator()

    /**
     * An immutable pair of spoken text and its translation, with equality and hash based on both
     * strings, so two beans with the same pair compare equal.
     */
    class TextBean(val speakText: String, val transText: String) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TextBean) return false

            if (speakText != other.speakText) return false
            if (transText != other.transText) return false

            return true
        }

        override fun hashCode(): Int {
            var result = speakText.hashCode()
            result = 31 * result + transText.hashCode()
            return result
        }

        override fun toString(): String {
            return "TextBean(speakText=$speakText, transText=$transText)"
        }
    }

    /**
     * Binds each TextBean's spoken and translated strings to two text views in its row.
     */
    class TextListAdapter(private val mcontext: Context) :
        BaseQuickAdapter<TextBean, BaseViewHolder>(R.layout.N) {

        override fun convert(holder: BaseViewHolder, item: TextBean) {
            holder.setText(R.id.q4, item.speakText)
            holder.setText(R.id.B4, item.transText)
        }
    }

    fun containsChinese(content: String): Boolean {
        val pattern = Pattern.compile("[\u4e00-\u9fa5]")
        val matcher = pattern.matcher(content)
        if (matcher.find()) {
            return true
        }
        return false
    }

    /**
     * Moves llVoice from translationX 0 to the container width over 10 seconds, then jumps back to
     * 0, repeating until stopRecognizing cancels it. The width is read at call time, so a
     * container that has not been laid out yet gives 0 and no visible movement.
     */
    private fun startVoiceAnimation() {
        // 获取容器宽度
        val containerWidth = binding.sectionLayout11.width
        Log.e("width", containerWidth.toString())

        // 创建 ObjectAnimator 对象
        objectAnimatorX =
            ObjectAnimator.ofFloat(binding.llVoice, "translationX", 0f, containerWidth.toFloat())

        // 设置动画时长为 10000 毫秒
        objectAnimatorX.duration = 10000

        // 设置循环模式为 RESTART  无限次数
        objectAnimatorX.repeatCount = ObjectAnimator.INFINITE
        objectAnimatorX.repeatMode = ObjectAnimator.RESTART

        // 开始动画
        objectAnimatorX.start()
    }

    /**
     * The listener is attached before startRecognizing so the session's callbacks reach this
     * activity. The !! calls rely on onCreate or stopRecognizing having created the recognizer.
     */
    private fun startSpeechRecognition() {
        Log.e("1111111", "111111")
        // 设置识别结果监听回调
        recognizer!!.setAsrListener(SpeechRecognitionListener())

        // 创建指示开始识别语音的Intent对象
        val mSpeechRecognizerIntent = Intent("com.huawei.hms.mlsdk.action.RECOGNIZE_SPEECH")
        // 设置识别语言
        mSpeechRecognizerIntent
            .putExtra("LANGUAGE", recognitionLanguage)
            .putExtra("FEATURE", 11)
            .putExtra("vadStartMuteDuration", 10000)
            .putExtra("vadEndMuteDuration", 3000)
            .putExtra("PUNCTUATION_ENABLE", true)
        // 开始进行语音识别
        recognizer!!.startRecognizing(mSpeechRecognizerIntent)
    }

    /**
     * Recognition starts before the animation, and objectAnimatorX is replaced first so the new
     * animation does not build on an old instance.
     */
    private fun startListening() {
        objectAnimatorX = ObjectAnimator()
        isRecognizing = true
        startSpeechRecognition()
        startVoiceAnimation()
    }

    private fun stopRecognizing() {
        isRecognizing = false
        // A destroyed recognizer can't listen again, so a fresh one waits for the next session.
        recognizer?.destroy()
        recognizer = MLAsrRecognizer.createAsrRecognizer(this)
        // These two visibility changes undo the ones the record buttons make, bringing the start
        // controls back and hiding the listening panel.
        binding.sectionLayout8.visibility = View.VISIBLE
        binding.sectionLayout12.visibility = View.INVISIBLE
        // Cancel leaves llVoice at whatever translationX it had reached.
        objectAnimatorX.cancel()
    }


    /**
     * 百度翻译api
     *
     * @return 返回翻译结果，出错时返回 null
     */
    fun translateText(
        from: String,
        to: String,
        q: String,
        termIds: String?
    ): String? {
        // Sends a JSON body with from, to and q, using the token from MMKVUtils2 and a host that
        // the "host.baidu" system property can override. The call blocks the current thread, which
        // is why addTranslation runs it on the IO dispatcher.
        try {
            val jsonObject = hashMapOf(
                "from" to from,
                "to" to to,
                "q" to q
            )
            val strObj = GsonUtils.toJson(jsonObject)
            val response = HttpUtil.postWithDefaultCharset(
                System.getProperty("host.baidu", "https://aip.baidubce.com") + "/rpc/2.0/mt/texttrans/v1",
                MMKVUtils2.getToken(), "application/json", strObj
            )
            println(response)
            val tempObject = JSONObject(response)
            // Only the first entry of result.trans_result is used. A missing key, a non-JSON body
            // or a network failure throws and ends in the catch, which returns null.
            val dst =
                tempObject.getJSONObject("result").getJSONArray("trans_result").getJSONObject(0)
                    .getString("dst")
            return dst
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("TAG", e.toString())
            return null
        }
    }

    fun addTranslation(spokenText: String) {
        // The language codes are copied before the coroutine starts, so a picker change during the
        // request does not alter it.
        val sourceCode = sourceLanguage
        val targetCode = targetLanguage
        // The request runs on the IO dispatcher and the result is shown on the main thread.
        // translateText returns null on any failure, so a failed request adds no entry and leaves
        // the list, the stored beans and sectionLayout4 unchanged.
        lifecycleScope.launch(Dispatchers.IO) {
            val second = translateText(sourceCode, targetCode, spokenText, null) ?: return@launch
            withContext(Dispatchers.Main) {
                val textBean = TextBean(spokenText, second)
                // The whole list is stored again after each append, so the stored beans always
                // mirror the session's full list.
                textBeanList.add(textBean)
                MMKVUtils2.setTextBeans(textBeanList)
                refreshTextList()
                Log.e("1111", textBeanList.toString())
                binding.sectionLayout4.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Builds a new adapter and layout manager on every call and fills them from MMKVUtils2 rather
     * than from textBeanList. sectionLayout9 is shown even when the stored list is empty, but an
     * adapter is attached only when the list has entries.
     */
    private fun refreshTextList() {
        Log.e("1111", textBeanList.toString())
        textListAdapter = TextListAdapter(this)
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.sectionLayout9.visibility = View.VISIBLE
        if (MMKVUtils2.getTextBeans().isNotEmpty()) {
            binding.recyclerView.adapter = textListAdapter
            textListAdapter.setList(MMKVUtils2.getTextBeans())
        }
    }

    private fun updateSourceLanguage(text: String) {
        // For example "你好" sets "zh", while "hello" or "123" sets "en".
        sourceLanguage = if (containsChinese(text)) {
            "zh"
        } else {
            "en"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 绑定布局
        binding = ActivityPhoneticTranslationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 初始化statusbarUtil工具类
        StatusBarUtil.init(this)
        // 设置状态栏颜色
        StatusBarUtil.setStatusBarColor(this, Color.WHITE, 0)
        textBeanList = ArrayList()
        // Overwrites any stored beans with the new empty list, so each launch of this screen
        // starts with no history.
        MMKVUtils2.setTextBeans(textBeanList)
        recognizer = MLAsrRecognizer.createAsrRecognizer(this)
        toTrans = intent.getStringExtra("toTrans").toString()
        initProgressHud()
        // Text handed in through the intent is translated right away, with its source language
        // guessed from its characters. The result arrives asynchronously, after initView has run.
        if (toTrans.isNotEmpty() && toTrans != "null") {
            recognized = toTrans
            updateSourceLanguage(recognized)
            addTranslation(toTrans)
        }
        initView()
        // 去除网络请求线程限制--用于http请求
        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)
    }

    private fun initProgressHud() {
        // Configures a cancellable spinner with a 0.2 dim amount.
        progressHUD = KProgressHUD.create(this)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setCancellable(true)
            .setAnimationSpeed(1)
            .setLabel(getString(R.string.y))
            .setMaxProgress(100)
            .setDimAmount(0.2f)
    }

    /**
     * An inner class so its callbacks can reach binding, recognized and stopRecognizing of the
     * enclosing activity.
     */
    inner class SpeechRecognitionListener : MLAsrListener {

        override fun onStartingOfSpeech() {
            // 检测到用户已经开始说话
            Log.e("MLAsrListener", "用户开始讲话")
        }

        override fun onVoiceDataReceived(data: ByteArray, energy: Float, bundle: Bundle) {
            // 接收到音频流输出时，将调用该回调
            //  这是原始pcm音频数据，您可根据需要进行后续处理
        }

        override fun onState(state: Int, params: Bundle) {
            // 监听识别状态
        }

        override fun onRecognizingResults(partialResults: Bundle) {
            // Each partial result replaces recognized completely, so the translate button sends
            // the most recent text rather than an accumulation.
            val recognitionText =
                partialResults.getString("results_recognizing")
            Log.e(
                "语音数据",
                recognitionText.toString()
            )
            if (recognitionText != null) {
                recognized = recognitionText
                binding.senaryText.text = recognitionText
            }
        }

        /**
         * The final result bundle is not read; recognized keeps the last partial text, and the
         * session is ended.
         */
        override fun onResults(results: Bundle) {
            Log.e("111111111111", "111111111111112345555555")
            stopRecognizing()
        }

        override fun onError(error: Int, errorMessage: String) {
            // 识别错误时调用该回调
            Log.e("111111111", error.toString() + "+" + errorMessage)
            // Only this error code gets a long toast, but every error ends the session through
            // stopRecognizing.
            if (error == 11202) {
                Toast.makeText(
                    this@PhoneticTranslationActivity,
                    getString(R.string.o),
                    Toast.LENGTH_LONG
                ).show()
            }
            stopRecognizing()
        }

        override fun onStartListening() {
            // 录音器开始接收声音时，将调用该回调
            Log.e("MLAsrListener", "开始接收声音")
            // Replaces the recognized-text view with a status string as soon as recording begins.
            binding.senaryText.text = getString(R.string.W)
        }
    }

    private fun initView() {
        // 中文语音识别按钮点击事件处理
        binding.sectionLayout10.setOnClickListener {
            // Without RECORD_AUDIO the button shows a permission dialog and returns, so no session
            // or animation starts.
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.RECORD_AUDIO
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // 没有相关权限，显示请求权限的提示弹窗
                val pmsUtils = ShowPmsUtils()
                pmsUtils.showPermissionDialog(
                    this@PhoneticTranslationActivity,
                    getString(R.string.L),
                    3
                )
                return@setOnClickListener
            }

            // Only the Chinese button hides sectionLayout4.
            binding.sectionLayout4.visibility = View.INVISIBLE
            // Both codes are forced here, overriding any source language chosen in the picker.
            sourceLanguage = "zh"
            recognitionLanguage = "zh-CN"
            binding.quaternaryText.text = getString(R.string.i)
            binding.sectionLayout8.visibility = View.INVISIBLE
            binding.sectionLayout12.visibility = View.VISIBLE
            // The list is refreshed before recognition and the animation start.
            refreshTextList()
            startListening()
        }

        // 英文语音识别按钮点击事件处理
        binding.sectionLayout7.setOnClickListener {
            // 处理英文语音识别按钮点击事件
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.RECORD_AUDIO
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // 没有相关权限，显示请求权限的提示弹窗
                val pmsUtils = ShowPmsUtils()
                pmsUtils.showPermissionDialog(
                    this@PhoneticTranslationActivity,
                    getString(R.string.L),
                    3
                )
                return@setOnClickListener
            }

            sourceLanguage = "en"
            recognitionLanguage = "en-US"
            binding.quaternaryText.text = getString(R.string.n)
            binding.sectionLayout8.visibility = View.INVISIBLE
            binding.sectionLayout12.visibility = View.VISIBLE
            refreshTextList()
            startListening()
        }

        // 停止语音识别按钮点击事件处理
        binding.sectionLayout1.setOnClickListener {
            // 处理停止语音识别按钮点击事件
            stopRecognizing()
            binding.sectionLayout8.visibility = View.VISIBLE
            binding.sectionLayout12.visibility = View.INVISIBLE
        }

        // 翻译按钮点击事件处理
        binding.sectionLayout3.setOnClickListener {
            // An empty recognized text shows a short toast and starts nothing.
            if (recognized.isEmpty()) {
                Toast.makeText(this@PhoneticTranslationActivity, getString(R.string.D), Toast.LENGTH_SHORT)
                    .show()
                return@setOnClickListener
            }
            // The session is stopped before translating. Because recognized is not cleared,
            // pressing again adds the same pair a second time.
            stopRecognizing()
            // 处理翻译按钮点击事件
            addTranslation(recognized)
            binding.sectionLayout8.visibility = View.VISIBLE
            binding.sectionLayout12.visibility = View.INVISIBLE
        }

        // 目标语言选择
        binding.firstLinearContainer.setOnClickListener {
            // The dialog opens in mode 2 and reports a picker code. Known codes map to translation
            // codes, for example "ja" to "jp", "fr" to "fra" and "ko" to "kor". An unknown code
            // leaves the label empty and the target "en".
            ChooseLanguageDialog(this, 2, object : ChooseLanguageDialog.ChooseLanListener {
                override fun onLanguageChosen(language: String) {
                    var label = ""
                    var code = "en"
                    when (language) {
                        "zh" -> {
                            label = getString(R.string.i)
                            code = "zh"
                        }

                        "en" -> {
                            label = getString(R.string.n)
                            code = "en"
                        }

                        "ja" -> {
                            label = getString(R.string.b)
                            code = "jp"
                        }

                        "fr" -> {
                            label = getString(R.string.a)
                            code = "fra"
                        }

                        "ko" -> {
                            label = getString(R.string.c)
                            code = "kor"
                        }
                    } // 处理选定的语言
                    binding.septenaryText.text =
                        label
                    targetLanguage = code
                }
            }).show(
                supportFragmentManager,
                "ChooseLanguageDialog"
            )
        }

        // 源语言选择
        binding.thirdLinearContainer.setOnClickListener {
            // The same mapping is used in mode 1 for the source language, except that an unknown
            // code falls back to "zh". The recognition language is left unchanged.
            ChooseLanguageDialog(this, 1, object : ChooseLanguageDialog.ChooseLanListener {
                override fun onLanguageChosen(language: String) {
                    var label = ""
                    var code = "zh"
                    when (language) {
                        "zh" -> {
                            label = getString(R.string.i)
                            code = "zh"
                        }

                        "en" -> {
                            label = getString(R.string.n)
                            code = "en"
                        }

                        "ja" -> {
                            label = getString(R.string.b)
                            code = "jp"
                        }

                        "fr" -> {
                            label = getString(R.string.a)
                            code = "fra"
                        }

                        "ko" -> {
                            label = getString(R.string.c)
                            code = "kor"
                        }
                    } // 处理选定的语言
                    binding.quaternaryText.text =
                        label
                    sourceLanguage = code
                }
            }).show(
                supportFragmentManager,
                "ChooseLanguageDialog"
            )
        }

        // Closes the screen without stopping or destroying the recognizer here.
        binding.thirdIcon.setOnClickListener {
            finish()
        }
    }
}
