/*
 * Katago variant of the ADX rewarded ad with a fixed type "9", its own ad unit and the common SSV
 * URL. Every reward goes to the server through earnedReward, and success reaches the web view as
 * "9,0000".
 */
package com.dalvetra.libadx.adx2.rewardedad.adx;

import com.dalvetra.commonlibrary.constatns.ConstantsAd;

public class RewardedAdKatago extends RewardedAd {
    public static RewardedAdKatago instance;

    public RewardedAdKatago() {
        setTAG("ADX:RewardedAdKatago");
        setAdUnitId(ConstantsAd.GetAdx2_RewardedAdIDKatago());
        setSsvUrl(ConstantsAd.GetSSVUrl());
        mType = "9";
    }

    public static RewardedAdKatago shared()
    {
        if( instance == null)
        {
            instance = new RewardedAdKatago();
        }
        return instance;
    }

    @Override
    protected void rewardUser() {
        // 카타고전용 보상 로직
        earnedReward();
    }

    @Override
    protected String formatSuccessData(String mType, String sCode) {
        // 형식: "type,code"
        return mType + "," + sCode;
    }
}
