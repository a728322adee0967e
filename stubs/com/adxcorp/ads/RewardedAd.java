// Stand-in for the ADX SDK's rewarded ad (ads are not rebuilt here): showing a loaded ad reports
// its impression, the reward and its close at once.
package com.adxcorp.ads;

import android.content.Context;

public class RewardedAd {
    public interface RewardedAdListener {
        void onAdLoaded();

        void onAdError(int errorCode);

        void onAdClicked();

        void onAdImpression();

        void onAdClosed();

        void onAdRewarded();

        void onAdFailedToShow();
    }

    private final AdLoader loader = new AdLoader();
    private RewardedAdListener listener;

    public RewardedAd(Context context, String adUnitId) {
    }

    public void setRewardedAdListener(RewardedAdListener listener) {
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
        listener.onAdRewarded();
        listener.onAdClosed();
    }

    public void destroy() {
        loader.destroy();
    }
}
