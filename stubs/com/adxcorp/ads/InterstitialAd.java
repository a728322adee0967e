// Stand-in for the ADX SDK's interstitial ad (ads are not rebuilt here): showing a loaded ad
// reports its impression and its close at once.
package com.adxcorp.ads;

import android.content.Context;

public class InterstitialAd {
    public interface InterstitialListener {
        void onAdLoaded();

        void onAdError(int errorCode);

        void onAdClicked();

        void onAdImpression();

        void onAdClosed();

        void onAdFailedToShow();
    }

    private final AdLoader loader = new AdLoader();
    private InterstitialListener listener;

    public InterstitialAd(Context context, String adUnitId) {
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loader.load(() -> listener.onAdLoaded());
    }

    public boolean isLoaded() {
        return loader.isLoaded();
    }

    public void show() {
        if (!loader.take()) {
            listener.onAdFailedToShow();
            return;
        }
        listener.onAdImpression();
        listener.onAdClosed();
    }

    public void destroy() {
        loader.destroy();
    }
}
