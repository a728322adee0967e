/*
 * ADX rewarded ad for step and type rewards, with its own ad unit and the step-reward SSV URL.
 * Callers use showAdStep or showAdType, which set mType (and mStep) before showing; rewardUser
 * then branches on that type.
 */
package com.dalvetra.libadx.adx2.rewardedad.adx;

import com.dalvetra.commonlibrary.AppManager;
import com.dalvetra.commonlibrary.constatns.ConstantsAd;
import com.dalvetra.commonlibrary.utils.CUtils;

public class RewardedAdStep extends RewardedAd {
    public static RewardedAdStep instance;

    public RewardedAdStep() {
        setTAG("ADX:RewardedAdStep");
        setAdUnitId(ConstantsAd.GetAdx2_RewaredAdID());
        setSsvUrl(ConstantsAd.GetSSVUrlForStepReward());
    }

    public static RewardedAdStep shared()
    {
        if( instance == null)
        {
            instance = new RewardedAdStep();
        }
        return instance;
    }

    public void showAdType(String sType)
    {
        CUtils.LOGD(TAG, "showAdType");
        mType = sType;
        showAd();
    }

    public void showAdStep(String sStep)
    {
        CUtils.LOGD(TAG, "showAdStep");
        // Type "2" routes the reward through earnedReward, with the step carried in the S and A
        // parameters.
        mType = "2";
        mStep = sStep;
        showAd();
    }

    /**
     * Only "2" and "1,0" trigger an action. "1,0" goes straight to the web view without the server
     * and is reset to "0" so it is not sent again; other types do nothing.
     */
    @Override
    protected void rewardUser() {
        // Step 보상 로직
        if (mType.equals("2")) {
            earnedReward();
        } else if (mType.equals("1,0")) {
            earnedRewardTerri(mType);
            mType = "0";
        }
    }

    private void earnedRewardTerri(String sData) {
        CUtils.LOGD(TAG, "earnedRewardTerri:" + sData);
        mAct.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppManager.shared().GetBaseMainActivity().SendToWebView("CMD_AD_REWARDED", sData);
            }
        });
    }

    /**
     * Success sends only the type, e.g. "2" rather than "2,0000".
     */
    @Override
    protected String formatSuccessData(String mType, String sCode) {
        // Step 보상은 기존 type 형식을 그대로 사용
        return mType;
    }
}
