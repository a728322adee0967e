// Stand-in for the ADX SDK's log switch (ads are not rebuilt here): the stand-in logs nothing of
// its own.
package com.adxcorp.util;

public class ADXLogUtil {
    public static void setLogEnable(boolean enable) {
    }
}
