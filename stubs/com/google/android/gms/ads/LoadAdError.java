// Stand-in for AdMob's load error (AdMob is not rebuilt here).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
