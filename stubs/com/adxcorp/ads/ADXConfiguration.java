// Stand-in for the ADX SDK's configuration (ads are not rebuilt here): it keeps the app id and
// the GDPR type the app sets.
package com.adxcorp.ads;

public class ADXConfiguration {
    public enum GdprType { POPUP_LOCATION }

    final String appId;
    final GdprType gdprType;

    private ADXConfiguration(Builder builder) {
        appId = builder.appId;
        gdprType = builder.gdprType;
    }

    public static class Builder {
        private String appId;
        private GdprType gdprType;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setGdprType(GdprType gdprType) {
            this.gdprType = gdprType;
            return this;
        }

        public ADXConfiguration build() {
            return new ADXConfiguration(this);
        }
    }
}
