/*
 * Shows a notice page in a portrait web view, loading it by POSTing appid and apppwd form fields
 * taken from the launching intent to the "url" extra. The toolbar back button and system back both
 * step back through web history and finish the screen only when there is none. The chrome client
 * hosts script-opened windows as child views of the main web view and shows JavaScript alerts as
 * toasts. The view client intercepts custom-scheme links that close the screen, record a "not
 * today" entry keyed by mUrl in the EVENT_ONCE_NEW preference, or hand an address to an external
 * app.
 */
package com.dalvetra.commonlibrary;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvetra.commonlibrary.utils.CUtils;
import com.dalvetra.commonlibrary.utils.MyWebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Assigned in onCreate; onResume, onDestroy, onClick and onBackPressed all dereference it
     * afterwards.
     */
    private WebView mWebView;
    private int mIdx = -1;
    private String mUrl = "";

    @Override
    public void onResume() {
        super.onResume();

        // Resumes JavaScript timers, layout and parsing for every web view in the process, not
        // just this one.
        mWebView.resumeTimers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mWebView.destroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_notice);

        Intent intent = getIntent();
        // Defaults to -1 when the extra is absent.
        mIdx = intent.getIntExtra("idx", -1);
        mUrl = intent.getStringExtra("url");
        // The "appid" extra is not used; the posted appid comes from "org_id" below.
        String apppwd = intent.getStringExtra("apppwd");
        String orgId = intent.getStringExtra("org_id");

        TextView txtTitle = this.findViewById(R.id.txtTitleName);
        if (txtTitle != null)
            txtTitle.setText(R.string.title_notice_popup);

        setClickListener(R.id.btnBack);

        mWebView = this.findViewById(R.id.webView);

        WebSettings ws = mWebView.getSettings();
        CUtils.DefaultWebSettings(mWebView, ws);
        ws.setSupportZoom(true);
        ws.setLoadWithOverviewMode(true);
        ws.setUseWideViewPort(true);
        ws.setBuiltInZoomControls(true);
        // Passing false clears only the in-memory cache and keeps disk files, so the next line's
        // cache-first mode can still reuse stored resources.
        mWebView.clearCache(false);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        mWebView.setWebChromeClient(new WebChromeClientClass());
        mWebView.setWebViewClient(new _MyWVClient(getApplicationContext()));

        try {
            // the organization id is posted as the "appid" parameter
            String appid = URLEncoder.encode(orgId, "UTF-8");
            // Encoding keeps reserved characters from splitting fields; for example "a b&c"
            // becomes "a+b%26c".
            apppwd = URLEncoder.encode(apppwd, "UTF-8");

            String params = "appid=" + appid + "&apppwd=" + apppwd;
            // After URL-encoding the text is plain ASCII, so the default charset used here does
            // not change the bytes.
            byte[] postData = params.getBytes();

            mWebView.postUrl(mUrl, postData);
        } catch (UnsupportedEncodingException e) {
            // On failure no page is loaded and only the toast is shown.
            CUtils.ShowToast("error");
        }
    }

    private void setClickListener(int id) {
        View view = findViewById(id);
        // A layout without this view is skipped instead of throwing.
        if (view == null) return;
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        if (viewId == R.id.btnBack) {
            if (mWebView.canGoBack()) {
                try {
                    // Any exception while navigating back falls back to closing the screen.
                    mWebView.goBack();
                } catch (Exception e) { finish(); }
            } else
                finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            try {
                mWebView.goBack();
            } catch (Exception e) { finish(); }
        } else
            finish();
    }

    private class WebChromeClientClass extends WebChromeClient {
        @Override
        public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
            // Clears any window opened earlier, so at most one child window sits inside the main
            // web view.
            view.removeAllViews();

            WebView newView = new WebView(view.getContext());
            WebSettings ns = newView.getSettings();
            CUtils.DefaultWebSettings(newView, ns);
            newView.setWebChromeClient(this);
            newView.setWebViewClient(new _MyWVClient(getApplicationContext()));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            newView.setLayoutParams(params);
            // The child fills the main web view, which is a ViewGroup, and covers the original
            // page.
            mWebView.addView(newView);

            newView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onCloseWindow(WebView window) {
                    mWebView.removeView(window);
                    window.destroy();
                }
            });
            // Handing the new view to the transport and sending the message lets the engine load
            // the requested page into it; returning true reports that a window was created.
            WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
            transport.setWebView(newView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            CUtils.ShowToast(message);
            // Confirming unblocks the waiting script, and returning true suppresses the default
            // dialog.
            result.confirm();
            return true;
        }
    }

    private class _MyWVClient extends MyWebViewClient {
        public _MyWVClient(Context context) {
            super(context);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String targetUrl = url.split("\\?")[0];

            // If the base client's check returns true, this returns false so the web view loads
            // the address itself; the scheme checks below run only otherwise.
            if (super.shouldOverrideUrlLoading(view, url))
                return false;

            if (targetUrl.equals("tygem://popClose")) {
                onBackPressed();
                return true;
            }

            if (targetUrl.equals("tygem://popCloseNoShowToday")) {
                String prefValue = CUtils.GetPrefString("EVENT_ONCE_NEW");
                JSONObject json;

                try {
                    // An empty preference starts a new JSON object instead of failing to parse.
                    if (!prefValue.equals("")) {
                        json = new JSONObject(prefValue);
                    } else
                        json = new JSONObject();

                    // Maps this notice URL to the value returned by CUtils.GetDayString,
                    // overwriting any earlier entry for the same URL.
                    json.put(mUrl, CUtils.GetDayString());

                    prefValue = json.toString();
                    CUtils.SetPrefString("EVENT_ONCE_NEW", prefValue);
                } catch (JSONException e) {
                    // If the JSON step fails nothing is saved, but the screen still closes below.
                    e.printStackTrace();
                }

                onBackPressed();
                return true;
            }

            if (targetUrl.equals("tygem://popOpenBrowser")) {
                StringTokenizer t = new StringTokenizer(url, "?");
                String lastToken = null;
                while (t.hasMoreTokens()) {
                    lastToken = t.nextToken();
                }
                String s = CUtils.Parsing(lastToken).get("url");
                if (s != null) {
                    try {
                        // Turns the encoded address back into plain form, e.g. "%2F" becomes "/".
                        s = URLDecoder.decode(s, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else
                    s = "";

                // An absent "url" parameter becomes an empty string, and then no browser intent is
                // started; nor is anything opened when no app handles the address.
                if (!s.isEmpty()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(s));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                // Returns true even when nothing was opened, so the web view never tries to load
                // the custom-scheme address.
                return true;
            }

            // Any other address is left for the web view to load normally.
            return false;
        }
    }
}
