/*
 * Loads and shows AdMob rewarded ads and turns an earned reward into a message for the web page.
 * loadAd requests one ad at a time and asks for non-personalised ads when the ADX GDPR result is
 * denied. The loaded ad is kept until it is shown, and the next one is loaded after it is
 * dismissed. showAdType and showAdStep record in the shared mType and mStep which reward the next
 * show is for, and the static reward listener reads them back: type "2" goes through the SSV
 * server in earnedRewardStep, and type "1,0" is sent straight to the web view. Init must run
 * first, since every load and show uses the stored activity.
 */
package com.dalvetra.libadx.adx2.rewardedad.admob;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;

import com.adxcorp.ads.common.ADXGdprManager;
import com.adxcorp.gdpr.ADXGDPR;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.dalvetra.commonlibrary.AppManager;
import com.dalvetra.commonlibrary.R;
import com.dalvetra.commonlibrary.constatns.Constants;
import com.dalvetra.commonlibrary.constatns.ConstantsAd;
import com.dalvetra.commonlibrary.utils.AESCipher;
import com.dalvetra.commonlibrary.utils.CUtils;
import com.dalvetra.commonlibrary.utils.INetworkTask;
import com.dalvetra.commonlibrary.utils.NetworkTask;

import org.json.JSONException;
import org.json.JSONObject;

// AdMob 보상형 광고
public class RewardVideoAdMob {
    private static final String TAG = "ADX:RewardVideoAdMob";

    private static RewardVideoAdMob instance = null;
    private RewardedAd mRewardedAd;
    private String adUnitId = ConstantsAd.GetAdX_AdMobRID();
    /**
     * mType selects how an earned reward is handled and is reset to "0" each time an ad finishes
     * loading; mStep is only set by showAdStep.
     */
    private String mType = "0"; // default = 0
    private String mStep = "0"; // default = 0

    private Activity mAct = null;
    /**
     * True while a load is in flight. Both load callbacks clear it, so a later loadAd can run
     * again.
     */
    private boolean bRequesting = false;

    public static RewardVideoAdMob shared() {
        if (instance == null) {
            instance = new RewardVideoAdMob();
        }
        return instance;
    }

    private RewardVideoAdMob() {}

    public void Init(Activity _context) {
        if (!ConstantsAd.AD_ENABLE) {
            return;
        }

        mAct = _context;

        CUtils.LOGD(TAG, "Init");

        loadAd();
    }

    public void loadAd() {
        if (!ConstantsAd.AD_ENABLE_REWARD) {
            return;
        }
        if (bRequesting) {
            return;
        }

        CUtils.LOGD(TAG, "loadAd");
        bRequesting = true;

        Bundle extras = new Bundle();
        // getResultGDPR returns an ordinal into ADXConsentState.values(). Only the denied state
        // adds the AdMob "npa" extra, which asks for non-personalised ads.
        if (ADXGDPR.ADXConsentState.values()[ADXGdprManager.getResultGDPR(mAct)] == ADXGDPR.ADXConsentState.ADXConsentStateDenied) {
            extras.putString("npa", "1");
        }

        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        RewardedAd.load(mAct, adUnitId, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                CUtils.LOGD(TAG, "RewardedAd onAdLoaded:" + ad.getAdUnitId());

                bRequesting = false;
                // Resets the reward type for the next show; showAdType and showAdStep set it again
                // before showing.
                mType = "0";

                mRewardedAd = ad;

                mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    // 최초 FullScreen으로 표시를 실패 한 경우 호출
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        CUtils.LOGD(TAG, "onRewardedAdFailedToShow : " + adError.getCode());
                    }

                    // FullScreen으로 광고가 나온 경우 호출
                    // Callback called when the ad is displayed in full screen.
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Free memory immediately after displaying full screen ad
                        mRewardedAd = null;
                        CUtils.LOGD(TAG, "onAdShowedFullScreenContent");
                    }

                    // 광고가 보여지고 닫힐때 이쪽으로 들어온다.
                    // Callback called when ad dismiss fullscreen content
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // The ad reference was dropped when the ad was shown. Until this reload
                        // finishes, any show request gets the NO_ADS toast and starts its own
                        // load, which bRequesting keeps from doubling.
                        CUtils.LOGD(TAG, "onAdDismissedFullScreenContent");

                        // 다음 광고를 다시 로드
                        loadAd();
                    }

                    @Override
                    public void onAdImpression() {
                        CUtils.LOGD(TAG, "onAdImpression");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                CUtils.LOGD(TAG, "onRewardedAdFailedToLoad : " + adError.getCode() + "," + adError.getMessage());
                bRequesting = false;
            }
        });
    }

    /**
     * Records sType for the reward listener, which acts only on "2" and "1,0". When no ad is
     * loaded, the user sees the NO_ADS toast and a load starts; the recorded type stays until that
     * load resets it.
     */
    public void showAdType(String sType) {
        if (!ConstantsAd.AD_ENABLE_REWARD) {
            return;
        }

        // RewardedAd 식별을위한 타입.

        CUtils.LOGD(TAG, "ShowRAD");

        mType = sType;

        if (mRewardedAd != null) {
            CUtils.LOGD(TAG, "RAD is loaded.");
            mRewardedAd.show(mAct, userEarnRewardListener);
        } else {
            CUtils.ShowToast(mAct.getString(R.string.NO_ADS));

            CUtils.LOGD(TAG, "The rewarded ad wasn't loaded yet.");
            loadAd();
        }
    }

    /**
     * Works like showAdType with the type fixed to "2", which routes the earned reward to
     * earnedRewardStep and the step URL. _step is sent as S and is used for the amount A.
     */
    public void showAdStep(String _step) {
        if (!ConstantsAd.AD_ENABLE_REWARD) {
            return;
        }

        // step으로 보상형 광고 분리를 위한 함수.

        // 1. mType 값을 2로 만든다.
        // 2. mStep = _step;

        CUtils.LOGD(TAG, "showAd");

        mType = "2";
        mStep = _step;

        if (mRewardedAd != null) {
            mRewardedAd.show(mAct, userEarnRewardListener);
        } else {
            CUtils.ShowToast(mAct.getString(R.string.NO_ADS));

            CUtils.LOGD(TAG, "**********The rewarded ad wasn't loaded yet.**********");

            loadAd();
        }
    }

    // 보상 획득 시 타입에 따라 보상을 처리하고 WebView에 응답한다.
    static OnUserEarnedRewardListener userEarnRewardListener = new OnUserEarnedRewardListener() {
        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            CUtils.LOGD(TAG, "=== onUserEarnedReward ===");
            // Reads the singleton's mType rather than any state of its own, so the one static
            // listener serves ads shown by both show methods.
            if (shared().mType.equals("2")) {
                shared().earnedRewardStep();
            } else if (shared().mType.equals("1,0")) {
                shared().earnedRewardTerritoryN(shared().mType);
                // Clears the type after sending, so the message goes out once per showAdType call.
                shared().mType = "0";
            }
        }
    };

    // Step 보상형광고 처리 코드.
    // SSV 서버에 요청하고 JSON 응답 결과에 따라 WebView에 응답한다.
    public void earnedRewardStep() {

        String nick = CUtils.GetPrefString("TYGEM_NICK");
        String pw2 = CUtils.GetPrefString("TYGEM_PW2");

        String gTime = CUtils.GetTimeStringForOurWebServer();
        // customId has the form "<GetAdNum(mType)>^<nick>^<gTime>"; it is AES-encoded and then
        // URL-encoded so it can travel as the gCustom form value.
        String customId = String.format("%s^%s^%s", ConstantsAd.GetAdNum(shared().mType), nick, gTime);
        String cryptString = AESCipher.Encode(customId);

        String customDataString = Constants.GetUrlEncode(cryptString);

        ContentValues v = new ContentValues();
        v.put("N", nick);
        v.put("P", pw2);
        v.put("T", ConstantsAd.GetAdType(shared().mType));
        v.put("A", ConstantsAd.GetAdAmount(shared().mType, shared().mStep));
        v.put("S", shared().mStep);
        v.put("gTime", gTime);
        v.put("gCustom", customDataString);

        // Type "2" uses the step SSV URL; any other type uses the general one.
        String ssvUrl = ConstantsAd.GetSSVUrl();
        if (shared().mType.equals("2")) {
            ssvUrl = ConstantsAd.GetSSVUrlForStepReward();
        }

        CUtils.LOGD(TAG, ssvUrl);
        CUtils.LOGD(TAG, "N:" + v.getAsString("N"));
        CUtils.LOGD(TAG, "P:****");
        CUtils.LOGD(TAG, "T:" + v.getAsString("T"));
        CUtils.LOGD(TAG, "A:" + v.getAsString("A"));
        CUtils.LOGD(TAG, "gTime:" + v.getAsString("gTime"));
        CUtils.LOGD(TAG, "gCustom:" + v.getAsString("gCustom"));
        // the next ad's load resets mType, and it may come before the server's answer
        final String sRewardType = shared().mType;
        new NetworkTask(ssvUrl, v, new INetworkTask() {
            @Override
            public void OnNetworkResult(String result, int resultCode, String sData) {
                try {
                    JSONObject jObject = new JSONObject(result);

                    boolean bResult = jObject.getBoolean("result");

                    // An empty captured type is reported as "9".
                    String sType = sRewardType;
                    if (sType.equals("")) {
                        sType = "9";
                    }

                    // result true with code "0000" sends the type and step to the web page, and
                    // result true with another code shows only a toast. result false with a code
                    // other than "0000" shows a toast and sends "type,code", e.g. "2,0101"; result
                    // false with "0000" does nothing.
                    if (bResult) {
                        CUtils.LOGD(TAG, "onUserEarnedReward RESULT " + result);

                        String code = jObject.getString("code");
                        CUtils.LOGD(TAG, "code: " + code);
                        CUtils.LOGD(TAG, "mType: " + sType);
                        if (code.equals("0000")) {
                            shared().NotifyToWebRewarded(sType, shared().mStep);
                        } else {
                            CUtils.ShowToast("code : " + code);
                            CUtils.LOGD(TAG, "error code:" + code);
                        }
                    } else {
                        String code = jObject.getString("code");
                        if (!code.equals("0000")) {
                            CUtils.ShowToast("code : " + code);
                            CUtils.LOGD(TAG, "error code:" + code);
                            shared().NotifyToWebRewardedEx(sType + "," + code);
                        }
                    }
                } catch (JSONException e) {
                    // Reached when the response is not JSON or lacks result or code; the user sees
                    // the exception message and the web page gets nothing.
                    e.printStackTrace();
                    CUtils.LOGD(TAG, e.getMessage());
                    CUtils.ShowToast(e.getMessage());
                }

            }
        }, -1, "").execute();
    }

    /**
     * Posts to the UI thread, so it may be called from the reward callback on any thread; the web
     * page receives sData unchanged.
     */
    public void earnedRewardTerritoryN(final String sData) {
        CUtils.LOGD(TAG, "earnedRewardTerritoryN:" + sData);

        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppManager.shared().GetBaseMainActivity().SendToWebView("CMD_AD_REWARDED", sData);
            }
        });
    }

    /**
     * step is only logged; the message carries sData alone.
     */
    public void NotifyToWebRewarded(final String sData, String step) {
        CUtils.LOGD(TAG, "NotifyToWebRewarded sData:" + sData + ", step:" + step);

        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppManager.shared().GetBaseMainActivity().SendToWebView("CMD_AD_REWARDED", sData);
            }
        });
    }

    /**
     * Sends the same CMD_AD_REWARDED command; the failure is carried only in sData, which here is
     * "type,code".
     */
    public void NotifyToWebRewardedEx(final String sData) {
        CUtils.LOGD(TAG, "NotifyToWebRewardedEx sData:" + sData);

        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppManager.shared().GetBaseMainActivity().SendToWebView("CMD_AD_REWARDED", sData);
            }
        });
    }

    /**
     * Drops the loaded ad and the activity; Init must run again before the next load or show.
     */
    public void onDestroy() {
        if (mRewardedAd != null) {
            mRewardedAd = null;
        }

        if (mAct != null) {
            mAct = null;
        }
    }
}
