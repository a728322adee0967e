/*
 * Opens a web page inside a WebView by POSTing a form built from the launching intent's "uid" and
 * "provider" extras to its "url" extra. The back button walks the page's history before it closes
 * the screen. Only uid passes through Constants.GetUrlEncode before it joins the body.
 */
package com.dalvetra.commonlibrary;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvetra.commonlibrary.constatns.Constants;
import com.dalvetra.commonlibrary.utils.CUtils;
import com.dalvetra.commonlibrary.utils.MyWebViewClient;

import java.nio.charset.StandardCharsets;

/**
 * Sign-up screen for an SNS account that has no game account yet: the page at "url" gets the
 * account's "uid" and "provider" posted to it.
 */
public class Main2Activity extends AppCompatActivity {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        findViewById(R.id.btnBack).setOnClickListener((View v) -> onBackPressed());

        mWebView = findViewById(R.id.webView);
        CUtils.DefaultWebSettings(mWebView, mWebView.getSettings());
        mWebView.setWebViewClient(new MyWebViewClient(getApplicationContext()));

        // For example, uid "a b" and provider "1" give the body "uid=a+b&provider=1", which is
        // sent as UTF-8 bytes.
        String params = "uid=" + Constants.GetUrlEncode(getIntent().getStringExtra("uid"))
                + "&provider=" + getIntent().getStringExtra("provider");
        mWebView.postUrl(getIntent().getStringExtra("url"), params.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the pages the WebView has visited, and the activity closes only
        // from its first page.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }
}
