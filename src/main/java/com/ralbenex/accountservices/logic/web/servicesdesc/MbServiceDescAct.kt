/*
 * Holds jsString, which both agreement pages use to embed values as JavaScript string literals,
 * and the membership service description page. jsString escapes backslashes first, so the
 * backslashes it adds later aren't doubled: It's becomes 'It\'s', and null becomes 'null'. On
 * first resume the activity reads the app name, email and vipServicesDesc, enables JavaScript,
 * installs a WebViewClient and then loads a bundled HTML asset. When loading finishes, the client
 * passes each value to a page function and adds the description entries one call at a time.
 */
package com.ralbenex.accountservices.logic.web.servicesdesc

import android.util.Log
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.logic.databinding.BgasSubAgreementWebloadLayoutBinding
import com.ralbenex.commonbase.base.act.BaseVBActivity
import com.blankj.utilcode.util.AppUtils

/**
 * The text as a single-quoted JavaScript string, its backslashes, apostrophes and line breaks
 * escaped.
 */
internal fun jsString(text: Any?) =
    "'" + "$text".replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r") + "'"

/**
 * 会员服务说明界面
 */
class MbServiceDescAct : BaseVBActivity<BgasSubAgreementWebloadLayoutBinding>() {

    override fun onFirstResume() {
        binding.run {
            tvTitle.text = "会员服务说明"
            ivBack.setOnClickListener { finish() }

            // The same app name feeds both setAppName and setAppName1 below.
            val appName = AppUtils.getAppName()
            val email = AccountConfig.instance.agreementInfo.email
            val servicesDesc = AccountConfig.instance.agreementInfo.vipServicesDesc

            binding.webView.settings.javaScriptEnabled = true
            binding.webView.webChromeClient = WebChromeClient()
            binding.webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Dispach JavaScript

                    binding.webView.evaluateJavascript("javascript:setAppName(${jsString(appName)})") { result ->
                        // Handle the result of JavaScript execution (optional)
                    }
                    binding.webView.evaluateJavascript("javascript:setAppName1(${jsString(appName)})") { result ->
                        // Handle the result of JavaScript execution (optional)
                    }
                    binding.webView.evaluateJavascript("javascript:setEmail(${jsString(email)})") { result ->
                        // Handle the result of JavaScript execution (optional)
                    }

                    Log.e(getClassName(), "onPageFinished: $servicesDesc")
                    // This makes one addVipServicesDesc call per entry, in iteration order, so an
                    // empty collection adds nothing. Each entry goes through jsString, so an
                    // apostrophe or line break in a description can't end the string early.
                    servicesDesc.forEach {
                        binding.webView.evaluateJavascript("javascript:addVipServicesDesc(${jsString(it)})") { result ->
                            // Handle the result of JavaScript execution (optional)
                        }
                    }
                }
            }

            webView.loadUrl("file:///android_asset/html/MbServiceDescription.html")

        }

    }

}
