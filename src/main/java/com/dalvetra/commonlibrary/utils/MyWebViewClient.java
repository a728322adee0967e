package com.dalvetra.commonlibrary.utils;

import android.content.Context;
import android.webkit.WebViewClient;

/**
 * Base of the app's WebView clients; it keeps the context they are built with.
 */
public class MyWebViewClient extends WebViewClient {
    protected final Context mContext;

    /**
     * Main2Activity passes the application context, which outlives the activity.
     */
    public MyWebViewClient(Context context) {
        mContext = context;
    }
}
