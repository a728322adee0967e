// Stand-in for the ADX SDK's configuration (ads are not rebuilt here): it keeps the app id; the
// stand-in shows no consent popup, whatever the GDPR type.
package com.adxcorp.ads;

public class ADXConfiguration {
    public enum GdprType { POPUP_LOCATION }

    final String appId;

    private ADXConfiguration(Builder builder) {
        appId = builder.appId;
    }

    public static class Builder {
        private String appId;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setGdprType(GdprType gdprType) {
            return this;
        }

        public ADXConfiguration build() {
            return new ADXConfiguration(this);
        }
    }
}
