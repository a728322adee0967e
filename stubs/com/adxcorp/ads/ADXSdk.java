// Stand-in for the ADX SDK's entry point (ads are not rebuilt here): initialising shows no
// consent popup; it completes on the main thread with the consent already stored.
package com.adxcorp.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.adxcorp.ads.common.ADXGdprManager;
import com.adxcorp.gdpr.ADXGDPR;

public class ADXSdk {
    private static final ADXSdk instance = new ADXSdk();

    public interface OnInitializedListener {
        void onCompleted(boolean success, ADXGDPR.ADXConsentState consentState);
    }

    public static ADXSdk getInstance() {
        return instance;
    }

    public void initialize(Activity activity, ADXConfiguration configuration, OnInitializedListener listener) {
        ADXGDPR.ADXConsentState state = ADXGDPR.ADXConsentState.values()[ADXGdprManager.getResultGDPR(activity)];
        new Handler(Looper.getMainLooper()).post(() -> listener.onCompleted(configuration.appId != null, state));
    }
}
