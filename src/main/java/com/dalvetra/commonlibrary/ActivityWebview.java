/*
 * Shows one web page in a WebView locked to portrait mode. The page URL comes from the launch
 * intent's url extra, and the title comes from its idx extra. The back key and the back button
 * both step back through WebView history and finish the activity only when there is no history
 * left. The inner WebView client intercepts two custom-scheme URLs. One stores the launch URL with
 * a day string in a JSON preference map and closes the screen; the other parses share parameters
 * and passes them to the BaseMainActivity registered in AppManager. Pop-up windows that page
 * script opens are added as child WebViews on top of the main one.
 */
package com.dalvetra.commonlibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.HashMap;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityWebview extends AppCompatActivity implements View.OnClickListener {
    /**
     * Created in onCreate from the layout; onResume and onDestroy use it and rely on onCreate
     * having set it.
     */
    private WebView mWebView;

    /**
     * These values are compared against the w query parameter of a share URL to choose which share
     * call runs.
     */
    public static final String KAKAO = "kakao";
    public static final String TWITTER = "twitter";
    public static final String FACEBOOK = "facebook";
    public static final String WECHAT = "wechat";

    /**
     * Only 1 and 2 map to a title; any other value, including the -1 default for a missing extra,
     * leaves the title empty.
     */
    private int mIdx = -1;
    /**
     * Also used as the key for the once-a-day dismissal, so the stored key is the URL this screen
     * was launched with, not any page navigated to later.
     */
    private String mUrl = "";

    @Override
    public void onResume() {
        super.onResume();
        // resumeTimers acts on every WebView in the process, not only this one.
        mWebView.resumeTimers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the WebView after the activity's own teardown; the view must not be used after
        // this.
        mWebView.destroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.btnBack){
            // Sends the on-screen back button through the same history-aware logic as the hardware
            // back key.
            GoToBack();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //backbutton
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the key, so the default back handling cannot finish the
            // activity while the WebView still has history.
            GoToBack();
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    /**
     * Goes back one WebView page when possible. Otherwise, or when the WebView was never created,
     * it closes the activity.
     */
    public void GoToBack(){
        if(mWebView!=null) {
            if(mWebView.canGoBack()) {
                mWebView.goBack();
            }else{
                finish();
            }
        }else{
            finish();
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //----------------------------------------------------------------------
        //세로모드 고정
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //----------------------------------------------------------------------
        setContentView(R.layout.activity_webview);

        setClickListener(R.id.btnBack);


        Intent intent = getIntent();
        // The -1 default matches the field's initial value, so a missing extra gives an empty
        // title.
        mIdx=intent.getIntExtra("idx",-1);
        mUrl=intent.getStringExtra("url");
        if(mUrl==null||mUrl.equals("")){
            //잘못됬어요.
            finish();
        }

        TextView textView = findViewById(R.id.txtTitleName);
        if(textView!=null){
            String title = "";

            if(mIdx==1)title = this.getString(R.string.title_notice);
            else if(mIdx==2)title = this.getString(R.string.title_news);

            textView.setText(title);
        }



        mWebView = findViewById(R.id.webView);
        WebSettings webSettings = mWebView.getSettings();
        // The shared defaults are applied first, so the zoom and viewport settings below replace
        // them wherever the same setting is touched.
        CUtils.DefaultWebSettings(mWebView,webSettings);

        webSettings.setSupportZoom(true);
        // Overview mode together with a wide viewport lays out the page at its full width and
        // zooms out to fit the screen.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        // Passing false clears only the in-memory cache; files cached on disk are kept.
        mWebView.clearCache(false);
        mWebView.setWebChromeClient(new WebChromeClientClass());
        mWebView.setWebViewClient(new _MyWVClient(getApplicationContext()));
        mWebView.loadUrl(mUrl);

    }
    @SuppressWarnings("SameParameterValue")
    private void setClickListener(int resourceId) {
        View view = findViewById(resourceId);
        if (view == null) {
            return;
        }
        view.setOnClickListener(this);
    }

    /**
     * Returning true from shouldOverrideUrlLoading consumes the navigation; returning false lets
     * the WebView load the URL.
     */
    private class _MyWVClient extends MyWebViewClient{
        public _MyWVClient(Context con){super(con);}

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Only the part before the first question mark is compared with the custom commands.
            // For example, a share URL with ?w=kakao&t=Hi is matched on its path alone.
            String[] parseUrl = url.split("\\?");
            String targetUrl = parseUrl[0];

            // The base client is asked first; if it returns true, neither custom command is
            // checked.
            if(!super.shouldOverrideUrlLoading(view,url)) {
                if(targetUrl.equals("tygem://popCloseNoShowToday")){
                    //오늘 하루 보지 않기.
                    String str = CUtils.GetPrefString("EVENT_ONCE_NEW");
                    JSONObject obj;
                    try {
                        if(!str.equals("")){
                            obj = new JSONObject(str);
                        }else{
                            obj = new JSONObject();
                        }
                        // Storing the same URL again overwrites its earlier day, so each URL keeps
                        // a single entry.
                        obj.put(mUrl,CUtils.GetDayString());
                        CUtils.SetPrefString("EVENT_ONCE_NEW",obj.toString());
                    }catch (JSONException e){
                        // If parsing fails, the preference stays unchanged, but the screen still
                        // closes below.
                        e.printStackTrace();
                    }

                    // This goes through onBackPressed rather than GoToBack, so WebView history is
                    // not consulted before closing.
                    ActivityWebview.this.onBackPressed();
                    return true;
                } else if(targetUrl.equals("tygem://SNSShare")){
                    //tygem://SNSShare?
                    StringTokenizer st = new StringTokenizer(url,"?");
                    String query = "";
                    while (st.hasMoreTokens()) query = st.nextToken();
                    HashMap<String, String> hmURLParam = CUtils.Parsing(query);

                    String snsType = hmURLParam.get("w");
                    String title = hmURLParam.get("t");
                    String shareLink = hmURLParam.get("u");
                    String description = hmURLParam.get("d");
                    String pcLink = hmURLParam.get("pl");
                    String mobileLink = hmURLParam.get("ml");
                    String subTitle = hmURLParam.get("st");

                    // Missing fields become "" so the share calls never get null; without w
                    // nothing is shared.
                    if(snsType==null)snsType = "";
                    if(title==null)title = "";
                    if(shareLink==null)shareLink = "";
                    if(description==null)description = "";
                    if(pcLink==null)pcLink = "";
                    if(mobileLink==null)mobileLink = "";
                    if(subTitle==null)subTitle = "";
                    try {
                        if (snsType.equals(KAKAO)) {
                            // For KAKAO every field is URL-decoded; for WECHAT only the title is
                            // decoded; other types get the values exactly as parsed.
                            if (title != null)
                                title = URLDecoder.decode(title, "UTF-8");
                            if (description != null)
                                description = URLDecoder.decode(description, "UTF-8");
                            if (shareLink != null)
                                shareLink = URLDecoder.decode(shareLink, "UTF-8");
                            if (pcLink != null)
                                pcLink = URLDecoder.decode(pcLink, "UTF-8");
                            if (mobileLink != null)
                                mobileLink = URLDecoder.decode(mobileLink, "UTF-8");
                            if (subTitle != null)
                                subTitle = URLDecoder.decode(subTitle, "UTF-8");
                        }else if(snsType.equals(WECHAT)){
                            //wechat uri decoding
                            if (title != null)
                                title = URLDecoder.decode(title, "UTF-8");
                        }

                        // 대국신청&카카오톡 or 기보공유&카카오톡
                        String trackerInfo = "";

                        // The share methods on the base class have empty bodies, so sharing and
                        // analytics do work only in a subclass that overrides them.
                        BaseMainActivity baseMainActivity = AppManager.shared().GetBaseMainActivity();

                        if (snsType.equals(KAKAO)) {
                            baseMainActivity.KakaoLink(title, shareLink, description, pcLink, mobileLink,subTitle);
                        } else if (snsType.equals(TWITTER)) {
                            baseMainActivity.TwitterShare(title, mobileLink);
                        } else if (snsType.equals(FACEBOOK)) {
                            baseMainActivity.FacebookShare(title, shareLink, description, pcLink, mobileLink);
                        } else if (snsType.equals(WECHAT)) {
                            baseMainActivity.WechatShare(title, shareLink, description, pcLink, mobileLink,subTitle);
                        }

                        // For KAKAO, a subtitle of exactly "2" picks the first label, and any
                        // other subtitle picks the second.
                        if (snsType.equals(KAKAO)) {
                            trackerInfo = (subTitle.equals("2")) ? "SNS대국신청,카카오톡" : "기보공유,카카오톡";
                        } else if (snsType.equals(TWITTER)) {
                            trackerInfo = "기보공유,트위터";
                        } else if (snsType.equals(FACEBOOK)) {
                            trackerInfo = "기보공유,페이스북";
                        } else if (snsType.equals(WECHAT)) {
                            trackerInfo = "기보공유,위챗";
                        }

                        // only known share types are reported
                        if (!trackerInfo.equals("")) {
                            baseMainActivity.OnAnalystics(trackerInfo);
                        }
                    }catch (UnsupportedEncodingException e){
                        CUtils.ShowToast("error");
                    }

                    // The share URL is consumed even when w is unknown or empty, so the WebView
                    // never navigates to it.
                    return true;
                }
            }
            // Every other URL, and any URL the base client handled, is left to the WebView.
            return false;
        }
    }

    /**
     * Opens windows that script requests and turns JavaScript alerts into toasts.
     */
    private class WebChromeClientClass extends WebChromeClient {

        @Override
        public boolean onCreateWindow(WebView _view, boolean _dialog, boolean _userGesture, Message resultMsg) {
            // Removing the main WebView's children discards any earlier pop-up before the new one
            // is added.
            _view.removeAllViews();
            WebView popUp = new WebView(_view.getContext());
            WebSettings ws = popUp.getSettings();
            CUtils.DefaultWebSettings(popUp,ws);
            popUp.setWebChromeClient(this);
            popUp.setWebViewClient(new _MyWVClient(getApplicationContext()));
            popUp.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mWebView.addView(popUp);
            // Replaces the chrome client set above, so the pop-up's only chrome behaviour is to
            // detach and destroy itself when its script closes the window.
            popUp.setWebChromeClient(new WebChromeClient(){
                @Override
                public void onCloseWindow(WebView window) {
                    mWebView.removeView(window);
                    window.destroy();
                }
            });
            ((WebView.WebViewTransport) resultMsg.obj).setWebView(popUp);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The alert text is shown as a toast and confirmed at once, so page script resumes
            // without a dialog.
            CUtils.ShowToast(message);
            result.confirm();
            return true;
        }
    }
}
