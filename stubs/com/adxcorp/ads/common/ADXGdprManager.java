// Stand-in for the ADX SDK's GDPR store (ads are not rebuilt here): the consent result is an
// ordinal of ADXGDPR.ADXConsentState kept in the app's preferences, 0 (unknown) until one is kept.
package com.adxcorp.ads.common;

import android.content.Context;

public class ADXGdprManager {
    public static final String PREFS = "adx_gdpr";
    public static final String KEY_RESULT = "result";

    public static int getResultGDPR(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_RESULT, 0);
    }
}
