package com.dalvetra.commonlibrary.constatns;

/**
 * Ad switches, unit ids and the SSV reward addresses. Reward types: "9" Katago analysis, "2" step
 * reward (its amount is the step), "1,0" territory view.
 */
public class ConstantsAd {
    public static final boolean AD_ENABLE = true;
    public static final boolean AD_ENABLE_REWARD = true;
    public static final boolean AD_ENABLE_INTERS = true;
    public static final boolean AD_ENABLE_BANNER = true;
    public static final boolean ADX_LOG_ENABLE = false;

    public static boolean IsAdX() { return true; }

    public static String GetAdx2_AppID() { return "YOUR_ADX_APP_ID"; }
    public static String GetAdx2_InterstitialUnitID() { return "YOUR_ADX_INTERSTITIAL_UNIT_ID"; }
    public static String GetAdx2_RewaredAdID() { return "YOUR_ADX_REWARDED_UNIT_ID"; }
    public static String GetAdx2_RewardedAdIDKatago() { return "YOUR_ADX_REWARDED_KATAGO_UNIT_ID"; }
    public static String GetAdX_AdMobRID() { return "YOUR_ADMOB_REWARDED_UNIT_ID"; }
    public static String GetAdX_AdMobRIDKatago() { return "YOUR_ADMOB_REWARDED_KATAGO_UNIT_ID"; }

    public static String GetSSVUrl() { return "https://ssv.gohall.example/ssv/reward.php"; }
    public static String GetSSVUrlForStepReward() { return "https://ssv.gohall.example/ssv/step_reward.php"; }

    /** The ad number in the custom data: the type's first part. */
    public static String GetAdNum(String type) { return type.split(",")[0]; }

    /**
     * Every type other than "9" and "2" maps to TERRITORY. That covers "1,0" and any unknown type.
     */
    public static String GetAdType(String type) {
        switch (type) {
            case "9": return "KATAGO";
            case "2": return "STEP";
            default: return "TERRITORY";
        }
    }

    /**
     * Only the step reward carries its own amount. For example, type "2" with step "3" gives "3",
     * while every other type is worth "1".
     */
    public static String GetAdAmount(String type, String step) { return type.equals("2") ? step : "1"; }
}
