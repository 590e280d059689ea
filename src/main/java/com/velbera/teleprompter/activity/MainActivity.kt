/*
 * Runs the app's main screen: a pager of pages that users switch only through three tab layouts,
 * plus two background jobs started in onCreate. A coroutine waits 30 seconds and then may show a
 * rating dialog, based on a remote JSON config and a random draw. An IO coroutine asks a token
 * endpoint for an access token and saves it with MMKVUtils2. EventBus messages can also switch the
 * tab, and the dialog's score button sets the grade flag that stops later prompts.
 */
package com.velbera.teleprompter.activity

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.StrictMode
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.CommentKit
import com.ralbenex.accountservices.remote.RemoteConfig
import com.velbera.teleprompter.R
import com.velbera.teleprompter.adapter.MainPageAdapter
import com.velbera.teleprompter.databinding.ActivityMainBinding
import com.velbera.teleprompter.event.MessageEvent
import com.velbera.teleprompter.utils.MMKVUtils2
import com.velbera.teleprompter.utils.StatusBarUtil
import java.io.IOException
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class MainActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set in onCreate before initViews or any coroutine reads it, so no member may touch it before
     * setContentView.
     */
    lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT)
        // Paired with unregister in onDestroy, so EventMain gets messages only while the activity
        // exists.
        EventBus.getDefault().register(this)
        initViews()

        AccountConfig.getInstance().attach(this).start(this, true) { b ->
        }

        // lifecycleScope cancels this delay if the activity is destroyed first, and the
        // isFinishing check covers an activity that is closing but not yet destroyed.
        lifecycleScope.launch {
            // 延迟30秒弹窗
            delay(30000)
            if (!MMKVUtils2.getIsGrade() && !isFinishing) {
                Log.d("dev","弹窗")
                checkGradeProbability()
            }
        }

        // getAccessToken() runs a blocking network request, so it is called on the IO
        // dispatcher and network failures are logged.
        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        // Replaces the thread policy of the calling main thread with one that permits every
        // operation.
        StrictMode.setThreadPolicy(policy)
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                getAccessToken()
            } catch (e: IOException) {
                Log.e("TAG", "getAccessToken: " + e.message)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun EventMain(messageEvent: MessageEvent) {
        // Code 2 shows page 1 and code 4 shows page 0. Any other code is ignored.
        if (messageEvent.code == 2) {
            selectTab(1)
            binding.pager.setCurrentItem(1, false)
        }else if (messageEvent.code == 4) {
            selectTab(0)
            binding.pager.setCurrentItem(0, false)
        }
    }

    private fun initViews() {
        binding.thirdTabLayout.setOnClickListener(this)
        binding.secondTabLayout.setOnClickListener(this)
        binding.fourthTabLayout.setOnClickListener(this)
        // With swiping turned off, the page changes only through selectTab or EventMain.
        binding.pager.isUserInputEnabled = false
        binding.pager.adapter = MainPageAdapter(this)
        selectTab(0)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.G1 -> {
                selectTab(0)
            }

            R.id.F1 -> {
                selectTab(1)
            }

            R.id.K1 -> {
                selectTab(2)
            }
        }
    }

    /**
     * Moves the pager to pos without animation and highlights one tab layout. Any pos other than 0
     * or 1 highlights the fourth layout.
     */
    fun selectTab(pos: Int) {
        binding.pager.setCurrentItem(pos, false)
        when (pos) {
            0 -> {
                binding.thirdTabLayout.setChildrenSelected(true)
                binding.secondTabLayout.setChildrenSelected(false)
                binding.fourthTabLayout.setChildrenSelected(false)
            }

            1 -> {
                binding.thirdTabLayout.setChildrenSelected(false)
                binding.secondTabLayout.setChildrenSelected(true)
                binding.fourthTabLayout.setChildrenSelected(false)
            }

            else -> {
                binding.thirdTabLayout.setChildrenSelected(false)
                binding.secondTabLayout.setChildrenSelected(false)
                binding.fourthTabLayout.setChildrenSelected(true)
            }
        }

    }

    fun ViewGroup?.setChildrenSelected(select: Boolean) {
        // The receiver is nullable, but the !! throws NullPointerException on a null layout.
        val childCount = this!!.childCount
        for (i in 0 until childCount) {
            getChildAt(i).setSelected(select)
        }
    }

    /**
     * Blocks until the HTTP call finishes, so it must run off the main thread. An IOException from
     * execute goes to the caller, which logs it.
     */
    fun getAccessToken() {
        val url =
            System.getProperty("host.baidu", "https://aip.baidubce.com") + "/oauth/2.0/token?grant_type=client_credentials&client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET"
        val client = OkHttpClient().newBuilder().build()
        // The POST body is empty, and all parameters go in the URL query.
        val body: RequestBody = RequestBody.create("application/json".toMediaType(), "")
        val request: Request = Request.Builder().url(url)
            .method("POST", body).addHeader("Content-Type", "application/json")
            .addHeader("Accept", "application/json")
            .build()
        val response: Response = client.newCall(request).execute()
        // Throws NullPointerException if the response has no body. That exception is not an
        // IOException, so the caller's catch does not take it.
        val responseBody: ResponseBody = response.body!!
        val responseText = responseBody.string()
        // JSONObject.get throws JSONException if "access_token" is absent; that case is logged
        // and no token is stored.
        try {
            // Text that is not valid JSON also throws JSONException here and is logged below.
            val jsonObject = JSONObject(responseText)
            val accessToken = jsonObject.get("access_token").toString()
            MMKVUtils2.setToken(accessToken)
        } catch (e: JSONException) {
            Log.e("TAG", "getAccessToken: " + e.message)
        }
    }

    fun checkGradeProbability() {
        Log.e("TAG", "showGradeDialog: 1111")
        val goodReputationJson = RemoteConfig.goodReputation
        Log.e("TAG", "showGradeDialog:$goodReputationJson")
        // A null or empty config returns without showing the dialog.
        if (goodReputationJson.isNullOrEmpty()) {
            return
        }
        try {
            // 将字符串转换成JSONObject
            val jsonObject = JSONObject(goodReputationJson)
            val main = jsonObject.getJSONObject("data").getJSONObject("main")
            // Kotlin's toBoolean is true only for "true", ignoring case, so any other text
            // disables the prompt.
            val open = main.getString("open").toBoolean()
            val probability = main.getString("probability").toInt()
            val random = Random()
            // i ranges from 1 to 100 and must be strictly below probability. With probability 30,
            // the values 1 to 29 pass, a 29% chance. A probability of 1 or lower never shows the
            // dialog, and 101 or higher always does.
            val i = random.nextInt(100) + 1
            if (open && i < probability) {
                runOnUiThread {
                    showGradeDialog()
                }
            }
        } catch (e: JSONException) {
            Log.e("TAG", "run:  " + e.message)
            e.printStackTrace()
        }
    }

    fun showGradeDialog() {
        Log.e("TAG", "showGradeDialog: 1111")
        val dialog = Dialog(this, R.style.f)
        dialog.setContentView(R.layout.A)
        // Back and outside taps cannot dismiss it, so only the three buttons close it.
        dialog.setCancelable(false)
        // Each !! throws if layout A lacks the view with that id.
        val connectButton = dialog.findViewById<View>(R.id.D3)!!
        val scoreButton = dialog.findViewById<View>(R.id.T3)!!
        val closeButton = dialog.findViewById<View>(R.id.G0)!!
        connectButton.setOnClickListener { touch: View? ->
            dialog.dismiss()
            startActivity(Intent(this,ConnectActivity::class.java))

        }
        scoreButton.setOnClickListener { touch: View? ->
            dialog.dismiss()
            // This is the only place the flag is set in this activity. Once it is true, the
            // delayed check in onCreate skips the prompt.
            MMKVUtils2.setIsGrade(true)
            Log.e("TAG", "showGradeDialog: 1111")
            lifecycleScope.launch {
                CommentKit.showComment(this@MainActivity)
            }

        }
        closeButton.setOnClickListener { dialog.dismiss() }
        // Skips showing the dialog on a finishing activity, which could otherwise leak its window.
        if (!isFinishing) dialog.show()
    }
}
