// Stand-in for the ADX SDK's banner view (ads are not rebuilt here): it loads with no network and
// shows only its background.
package com.adxcorp.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BannerAd extends FrameLayout {
    public interface BannerListener {
        void onAdLoaded();

        void onAdError(int errorCode);

        void onAdClicked();
    }

    private final AdLoader loader = new AdLoader();
    private BannerListener listener;

    public BannerAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked();
        });
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loader.load(() -> {
            if (listener != null) listener.onAdLoaded();
        });
    }

    public void destroy() {
        loader.destroy();
        listener = null;
    }
}
