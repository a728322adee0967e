// Stand-in for the ADX SDK's GDPR types (ads are not rebuilt here).
package com.adxcorp.gdpr;

public class ADXGDPR {
    public enum ADXConsentState {
        ADXConsentStateUnknown,
        ADXConsentStateNotRequired,
        ADXConsentStateConfirm,
        ADXConsentStateDenied
    }
}
