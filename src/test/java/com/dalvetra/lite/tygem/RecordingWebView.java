/*
 * Replaces Robolectric's WebView shadow so that tests can read every loadUrl and postUrl call, in
 * order, from loaded.
 */
package com.dalvetra.lite.tygem;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Keeps every address a WebView was given, javascript messages and posts included. */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {
    public final List<String> loaded = new ArrayList<>();

    @Implementation
    @Override
    protected void loadUrl(String url) {
        super.loadUrl(url);
        loaded.add(url);
    }

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        // Goes through the parent shadow's loadUrl so that its last loaded URL also tracks posts;
        // the body is decoded as UTF-8 after " POST ".
        super.loadUrl(url);
        loaded.add(url + " POST " + new String(postData, StandardCharsets.UTF_8));
    }
}
