/*
 * Shows the privacy policy or the user agreement in a WebView. launch builds the URL from a host
 * (the host.policy system property or a default), a language flag from App.isChinese and the
 * channel number. It picks the page by matching the title against the Chinese titles, with or
 * without 《》 brackets, or two string resources; an unmatched title gets an empty URL. onCreate
 * shows the title and loads the passed URL only when the title is one of those same six values.
 */
package com.velbera.teleprompter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.velbera.teleprompter.App;
import com.velbera.teleprompter.R;

public class WebLoadActivity extends BaseActivity {

    public WebView webView;

    public static void launch(Context context, String title) {
        String privacyUrl;
        String userAgreementUrl;
        String host = System.getProperty("host.policy", "https://policy.example");
        // Only the language parameter differs between the branches: zh when App.isChinese is true,
        // otherwise en.
        if (App.isChinese()) {
            privacyUrl = host + "/app/privacy?name=teleprompter&os=android" + "&language=zh";
            userAgreementUrl = host + "/app/userAgreement?name=teleprompter&os=android" + "&language=zh";
        } else {
            privacyUrl = host + "/app/privacy?name=teleprompter&os=android" + "&language=en";
            userAgreementUrl = host + "/app/userAgreement?name=teleprompter&os=android" + "&language=en";
        }
        String url = "";
        if (title.equals("隐私政策")
                || title.equals("《隐私政策》")
                || title.equals(context.getString(R.string.N))) {
            // Both pages get the channel number appended after the language parameter.
            url = privacyUrl + "&channelNo=" + App.getChannelNo(context);
        } else if (title.equals("用户协议")
                || title.equals("《用户协议》")
                || title.equals(context.getString(R.string.p0))) {
            url = userAgreementUrl + "&channelNo=" + App.getChannelNo(context);
        }
        Log.e("TAG", url + "");
        // The title is passed along as well, because onCreate decides whether to load anything by
        // matching it again.
        context.startActivity(new Intent(context, WebLoadActivity.class)
                .putExtra("title", title)
                .putExtra("url", url));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h0);
        webView = findViewById(R.id.g5);

        AppCompatTextView tv_title = findViewById(R.id.z4);
        findViewById(R.id.n0).setOnClickListener(v -> onBackPressed());

        WebSettings settings = webView.getSettings();
        // JavaScript is turned on for the pages loaded here.
        settings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // A WebViewClient makes links open inside this WebView instead of handing them to another
        // app.
        webView.setWebViewClient(new WebViewClient());
        String title = getIntent().getStringExtra("title");
        tv_title.setText(title);

        // The three pairs of checks below match the same six titles as launch, and each match
        // loads the same url extra. Any other title leaves the WebView blank.
        if (title.equals("隐私政策")) {
            String url = getIntent().getStringExtra("url");
            webView.loadUrl(url);
        } else if (title.equals("用户协议")) {
            String url = getIntent().getStringExtra("url");
            webView.loadUrl(url);
        }

        if (title.equals("《隐私政策》")) {
            String url = getIntent().getStringExtra("url");
            webView.loadUrl(url);
        } else if (title.equals("《用户协议》")) {
            String url = getIntent().getStringExtra("url");
            webView.loadUrl(url);
        }

        if (title.equals(getString(R.string.N))) {
            String url = getIntent().getStringExtra("url");
            webView.loadUrl(url);
        } else if (title.equals(getString(R.string.p0))) {
            String url = getIntent().getStringExtra("url");
            webView.loadUrl(url);
        }
    }

}
