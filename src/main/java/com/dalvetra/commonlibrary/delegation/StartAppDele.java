/*
 * Runs start-up as a chain. myAppCreate builds the main WebView with its clients and keyboard
 * measurement, and RecvGlobalCfg then fetches the global config in the background. On success
 * PrepareApp saves the version code, and StartApp loads the web app and starts ads and the push
 * token. Each step calls the next only when it succeeds; otherwise its Failed method closes the
 * progress dialog opened in RecvGlobalCfg and shows a toast. The activity is shared with
 * AppManager so that other code can reach it.
 */
package com.dalvetra.commonlibrary.delegation;

import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import com.dalvetra.commonlibrary.AppManager;
import com.dalvetra.commonlibrary.BaseMainActivity;
import com.dalvetra.commonlibrary.BaseWVClient;
import com.dalvetra.commonlibrary.BaseWebChromeClient;
import com.dalvetra.commonlibrary.R;
import com.dalvetra.commonlibrary.constatns.Constants;
import com.dalvetra.commonlibrary.constatns.ConstantsPop;
import com.dalvetra.commonlibrary.keboardheight.KeyboardHeightProvider;
import com.dalvetra.commonlibrary.utils.CUtils;
import com.dalvetra.commonlibrary.utils.NetworkTask;
import com.dalvetra.commonlibrary.utils.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The start of the app: the main screen, the global config, then the web app. The progress dialog
 * shown here stays until the page sends tygem://AppReady.
 */
public class StartAppDele {
    private static final String TAG = "[WebTygem] StartAppDele";
    /**
     * This is the activity whose views, resources and methods every step uses.
     */
    private final BaseMainActivity baseMainActivity;

    public StartAppDele(BaseMainActivity baseMainActivity) {
        this.baseMainActivity = baseMainActivity;
    }

    public void myAppCreate() {
        baseMainActivity.setContentView(R.layout.activity_main);

        WebView webView = baseMainActivity.findViewById(R.id.webView);
        CUtils.DefaultWebSettings(webView, webView.getSettings());
        BaseWebChromeClient chromeClient = new BaseWebChromeClient(baseMainActivity);
        webView.setWebChromeClient(chromeClient);
        // The view client is given the same chrome client instance that was just set on the view.
        webView.setWebViewClient(new BaseWVClient(baseMainActivity, baseMainActivity.getApplicationContext(), chromeClient));
        baseMainActivity.setWebView(webView);

        // The activity is registered before RecvGlobalCfg, which opens its progress dialog through
        // AppManager.
        AppManager.shared().SetActivity(baseMainActivity);
        AppManager.shared().SetBaseMainActivity(baseMainActivity);

        // The provider measures the window, so it starts once the window is up.
        KeyboardHeightProvider keyboardHeightProvider = new KeyboardHeightProvider(baseMainActivity);
        baseMainActivity.setKeyboardHeightProvider(keyboardHeightProvider);
        webView.post(keyboardHeightProvider::start);

        RecvGlobalCfg();
    }

    /**
     * The config gives the web version and the event popup: {"web_version":N, "event_popup":
     * {"on":bool, "url":"...", "start":yyyyMMddHHmmss, "end":yyyyMMddHHmmss}}.
     */
    public void RecvGlobalCfg() {
        AppManager.shared().ShowProgressDialog(baseMainActivity.getString(R.string.SYSTEM_APP_WAITTING));

        // The request posts an empty form, and the listener runs on the main thread. A failed
        // request answers "", and new JSONObject("") throws JSONException. A network failure
        // therefore takes the same FailedRecvGlobalCFG path as a malformed config. The code 0 and
        // data "" are passed back but not read here.
        new NetworkTask(Constants.GLOBAL_CONFIG_URL, new ContentValues(), (result, code, data) -> {
            try {
                JSONObject cfg = new JSONObject(result);
                JSONObject event = cfg.getJSONObject("event_popup");
                // Values are stored one by one. If a later key such as "end" is missing,
                // WEB_VERSION and the earlier event fields are already set when the failure path
                // runs.
                CUtils.SetPrefInt("WEB_VERSION", cfg.getInt("web_version"));
                ConstantsPop.EVENT_POP_ON = event.getBoolean("on");
                ConstantsPop.EVENT_POP_URL = event.getString("url");
                ConstantsPop.EVENT_POP_STIME = event.getLong("start");
                ConstantsPop.EVENT_POP_ETIME = event.getLong("end");
            } catch (JSONException e) {
                CUtils.LOGE(TAG, "global config: " + e.getMessage());
                FailedRecvGlobalCFG();
                return;
            }
            // Reached only after every config field has parsed.
            PrepareApp();
        }, 0, "").execute();
    }

    public void FailedRecvGlobalCFG() {
        AppManager.shared().CloseProgressDialog();
        CUtils.ShowToast(baseMainActivity.getString(R.string.ERR_CONFIG_DOWNLOAD));
    }

    /** Stores the version code that tygem://ReadyLogin sends the page. */
    public void PrepareApp() {
        try {
            // The package name is the app's own, so a NameNotFoundException is not expected; it
            // still leads to FailedPrepareApp.
            CUtils.SetPrefInt("APP_VERSION", baseMainActivity.getPackageManager().getPackageInfo(baseMainActivity.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            FailedPrepareApp();
            return;
        }
        StartApp();
    }

    public void FailedPrepareApp() {
        AppManager.shared().CloseProgressDialog();
        CUtils.ShowToast(baseMainActivity.getString(R.string.ERROR_START_APP));
    }

    public void StartApp() {
        try {
            // On a device whose smallest width is below 600dp, the address ends in
            // "?di=aos_phone"; otherwise it ends in "?di=aos_tablet".
            baseMainActivity.getWebView().loadUrl(Constants.WEB_APP_URL + "?di=" + UrlUtils.getDi(UrlUtils.getDeviceKind()));
            // A RuntimeException from any of these three calls skips the calls after it and goes
            // to FailedStartApp.
            baseMainActivity.OnADInit();
            baseMainActivity.FirebaseInstanceToken();
        } catch (RuntimeException e) {
            CUtils.LOGE(TAG, "StartApp: " + e);
            FailedStartApp();
        }
    }

    public void FailedStartApp() {
        AppManager.shared().CloseProgressDialog();
        CUtils.ShowToast(baseMainActivity.getString(R.string.ERROR_START_APP));
    }
}
