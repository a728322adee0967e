/*
 * Shares a message and URL on Twitter. If the Twitter app is installed, the text goes through the
 * system share chooser; otherwise the web tweet-intent page opens. Init must run first, because it
 * stores the activity that Share later uses to start either intent. The single instance comes from
 * shared().
 */
package com.dalvetra.libtwitter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.dalvetra.commonlibrary.utils.CUtils;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;

public class CSNSTwitter {

    /**
     * Held weakly, so the singleton does not keep the activity from being collected. Share reads
     * it back on every call.
     */
    private WeakReference<Activity> mAct = null;

    private static final CSNSTwitter instance = new CSNSTwitter();
    private CSNSTwitter() {
    }
    public void Init(Activity activity) {
        mAct = new WeakReference<Activity>(activity);
    }
    public void Share(String shared_message, String target_url) {
        Activity activity = mAct.get();
        Context context = activity.getApplicationContext();

        PackageManager packageManager = context.getPackageManager();
        // The launch intent is only a test for whether the app is installed; it is never started
        // itself.
        Intent onAppIntent = packageManager.getLaunchIntentForPackage("com.twitter.android");
        if(onAppIntent != null) {
            // These empty defaults let a null argument add nothing: message "hi" with url null
            // gives the text "hi ".
            String message = "";
            String url = "";
            try {
                // The inputs are expected to be percent-encoded; decoding turns "a%20b" into "a b"
                // for the plain-text extra.
                if (shared_message != null)
                    message = URLDecoder.decode(shared_message, "UTF-8");
                if (target_url != null)
                    url = URLDecoder.decode(target_url, "UTF-8");
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, message + " " + url);
                // With a null title, the chooser lists every app that accepts text/plain, not only
                // Twitter.
                mAct.get().startActivity(Intent.createChooser(intent, null));
            }catch(UnsupportedEncodingException e) {
                // UTF-8 is always supported by the platform, so this handler only logs.
                CUtils.LOGD(e.getMessage());
            }
        }
        else {
            // The arguments go into the query exactly as received, without decoding, so they are
            // expected to be URL-encoded already.
            Uri uri = Uri.parse("https://twitter.com/intent/tweet?text=" + shared_message + "&url=" + target_url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mAct.get().startActivity(intent);
        }
    }
    public static CSNSTwitter shared() {
        return instance;
    }
}
