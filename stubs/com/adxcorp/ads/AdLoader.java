// Part of the ADX SDK stand-in (ads are not rebuilt here): an ad "loads" on the main thread after
// a fixed time, with no network, and then can be shown once.
package com.adxcorp.ads;

import android.os.Handler;
import android.os.Looper;

class AdLoader {
    static final long LOAD_MILLIS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded = false;
    private boolean destroyed = false;

    void load(Runnable onLoaded) {
        handler.postDelayed(() -> {
            if (!destroyed) {
                loaded = true;
                onLoaded.run();
            }
        }, LOAD_MILLIS);
    }

    boolean isLoaded() {
        return loaded;
    }

    /** True when a loaded ad was taken for showing. */
    boolean take() {
        boolean was = loaded;
        loaded = false;
        return was;
    }

    void destroy() {
        destroyed = true;
        loaded = false;
    }
}
