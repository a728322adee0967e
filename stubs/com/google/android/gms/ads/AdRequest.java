// Stand-in for AdMob's ad request (AdMob is not rebuilt here): it keeps the extras for each
// mediation adapter.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {
    final Map<String, Bundle> networkExtras;

    private AdRequest(Map<String, Bundle> networkExtras) {
        this.networkExtras = networkExtras;
    }

    @Override
    public String toString() {
        // Builds "adapter: key=value" text for the log line, which AdMob's own AdRequest does not
        // print.
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Bundle> e : networkExtras.entrySet()) {
            text.append(e.getKey()).append(':');
            for (String key : e.getValue().keySet()) {
                text.append(' ').append(key).append('=').append(e.getValue().get(key));
            }
        }
        return text.toString();
    }

    public static class Builder {
        private final Map<String, Bundle> networkExtras = new HashMap<>();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass.getName(), extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(networkExtras);
        }
    }
}
