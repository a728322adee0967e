// Stand-in for the ADX SDK's rewarded ad (ads are not rebuilt here): a load without a unit id
// reports an error; showing a loaded ad reports its impression, the reward and its close at once.
package com.adxcorp.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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
    private final String adUnitId;
    private RewardedAdListener listener;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setRewardedAdListener(RewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (adUnitId == null || adUnitId.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdError(1));
            return;
        }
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
