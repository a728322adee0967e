package com.dalvetra.commonlibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.dalvetra.commonlibrary.BaseGlobalApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Logging, toasts, preferences and small helpers shared by the app. Preferences and toasts use the
 * running application, so BaseGlobalApplication.onCreate must have run.
 */
public class CUtils {
    private static final String TAG = "[WebTygem]";
    private static final String PREF_NAME = "TYGEM_PREF";

    public static void LOGD(String msg) { Log.d(TAG, msg); }
    public static void LOGD(String tag, String msg) { Log.d(tag, msg); }
    /**
     * String.valueOf turns a null message into "null", because Log rejects a null message.
     */
    public static void LOGE(String msg) { Log.e(TAG, String.valueOf(msg)); }
    public static void LOGE(String tag, String msg) { Log.e(tag, msg); }
    public static void LOGI(String msg) { Log.i(TAG, msg); }
    public static void LOGW(String msg) { Log.w(TAG, msg); }

    public static void ShowToast(String msg) {
        // Uses the application context, so no activity is needed. It must be called on a thread
        // with a Looper, normally the main thread.
        Toast.makeText(BaseGlobalApplication.getGlobalApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    private static SharedPreferences Prefs() {
        return BaseGlobalApplication.getGlobalApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Missing keys read as "", 0 and false.
     */
    public static String GetPrefString(String key) { return Prefs().getString(key, ""); }
    /**
     * apply writes to disk in the background, but a read right afterwards already sees the new
     * value.
     */
    public static void SetPrefString(String key, String value) { Prefs().edit().putString(key, value).apply(); }
    public static int GetPrefInt(String key) { return Prefs().getInt(key, 0); }
    public static void SetPrefInt(String key, int value) { Prefs().edit().putInt(key, value).apply(); }
    public static boolean GetPrefBoolean(String key) { return Prefs().getBoolean(key, false); }
    public static void SetPrefBoolean(String key, boolean value) { Prefs().edit().putBoolean(key, value).apply(); }

    /**
     * Splits a query such as "a=1&b=2" into a map. A part without '=' is skipped, so a link with no
     * query gives an empty map. Values are returned as sent, not decoded.
     */
    public static HashMap<String, String> Parsing(String query) {
        HashMap<String, String> map = new HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 also skips a part that starts with '=', since it has no name. A repeated name
            // keeps its last value, and "a=b=c" gives a -> "b=c".
            if (eq > 0) {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }

    /**
     * Settings every WebView of the app shares: scripts, storage and windows opened by the page.
     */
    public static void DefaultWebSettings(WebView webView, WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // With multiple windows on, a page's new window goes to the chrome client's onCreateWindow
        // instead of loading in this view.
        settings.setSupportMultipleWindows(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
    }

    /** Now as yyyyMMddHHmmss, the form the web servers use; it parses as a long. */
    public static String GetTimeStringForOurWebServer() {
        // Locale.US keeps the digits ASCII in any device language. The time is in the device's
        // time zone, and 14 digits fit in a long.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    /** Today as yyyyMMdd. */
    public static String GetDayString() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public static String GetAppVersion() {
        Context context = BaseGlobalApplication.getGlobalApplicationContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Gives an empty name instead of an error.
            return "";
        }
    }

    /** Closes the app's activities; the process is left to the system. */
    public static void Exit(Activity activity) {
        if (activity != null) {
            // Finishes this activity and those below it in the same task. A null activity is
            // ignored.
            activity.finishAffinity();
        }
    }

    public static void OpenWebBrowser(Activity activity, String url) {
        // Throws ActivityNotFoundException when no app can open the address.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
