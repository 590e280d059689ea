/*
 * Shows the auto-renewal service agreement in a WebView. On first resume it sets the title and
 * back button, reads company, email and signContract from AccountConfig.instance.agreementInfo,
 * enables JavaScript and loads a bundled HTML asset. When the page finishes loading, the
 * WebViewClient calls the page's setter functions to fill those values in, so the client has to be
 * installed before loadUrl runs.
 */
package com.ralbenex.accountservices.logic.web.agreement

import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.ralbenex.accountservices.AccountConfig
import com.ralbenex.accountservices.logic.databinding.BgasSubAgreementWebloadLayoutBinding
import com.ralbenex.accountservices.logic.web.servicesdesc.jsString
import com.ralbenex.commonbase.base.act.BaseVBActivity

/**
 * 自动续费服务协议页
 */

class SubAgreementAct : BaseVBActivity<BgasSubAgreementWebloadLayoutBinding>() {

    override fun onFirstResume() {
        binding.run {
            tvTitle.text = "自动续费服务协议"
            ivBack.setOnClickListener { finish() }

            // 合同主体信息
            val company = AccountConfig.instance.agreementInfo.company
            // These values are read once here and captured by the client below, so later changes
            // to agreementInfo don't reach a page that is already loaded.
            val email = AccountConfig.instance.agreementInfo.email
            val signContract = AccountConfig.instance.agreementInfo.signContract
            val companyName = "本公司"
            val otherInfo = ""

            // evaluateJavascript can only run the page's setter functions while JavaScript is
            // enabled.
            binding.webView.settings.javaScriptEnabled = true
            binding.webView.webChromeClient = WebChromeClient()
            binding.webView.webViewClient = object : WebViewClient() {
                // This runs on each finished load, so a reload applies every value again.
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Dispach JavaScript

                    binding.webView.evaluateJavascript("javascript:setCompany(${jsString(company)})") { result ->
                        // Handle the result of JavaScript execution (optional)
                    }
                    // companyName is quoted by hand rather than with jsString; this works because
                    // the literal has no apostrophe, backslash or line break.
                    binding.webView.evaluateJavascript("javascript:setCompany1('$companyName')") { result ->
                        // Handle the result of JavaScript execution (optional)
                    }
                    binding.webView.evaluateJavascript("javascript:setEmail(${jsString(email)})") { result ->
                        // Handle the result of JavaScript execution (optional)
                    }
                    binding.webView.evaluateJavascript("javascript:setSignContract(${jsString(signContract)})") { result ->

                    }

                    if (otherInfo.isNotBlank()) {
                        binding.webView.evaluateJavascript("javascript:setOtherInfo('$otherInfo')") { result ->
                            // Handle the result of JavaScript execution (optional)
                        }
                    }


                }
            }

            webView.loadUrl("file:///android_asset/html/SubServiceAgreement.html")

        }

    }

}
