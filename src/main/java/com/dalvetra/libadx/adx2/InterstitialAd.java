/*
 * Keeps one ADX interstitial ad loaded for the activity. Init creates it with the unit id from
 * ConstantsAd and starts the first load, and the listener loads the next ad whenever one is
 * closed, so showAd usually finds one ready. When nothing is loaded, showAd starts a load and
 * tells the web page through CMD_AD_INTER_SHOW_BUT_NOT_READY instead of waiting. If Init returned
 * early on the disabled flag, or onDestroy ran, the ad is null and showAd does nothing.
 */
package com.dalvetra.libadx.adx2;

import android.app.Activity;
import android.util.Log;

import com.dalvetra.commonlibrary.AppManager;
import com.dalvetra.commonlibrary.constatns.ConstantsAd;

import java.lang.ref.WeakReference;

public class InterstitialAd {
    private static final String TAG = "ADX2:InterstitialAd";

    public static InterstitialAd instance = null;

    public static InterstitialAd shared() {
        if (instance == null) {
            instance = new InterstitialAd();
        }
        return instance;
    }

    private com.adxcorp.ads.InterstitialAd interstitialAd;
    private WeakReference<Activity> mAct;

    private InterstitialAd() {
    }

    public void Init(WeakReference<Activity> _context) {
        if (!ConstantsAd.AD_ENABLE_INTERS) {
            return;
        }

        mAct = _context;

        // Created here rather than in the constructor because the ad needs the activity, which
        // only arrives with Init.
        interstitialAd = new com.adxcorp.ads.InterstitialAd(mAct.get(), ConstantsAd.GetAdx2_InterstitialUnitID());
        interstitialAd.setInterstitialListener(new com.adxcorp.ads.InterstitialAd.InterstitialListener() {
            @Override
            public void onAdLoaded() {
                Log.d(TAG, "Interstitial onAdLoaded");
            }

            @Override
            public void onAdError(int errorCode) {
                Log.d(TAG, "Interstitial onAdError : " + errorCode);
            }

            @Override
            public void onAdClicked() {
                Log.d(TAG, "Interstitial onAdClicked");
            }

            @Override
            public void onAdImpression() {
                Log.d(TAG, "Interstitial onAdImpression");
            }

            @Override
            public void onAdClosed() {
                Log.d(TAG, "Interstitial onAdClosed");

                // 닫힌 후 다음 광고를 다시 로드
                interstitialAd.loadAd();
            }

            @Override
            public void onAdFailedToShow() {
                Log.d(TAG, "Interstitial onAdFailedToShow");
                Log.d(TAG, "onAdFailedToShow");

            }
        });

        Log.d(TAG, "Interstitial loadAd");
        interstitialAd.loadAd();
    }

    /**
     * The not-ready branch also needs a non-null ad, so nothing is sent to the web page before
     * Init has run.
     */
    public void showAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            Log.d(TAG, "Interstitial showAd");
        } else if (interstitialAd != null) {
            Log.d(TAG, "Interstitial showAd loadAd");
            interstitialAd.loadAd();
            AppManager.shared().GetBaseMainActivity().SendToWebView("CMD_AD_INTER_SHOW_BUT_NOT_READY", "");
        }
    }

    /**
     * Destroys the SDK ad and nulls it, so later showAd calls are ignored until Init creates a new
     * one.
     */
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }

        if (mAct != null) {
            mAct = null;
        }
    }
}
