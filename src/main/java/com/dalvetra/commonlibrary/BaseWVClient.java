package com.dalvetra.commonlibrary;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.dalvetra.commonlibrary.constatns.Constants;
import com.dalvetra.commonlibrary.constatns.ConstantsPop;
import com.dalvetra.commonlibrary.utils.CUtils;
import com.dalvetra.commonlibrary.utils.MyWebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Objects;
import java.util.StringTokenizer;

public class BaseWVClient extends MyWebViewClient {
    private static final  String TAG = "[WebTygem] BaseWVClient";
    /**
     * Host activity that receives the ad, login, share, billing and navigation callbacks, and
     * whose context starts every intent launched here.
     */
    private final BaseMainActivity baseMainActivity;
    /**
     * Chrome client whose popup dialog is closed after a share request; it may be null, which
     * tygemSnsShare checks before using it.
     */
    private final BaseWebChromeClient mParent;

    public BaseWVClient(BaseMainActivity baseMainActivity, Context context, BaseWebChromeClient parent) {
        super(context);
        this.baseMainActivity = baseMainActivity;
        mParent = parent;
    }

    /**
     * Every path through this method returns true, so the WebView never loads a URL that reaches
     * here itself. The URL is either handled by the parent, turned into a native action, ignored,
     * or sent to another app.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Handled by MyWebViewClient
        if (super.shouldOverrideUrlLoading(view, url)) {
            return true;
        }

        String[] sSeparateString = url.split("\\?");
        if (sSeparateString[0].equals("tygem://bet_info")) {
            tygemBetInfo();
        } else if (sSeparateString[0].equals("tygem://tgmall")) {
            /*
            // Scheme for inapp shop
             */
            tygemShop();
            return true;
        } else if (sSeparateString[0].equals("tygem://SNSLogin")) {
            /*
            // Scheme Sample : ?w=kakao
             */
            tygemSnsLogin(url);
        } else if (sSeparateString[0].equals("tygem://Exit")) {
            /*
            // Exit AOS APP
             */
            tygemExit();
        } else if (sSeparateString[0].equals("tygem://AppReady")) {
            /*
            // Call from WebApp when initialized
             */
            tygemAppReady();
        } else if (sSeparateString[0].equals("tygem://ReadyLogin")) {
            tygemReadyLogin();
        } else if (sSeparateString[0].equals("tygem://TygemLoginTry")) {
            tygemLoginTry();
        } else if (sSeparateString[0].equals("tygem://TygemLogin")) {
            /*
            // Scheme Sample : ?id=...&pw=...&svr=...&provider=1&org_id=...
             */
            tygemSuccessfulLogin(url);
        } else if (sSeparateString[0].equals("tygem://SNSShare")) {
            /*
            // Scheme Sample : ?w=kakao
             */
            tygemSnsShare(url);
        } else if (sSeparateString[0].equals("tygem://ShowVersion")) {
            /*
            // Scheme Sample : ?pres=...&mres=...
             */
            tygemShowVersion(url);
        } else if (sSeparateString[0].equals("tygem://TygemLog")) {
            /*
            // Scheme Sample :  ?data=It+is+msg.
             */
            tygemLog(url);
        } else if (sSeparateString[0].equals("tygem://TygemMyLog")) {
            /*
            // Scheme Sample :  ?msg=It+is+msg.
             */
            tygemMyLog(url);
        } else if (sSeparateString[0].equals("tygem://TygemWebURL")) {
            /*
            // Scheme Sample :  ?idx=0&url=<url-encoded address>
             */
            tygemWebUrl(url);
        } else if (sSeparateString[0].equals("tygem://ReqShowRewardAD")) {
            /*
            // Scheme Sample :  ?sType=0
             */
            tygemReqShowRewardAd(url);
        } else if (sSeparateString[0].equals("tygem://ReqShowStepRewardAD")) {
        /*
        // Scheme Sample :  ?step=0
         */
            tygemReqShowStepRewardAd(url);
        } else if (sSeparateString[0].equals("tygem://ReqShowIntersAD")) {
            tygemReqShowIntersAd();
        } else if (sSeparateString[0].equals("tygem://popOpenBrowser")) {
            /*
            // Scheme Sample :  ?url=<url-encoded address>
             */
            tygemPopOpenBrowser(url);
        } else if(sSeparateString[0].equals("tygem://TygemPIP")) {
            tygemPip(url);
        } else if(sSeparateString[0].equals("tygem://showBannderAd")) {
            tygemShowBannerAd();
        } else if(sSeparateString[0].equals("tygem://hideBannderAd")) {
            tygemHideBannerAd();
        } else if (url.contains("tygem://")) {
            return true; // unprocessed "tygem://" URLs
        } else {
            // any other URL is opened in an external app
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // If no installed app can handle the URI, the exception is only printed and the
            // navigation is still reported as handled.
            try {
                baseMainActivity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Stores the "pip" value as parsed under TYGEM_PIP; tygemSuccessfulLogin writes the same key
     * again at login.
     */
    private static void tygemPip(String url) {
        String sOpenUrl = null;
        StringTokenizer st = new StringTokenizer(url, "?");
        while (st.hasMoreTokens()) {
            sOpenUrl = st.nextToken();
        }

        HashMap<String, String> mapValue = CUtils.Parsing(Objects.requireNonNull(sOpenUrl));
        String sPip = mapValue.get("pip");
        CUtils.SetPrefString("TYGEM_PIP", sPip);
    }

    /**
     * Opens the percent-encoded "url" parameter in an external app; a missing parameter becomes ""
     * and nothing is started.
     */
    private void tygemPopOpenBrowser(String url) {
        String sOpenUrl = null;
        StringTokenizer st = new StringTokenizer(url, "?");
        while (st.hasMoreTokens()) {
            sOpenUrl = st.nextToken();
        }

        HashMap<String, String> mapValue = CUtils.Parsing(Objects.requireNonNull(sOpenUrl));
        String sUrl = mapValue.get("url");

        try {
            if (sUrl != null) {
                // UTF-8 is a charset every Java runtime must support, so the catch is not reached
                // for it. A malformed escape such as "%zz" makes decode throw
                // IllegalArgumentException, which this method does not catch.
                sUrl = URLDecoder.decode(sUrl, "UTF-8");
            } else {
                sUrl = "";
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (!sUrl.isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(sUrl));

            try {
                baseMainActivity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
    private void tygemReqShowIntersAd() {
        baseMainActivity.OnShowIntersAD();
    }

    /**
     * The step defaults to "0" only when the query has no parameters at all. A query with other
     * keys but no "step", e.g. "?x=1", passes null to the activity.
     */
    private void tygemReqShowStepRewardAd(String url) {
        String sOpenUrl = null;
        StringTokenizer st = new StringTokenizer(url, "?");
        while (st.hasMoreTokens()) {
            sOpenUrl = st.nextToken();
        }

        HashMap<String, String> mapValue = CUtils.Parsing(Objects.requireNonNull(sOpenUrl));
        String sStep = "0";
        if(mapValue.size() > 0) {
            sStep = mapValue.get("step");
        }

        baseMainActivity.OnShowStepRewardAD(sStep);
    }

    /**
     * Same defaulting as the step variant, keyed on "sType": "?sType=2" sends "2", an empty query
     * sends "0", and "?x=1" sends null.
     */
    private void tygemReqShowRewardAd(String url) {
        String sOpenUrl = null;
        StringTokenizer st = new StringTokenizer(url, "?");
        while (st.hasMoreTokens()) {
            sOpenUrl = st.nextToken();
        }

        HashMap<String, String> mapValue = CUtils.Parsing(Objects.requireNonNull(sOpenUrl));
        String sType = "0";
        if(mapValue.size() > 0) {
            sType = mapValue.get("sType");
        }

        baseMainActivity.OnShowRewardAD(sType);
    }

    private void tygemWebUrl(String url) {
        String sOpenUrl = null;
        StringTokenizer st = new StringTokenizer(url, "?");
        while (st.hasMoreTokens()) {
            sOpenUrl = st.nextToken();
        }
        HashMap<String, String> mapValue = CUtils.Parsing(Objects.requireNonNull(sOpenUrl));
        // The "idx" parameter is required: a missing value throws NullPointerException and a
        // non-numeric one NumberFormatException, before any activity starts. A missing "url" is
        // passed on as "".
        int nWebIdx = Integer.parseInt(Objects.requireNonNull(mapValue.get("idx")));
        String sRawWebUrl = mapValue.get("url");
        try {
            if (sRawWebUrl != null) {
                sRawWebUrl = URLDecoder.decode(sRawWebUrl, "UTF-8");
            } else {
                sRawWebUrl = "";
            }

            OpenActivityWebview(nWebIdx, sRawWebUrl);
        } catch (UnsupportedEncodingException e) {
            // The toast appears only if decoding throws UnsupportedEncodingException, and in that
            // case no activity is opened.
            CUtils.ShowToast("error");
        }
    }

    /**
     * Writes the "msg" parameter to the debug log without decoding it; an absent key is logged as
     * the text "null".
     */
    private static void tygemMyLog(String url) {
        String sOpenUrl = null;
        StringTokenizer st = new StringTokenizer(url, "?");
        while (st.hasMoreTokens()) {
            sOpenUrl = st.nextToken();
        }

        HashMap<String, String> mapValue = CUtils.Parsing(Objects.requireNonNull(sOpenUrl));
        String sRawLog = mapValue.get("msg");
        CUtils.LOGD(TAG, "###### Log from WebApp : " + sRawLog);
    }

    /**
     * Decodes the "data" parameter and forwards it to the activity's analytics hook; if decoding
     * throws UnsupportedEncodingException, the empty default is sent instead.
     */
    private void tygemLog(String url) {
        String sOpenUrl = null;
        StringTokenizer st = new StringTokenizer(url, "?");
        while (st.hasMoreTokens()) {
            sOpenUrl = st.nextToken();
        }

        HashMap<String, String> mapValue = CUtils.Parsing(Objects.requireNonNull(sOpenUrl));
        String sRawLog = mapValue.get("data");
        String sActionString = "";
        try {
            sActionString = URLDecoder.decode(sRawLog, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        baseMainActivity.OnAnalystics(sActionString);
    }

    /**
     * Builds a multi-line toast of app, web and file versions. The pres and mres lines appear only
     * when those keys are present. At most one build-flavour line is added, checked in the order
     * shown.
     */
    private static void tygemShowVersion(String url) {
        String sOpenUrl = null;
        StringTokenizer st = new StringTokenizer(url, "?");
        while (st.hasMoreTokens()) {
            sOpenUrl = st.nextToken();
        }
        HashMap<String, String> mapValue = CUtils.Parsing(Objects.requireNonNull(sOpenUrl));
        String sPres = mapValue.get("pres");
        String sMres = mapValue.get("mres");
        // The web version comes from the stored WEB_VERSION preference, not from the URL.
        int nWebVersion = CUtils.GetPrefInt("WEB_VERSION");
        String sVertionMsg = "AppVer : " + CUtils.GetAppVersion() +
                "\n WebVer : " + nWebVersion +
                "\n FileVer : " + Constants.GetFileVersion()
        ;
        if(sPres != null) {
            sVertionMsg += "\n pres : " + sPres;
        }
        if(sMres != null) {
            sVertionMsg += "\n mres : " + sMres;
        }

        if(Constants.IsBaidu()) {
            sVertionMsg += "\n (" + Constants.ZHCN_BAIDU+ ")";
        }else if(Constants.Is360()) {
            sVertionMsg += "\n (" + Constants.ZHCN_360+ ")";
        }else if(Constants.IsTencent()){
            sVertionMsg += "\n Tencent";
        }
        CUtils.ShowToast(sVertionMsg);
    }

    /**
     * Fills share fields from keys w (the network), t, u, d, pl, ml and st, replacing each missing
     * one with "".
     */
    private void tygemSnsShare(String url) {
        String sSnsType = "";
        String sTitle = "";
        String sUrl = "";
        String sDescription = "";
        String sPermalink = "";
        String sMobileLink = "";
        String sShareText = "";

        String sOpenUrl = null;
        StringTokenizer st = new StringTokenizer(url, "?");
        while (st.hasMoreTokens()) {
            sOpenUrl = st.nextToken();
        }

        HashMap<String, String> mapValue = CUtils.Parsing(Objects.requireNonNull(sOpenUrl));
        // getOrDefault turns a missing "w" into "". That value matches no case below, so no share
        // or analytics call is made, but the dialog is still closed.
        sSnsType = mapValue.getOrDefault("w", "");
        sTitle = mapValue.get("t");
        sUrl = mapValue.get("u");
        sDescription = mapValue.get("d");

        sPermalink = mapValue.get("pl");
        sMobileLink = mapValue.get("ml");
        sShareText = mapValue.get("st");

        try {
            if (sTitle == null) {
                sTitle = "";
            }

            if (sUrl == null) {
                sUrl = "";
            }

            if (sDescription == null) {
                sDescription = "";
            }

            if (sPermalink == null) {
                sPermalink = "";
            }

            if (sMobileLink == null) {
                sMobileLink = "";
            }

            if (sShareText == null) {
                sShareText = "";
            }

            // Only the "kakao" value gets its fields percent-decoded; every other network receives
            // them exactly as parsed. All fields were made non-null above, so each null check here
            // always takes the decode branch.
            if (Objects.requireNonNull(sSnsType).equals("kakao")) {
                if (sTitle != null) {
                    sTitle = URLDecoder.decode(sTitle, "UTF-8");
                } else {
                    sTitle = "";
                }

                if (sDescription != null) {
                    sDescription = URLDecoder.decode(sDescription, "UTF-8");
                } else {
                    sDescription = "";
                }

                if (sUrl != null) {
                    sUrl = URLDecoder.decode(sUrl, "UTF-8");
                } else {
                    sUrl = "";
                }

                if (sPermalink != null) {
                    sPermalink = URLDecoder.decode(sPermalink, "UTF-8");
                } else {
                    sPermalink = "";
                }

                if (sMobileLink != null) {
                    sMobileLink = URLDecoder.decode(sMobileLink, "UTF-8");
                } else {
                    sMobileLink = "";
                }

                if (sShareText != null) {
                    sShareText = URLDecoder.decode(sShareText, "UTF-8");
                } else {
                    sShareText = "";
                }
            }

            // Each network receives a different subset: "twitter" gets only the title and mobile
            // link, and "facebook" gets everything except the share text.
            switch (sSnsType) {
                case "kakao":
                    baseMainActivity.KakaoLink(sTitle, sUrl, sDescription, sPermalink, sMobileLink, sShareText);
                    break;
                case "twitter":
                    baseMainActivity.TwitterShare(sTitle, sMobileLink);
                    break;
                case "facebook":
                    baseMainActivity.FacebookShare(sTitle, sUrl, sDescription, sPermalink, sMobileLink);
                    break;
                case "wechat":
                    baseMainActivity.WechatShare(sTitle, sUrl, sDescription, sPermalink, sMobileLink, sShareText);
                    break;
                default:
                    break;
            }

            // A second switch on the same value logs a fixed analytics label for each network
            // after the share call returns.
            switch (sSnsType) {
                case "kakao":
                    baseMainActivity.OnAnalystics("기보공유,카카오톡");
                    break;
                case "twitter":
                    baseMainActivity.OnAnalystics("기보공유,트위터");
                    break;
                case "facebook":
                    baseMainActivity.OnAnalystics("기보공유,페이스북");
                    break;
                case "wechat":
                    baseMainActivity.OnAnalystics("기보공유,위챗");
                    break;
                default:
                    break;
            }
        } catch (UnsupportedEncodingException e) {
            CUtils.ShowToast("error");
        }

        // Runs after the try block, so the popup is closed even when decoding failed or the
        // network was unrecognised.
        if(mParent != null) {
            mParent.CloseDialog();
        }
    }

    /**
     * Resets SNS_LOGIN to 0; tygemSuccessfulLogin later overwrites it with the provider number
     * taken from the login URL.
     */
    private static void tygemLoginTry() {
        CUtils.SetPrefInt("SNS_LOGIN", 0);
    }

    private void tygemReadyLogin() {
        if (baseMainActivity.getWebView() != null) {
            // %s formats the stored int, so version 12 loads
            // "javascript:G_VAR.MAIN_APP.OnRecvFromMobile('CMD_AOS_VERSION','12')". AutoLogin
            // below runs even when no WebView is available.
            String sAppCmdString = String.format("javascript:G_VAR.MAIN_APP.OnRecvFromMobile('CMD_AOS_VERSION','%s')", CUtils.GetPrefInt("APP_VERSION"));
            baseMainActivity.getWebView().loadUrl(sAppCmdString);
        }

        baseMainActivity.AutoLogin();
    }

    /**
     * Runs when the page reports it has initialized, and hides the shared progress dialog.
     */
    private static void tygemAppReady() {
        CUtils.LOGD(TAG, "tygem://AppReady");
        AppManager.shared().CloseProgressDialog();
    }

    private static void tygemExit() {
        CUtils.Exit(AppManager.shared().GetActivity());
    }

    /**
     * The "w" parameter is mandatory, because requireNonNull throws when it is absent. It selects
     * one of five sign-in methods, and unrecognised values do nothing.
     */
    private void tygemSnsLogin(String url) {
        String sSnsType = "";
        String sOpenUrl = null;
        StringTokenizer st = new StringTokenizer(url, "?");
        while (st.hasMoreTokens()) {
            sOpenUrl = st.nextToken();
        }

        HashMap<String, String> mapValue = CUtils.Parsing(Objects.requireNonNull(sOpenUrl));
        sSnsType = Objects.requireNonNull(mapValue.get("w"));

        switch (sSnsType) {
            case "google":
                baseMainActivity.SignInGoogle();
                break;
            case "kakao":
                baseMainActivity.SignInKAKAO();
                break;
            case "naver":
                baseMainActivity.SignInNaver();
                break;
            case "facebook":
                baseMainActivity.SignInFB();
                break;
            case "wechat":
                baseMainActivity.SignInWeChat();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a toast and returns true when the shop is blocked, either in the lite build or for a
     * guest billing account. Returns false once the shop activity has been opened.
     */
    private boolean tygemShop() {
        if(Constants.IsKoreaLite()) {
            CUtils.ShowToast("준비 중입니다.");
            return true;
        }else {
            if(baseMainActivity.OnBillingIsGuest() == true) {
                CUtils.ShowToast("손님은 이용하실 수 없습니다.");
                return true;
            }else {
                baseMainActivity.OnOpenShopActivity();
                return false;
            }
        }
    }

    private void tygemBetInfo() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://www.goportal.example"));
        baseMainActivity.startActivity(intent);
    }

    /**
     * Handles the page's login-complete signal. It persists credentials and options, registers the
     * user with billing, and then requests purchases and product rows. Last, it updates the event
     * popup and the banner ad state.
     */
    private void tygemSuccessfulLogin(String url) {
        String sId = "";
        String sPw = "";
        String sSvr = "";
        String sProvider = "";
        String sOrgId = "";
        String sNick = "";
        String sPip = "";

        String sOpenUrl = null;
        StringTokenizer st = new StringTokenizer(url, "?");
        while (st.hasMoreTokens()) {
            sOpenUrl = st.nextToken();
        }

        HashMap<String, String> mapValue = CUtils.Parsing(Objects.requireNonNull(sOpenUrl));
        sId = mapValue.get("id");
        sPw = mapValue.get("pw");
        sSvr = mapValue.get("svr");
        sProvider = mapValue.get("provider");
        sOrgId = mapValue.get("org_id");
        sNick = mapValue.get("nick");
        sPip = mapValue.get("pip");
        String sRemoveBannerAd = mapValue.get("remove_banner_ad");

        // These four values are stored exactly as parsed, before org_id is URL-decoded.
        // TYGEM_ID_ORG therefore keeps the undecoded text, while billing below receives the
        // decoded one.
        CUtils.SetPrefString("TYGEM_ID_ORG", sOrgId);
        CUtils.SetPrefString("TYGEM_NICK", sNick);
        CUtils.SetPrefString("TYGEM_PW2", sPw);
        CUtils.SetPrefString("TYGEM_PIP", sPip);

        try {
            sOrgId = URLDecoder.decode(sOrgId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The "provider" parameter is required and must be numeric; a missing value throws
        // NullPointerException after the four preferences above are already written.
        int nProvider = Integer.parseInt(Objects.requireNonNull(sProvider));
        CUtils.SetPrefInt("SNS_LOGIN", nProvider);

        baseMainActivity.OnBillingSetUserInfo(sId, sPw, sOrgId);

        baseMainActivity.OnBillingQueryPurchases();
        baseMainActivity.OnSetProductRowDataList();

        CUtils.SetPrefString("TYGEM_SVR", sSvr);
        // Provider 0 stores the id and password. Any other provider clears both; for example,
        // provider=1 stores "" for each.
        if (nProvider == 0) {
            CUtils.SetPrefString("TYGEM_ID", sId);
            CUtils.SetPrefString("TYGEM_PW", sPw);
        } else {
            CUtils.SetPrefString("TYGEM_ID", "");
            CUtils.SetPrefString("TYGEM_PW", "");
        }

        // EVENT_SHOW is a static flag, so the event popup is considered at most once per process,
        // at the first login. Later logins skip it even when the first one fell outside the time
        // window.
        if (ConstantsPop.EVENT_SHOW == 0) {
            ConstantsPop.EVENT_SHOW = 1;
            if (ConstantsPop.EVENT_POP_ON) {
                // The server-format time string is parsed as a long and compared against the
                // configured start and end values; both bounds are inclusive.
                long nCurrentTime = Long.parseLong(CUtils.GetTimeStringForOurWebServer());

                if (nCurrentTime >= ConstantsPop.EVENT_POP_STIME && nCurrentTime <= ConstantsPop.EVENT_POP_ETIME) {
                    baseMainActivity.OpenEventActivity(0, ConstantsPop.EVENT_POP_URL, "", "", "");
                }
            }
        }

        // The flag is cleared on every login. Only remove_banner_ad=1 sets it and hides the
        // banner; "0", any other value or a missing key shows the banner.
        CUtils.SetPrefBoolean("PREF_REMOVE_BANNER_AD_BY_USER_LEVEL", false);
        if(mapValue.get("remove_banner_ad") != null) {
            if(mapValue.get("remove_banner_ad").equals("1")) {
                CUtils.SetPrefBoolean("PREF_REMOVE_BANNER_AD_BY_USER_LEVEL", true);
                baseMainActivity.OnHideBannerAdView();
            }else {
                baseMainActivity.OnShowBannerAdView();
            }
        }else {
            baseMainActivity.OnShowBannerAdView();
        }
    }

    /**
     * Passes the index and address to ActivityWebview as the "idx" and "url" extras.
     */
    private void OpenActivityWebview(int nIdx, String sWebUrl) {
        Intent intent = new Intent(baseMainActivity, ActivityWebview.class);
        intent.putExtra("idx", nIdx);
        intent.putExtra("url", sWebUrl);
        baseMainActivity.startActivity(intent);
    }

    private void tygemShowBannerAd() {
        baseMainActivity.OnShowBannerAdView();
    }

    private void tygemHideBannerAd() {
        baseMainActivity.OnHideBannerAdView();
    }
}
