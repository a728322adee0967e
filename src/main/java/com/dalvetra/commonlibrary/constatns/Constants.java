/*
 * Holds the app's fixed addresses and build values, plus flavour checks that compare the runtime
 * package name with the known package names. PACKAGE_NAME starts out empty, so every Is check
 * returns false until something assigns it. GetUrlEncode is the shared form-encoding helper for
 * values put into request bodies.
 */
package com.dalvetra.commonlibrary.constatns;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * App-wide constants. PACKAGE_NAME is filled at start and tells the app's flavour.
 */
public class Constants {
    /**
     * Mutable and shared by all the Is checks, which read it on every call rather than caching a
     * result.
     */
    public static String PACKAGE_NAME = "";

    public static final String PACKAGE_KOREA = "com.dalvetra.tygem";
    public static final String PACKAGE_KOREA_LITE = "com.dalvetra.lite.tygem";
    public static final String PACKAGE_CHINA = "com.dalvetra.zhcn.tygem";
    public static final String ZHCN_BAIDU = "baidu";
    public static final String ZHCN_360 = "qihoo360";
    public static final String ZHCN_TENCENT = "tencent";

    /** Version of the web files this build was made with. */
    public static final int FILE_VERSION = 102;

    /** The global config and the web app the WebView loads. */
    public static final String GLOBAL_CONFIG_URL = "https://client.gohall.example/mobile/config/global_cfg.json";
    public static final String WEB_APP_URL = "https://client.gohall.example/mobile/lite/index.html";

    public static boolean IsKorea() { return PACKAGE_NAME.equals(PACKAGE_KOREA); }
    public static boolean IsKoreaLite() { return PACKAGE_NAME.equals(PACKAGE_KOREA_LITE); }
    /**
     * Matches by prefix, so the Baidu, 360 and Tencent packages, such as
     * "com.dalvetra.zhcn.tygem.tencent", also count as China.
     */
    public static boolean IsChina() { return PACKAGE_NAME.startsWith(PACKAGE_CHINA); }
    public static boolean IsBaidu() { return PACKAGE_NAME.equals(PACKAGE_CHINA + "." + ZHCN_BAIDU); }
    public static boolean Is360() { return PACKAGE_NAME.equals(PACKAGE_CHINA + "." + ZHCN_360); }
    public static boolean IsTencent() { return PACKAGE_NAME.equals(PACKAGE_CHINA + "." + ZHCN_TENCENT); }

    public static int GetFileVersion() { return FILE_VERSION; }

    /**
     * Encodes for form bodies: "a&b" becomes "a%26b" and a space becomes "+". Every Java platform
     * must support UTF-8, so the fallback that returns the raw text is not reached in practice.
     */
    public static String GetUrlEncode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
