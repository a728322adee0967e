/*
 * Shared logic for ADX SDK rewarded ads: loading, showing, reloading after close, and reporting
 * rewards to a server-side verification URL before telling the web view. Subclasses supply the ad
 * unit, SSV URL, type and log tag in their constructors. They also decide in rewardUser what a
 * reward does and shape the success message in formatSuccessData. The flow runs Init, which stores
 * a weak activity reference and loads, then showAd, then onAdRewarded calling rewardUser, which
 * may call earnedReward; the server's JSON reply ends in NotifyToWebRewarded.
 */
package com.dalvetra.libadx.adx2.rewardedad.adx;

import android.app.Activity;
import android.content.ContentValues;

import com.dalvetra.commonlibrary.AppManager;
import com.dalvetra.commonlibrary.R;
import com.dalvetra.commonlibrary.constatns.Constants;
import com.dalvetra.commonlibrary.constatns.ConstantsAd;
import com.dalvetra.commonlibrary.utils.AESCipher;
import com.dalvetra.commonlibrary.utils.CUtils;
import com.dalvetra.commonlibrary.utils.INetworkTask;
import com.dalvetra.commonlibrary.utils.NetworkTask;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Common base for the ADX rewarded ads (RewardedAdStep and RewardedAdKatago).
 */
abstract class RewardedAd {
    protected String TAG = "ADX:RewardedAd";
    /**
     * The current SDK ad object; each loadAd replaces it with a fresh instance, and onDestroy
     * destroys it.
     */
    protected com.adxcorp.ads.RewardedAd rewardedAd;
    private String adUnitId = "";
    private String ssvUrl = "";
    private boolean bRequesting = false;
    /**
     * Weak reference so the long-lived singleton does not keep the activity alive; loadAd and
     * showAd dereference it, so Init must come first.
     */
    protected WeakReference<Activity> mAct = null;
    /**
     * Type and step feed the SSV parameters; subclass constructors and show methods set them
     * before a reward is reported.
     */
    protected String mType = "0";
    protected String mStep = "0";

    public RewardedAd() {
        // Default tag; subclass constructors run after this and replace it with their own.
        setTAG("ADX:RewardedAd");
    }

    public void Init(WeakReference<Activity> act) {
        if (!ConstantsAd.AD_ENABLE) return;

        mAct = act;
        CUtils.LOGD(TAG, "Init");

        loadAd();
    }

    public void loadAd() {
        if (!ConstantsAd.AD_ENABLE_REWARD) return;
        // Skips a new request while one is pending; load success, load error or show failure
        // clears the flag.
        if (bRequesting) return;

        CUtils.LOGD(TAG, "loadAd");
        bRequesting = true;

        // Destroys the previous SDK ad before building a new one, so only one instance with a
        // listener is live at a time.
        if (rewardedAd != null) rewardedAd.destroy();
        rewardedAd = new com.adxcorp.ads.RewardedAd(mAct.get(), getAdUnitId());

        rewardedAd.setRewardedAdListener(new com.adxcorp.ads.RewardedAd.RewardedAdListener() {
            // Listener 설정 코드는 광고를 불러오기 전에 설정해주시길 바랍니다.
            @Override
            public void onAdLoaded() {
                CUtils.LOGD(TAG, "RewardedAd onAdLoaded");
                bRequesting = false;
            }

            @Override
            public void onAdError(int code) {
                CUtils.LOGE(TAG + ":RewardedAd onAdError : " + code);
                bRequesting = false;
            }

            @Override
            public void onAdClicked() {
                CUtils.LOGD(TAG, "RewardedAd onAdClicked");
            }

            @Override
            public void onAdImpression() {
                CUtils.LOGD(TAG, "RewardedAd onAdImpression");
            }

            // Close reloads the same SDK object directly, keeping its listener and bypassing both
            // the bRequesting guard and the rebuild that loadAd does.
            @Override
            public void onAdClosed() {
                CUtils.LOGD(TAG, "RewardedAd onAdClosed");
                // 광고가 사라질 때 다시 로드
                rewardedAd.loadAd();
            }

            // The subclass decides what a reward does, including whether the server is contacted
            // at all.
            @Override
            public void onAdRewarded() {
                CUtils.LOGD(TAG, "RewardedAd onAdRewarded");
                rewardUser();
            }

            @Override
            public void onAdFailedToShow() {
                bRequesting = false;
                CUtils.LOGD(TAG, "RewardedAd onAdFailedToShow");
            }
        });

        rewardedAd.loadAd();
    }

    public void showAd()
    {
        if (!ConstantsAd.AD_ENABLE_REWARD) return;

        // isLoaded keeps a still-loading or already-used ad from being shown; otherwise a load
        // starts and the NO_ADS toast appears.
        if (rewardedAd != null && rewardedAd.isLoaded()) {
            rewardedAd.show();
        }
        else
        {
            CUtils.LOGD(TAG, "The rewarded ad wasn't loaded yet.");
            loadAd();

            CUtils.ShowToast(mAct.get().getString(R.string.NO_ADS));
        }
    }


    /**
     *  send userID and Time to our SSV server.
     */
    public void earnedReward() {
        String N = CUtils.GetPrefString("TYGEM_NICK");
        String P = CUtils.GetPrefString("TYGEM_PW2");
        String GTime = CUtils.GetTimeStringForOurWebServer();
        // Same signed custom value as the AdMob flow (adNum^nick^time, then AES- and URL-encoded);
        // the extra S parameter carries the step.
        String GCustom = String.format("%s^%s^%s", ConstantsAd.GetAdNum(mType), N, GTime);
        GCustom = Constants.GetUrlEncode(AESCipher.Encode(GCustom));
        ContentValues params = new ContentValues();
        params.put("N", N);
        params.put("P", P);
        params.put("T", ConstantsAd.GetAdType(mType));
        params.put("A", ConstantsAd.GetAdAmount(mType, mStep));
        params.put("S", mStep);
        params.put("gTime", GTime);
        params.put("gCustom", GCustom);

        String surl_ssv = getSsvUrl();
        CUtils.LOGD(TAG, surl_ssv);
        CUtils.LOGD(TAG, "N:" + params.getAsString("N"));
        CUtils.LOGD(TAG, "T:" + params.getAsString("T"));
        CUtils.LOGD(TAG, "A:" + params.getAsString("A"));
        CUtils.LOGD(TAG, "gTime:" + params.getAsString("gTime"));
        CUtils.LOGD(TAG, "gCustom:" + params.getAsString("gCustom"));
        new NetworkTask(surl_ssv, params, new INetworkTask() {
            @Override
            public void OnNetworkResult(String result, int rc, String additional) {
                try {
                    JSONObject json = new JSONObject(result);
                    boolean bresult = json.getBoolean("result");
                    // The type is read when the reply arrives, not when the request was sent, so a
                    // type change in between shows up in the message.
                    String mType = RewardedAd.this.mType;

                    if (bresult == true) {
                        CUtils.LOGD(TAG, "onUserEarnedReward RESULT " + result);

                        String sCode = json.getString("code");

                        CUtils.LOGD(TAG, "code: " + sCode);
                        CUtils.LOGD(TAG, "mType: " + mType);
                        // Success text comes from formatSuccessData, while failures always use
                        // "type,code". Result true with a non-0000 code only shows a toast, and
                        // false with 0000 does nothing.
                        switch(sCode) {
                            case "0000":
                                // success reward
                                String successData = formatSuccessData(mType, sCode);
                                NotifyToWebRewarded(successData);
                                break;
                            default:
                                CUtils.ShowToast("code : " + sCode);
                                CUtils.LOGD(TAG, "error code:" + sCode);
                        }

                    } else {
                        String sCode = json.getString("code");
                        if(!sCode.equals("0000")) {
                            CUtils.ShowToast("code : " + sCode);
                            CUtils.LOGD(TAG, "error code:" +  sCode);
                            NotifyToWebRewarded(mType + "," +  sCode);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CUtils.LOGD(TAG, e.getMessage());
                    CUtils.ShowToast(e.getMessage());
                }
            }
        }, -1, "").execute();
    }

    protected abstract void rewardUser();

    protected void NotifyToWebRewarded(String sData){
        CUtils.LOGD(TAG, "NotifyToWebRewarded sData:" + sData);
        // the server may answer after onDestroy, when there is no page to tell
        if (mAct == null || mAct.get() == null) return;
        mAct.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppManager.shared().GetBaseMainActivity().SendToWebView("CMD_AD_REWARDED", sData);
            }
        });
    }

    protected abstract String formatSuccessData(String mType, String sCode);

    /**
     * After this, Init must run again before loadAd or showAd, since both read mAct.
     */
    public void onDestroy() {
        if (rewardedAd != null)
        {
            rewardedAd.destroy();
            rewardedAd = null;
        }

        if (mAct != null)
        {
            mAct = null;
        }
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getSsvUrl() {
        return ssvUrl;
    }

    public void setSsvUrl(String ssvUrl) {
        this.ssvUrl = ssvUrl;
    }

    public void setTAG(String TAG) {
        this.TAG = TAG;
    }
}
