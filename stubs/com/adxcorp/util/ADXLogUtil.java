// Stand-in for the ADX SDK's log switch (ads are not rebuilt here).
package com.adxcorp.util;

public class ADXLogUtil {
    public static boolean enabled = false;

    public static void setLogEnable(boolean enable) {
        enabled = enable;
    }
}
