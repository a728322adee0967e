package com.dalvetra.commonlibrary.utils;

import com.dalvetra.commonlibrary.BaseGlobalApplication;

/**
 * Device information for the web app's address and the page's messages.
 */
public class UrlUtils {
    /** "tablet" when the screen's smallest width is 600dp or more, otherwise "phone". */
    public static String getDeviceKind() {
        int smallestWidthDp = BaseGlobalApplication.getGlobalApplicationContext().getResources().getConfiguration().smallestScreenWidthDp;
        // 600dp is the usual tablet line. It uses the smallest side, so rotating the device does
        // not change the answer.
        return smallestWidthDp >= 600 ? "tablet" : "phone";
    }

    /** The "di" value of the web app's address: the platform and the device kind. */
    public static String getDi(String deviceKind) {
        // For example, "aos_tablet".
        return "aos_" + deviceKind;
    }
}
