/*
 * Shows AdMob rewarded video ads for the Katago reward and confirms each earned reward with the
 * app's server-side verification URL. A lazily created singleton holds the loaded ad, the activity
 * from Init, and the type and step strings. The static reward listener reaches that state only
 * through shared(). Init loads an ad, showAd plays it or starts a reload, and dismissing a shown
 * ad loads the next one. When the user earns a reward, the listener posts signed reward parameters
 * to the server and forwards the server's outcome to the web view as "type,code" via
 * NotifyToWebRewardedEx.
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

// SSV : ServerSideVerification

public class RewardVideoAdMobKatago{
    private static final String TAG = "ADX:RewardVideoAdMobKatago";
    private static RewardVideoAdMobKatago instance;
    /**
     * Holds an ad that is ready to show; null before the first load finishes and again once an ad
     * has started showing.
     */
    private RewardedAd mRewardedAd;
    private String adUnitId = ConstantsAd.GetAdX_AdMobRIDKatago();
    /**
     * The type and step strings select the ad number, type and amount sent to the server; "9" is
     * also the fallback used when the type is empty.
     */
    private String mType = "9";
    private String mStep = "0";
    private Activity mAct = null;
    /**
     * True while a load is in flight, so repeated loadAd calls from Init, showAd or dismissal
     * start only one request; both load callbacks clear it.
     */
    private boolean bRequesting = false;
    
    

    /**
     * Static, so every show call shares this one listener; it reads mType and mStep from the
     * singleton at reward time, not at show time.
     */
    static OnUserEarnedRewardListener userEarnRewardListener = new OnUserEarnedRewardListener()
    {
        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            // Handle the reward.
            CUtils.LOGD(TAG, "=== onUserEarnedReward ===");

            String N = CUtils.GetPrefString("TYGEM_NICK");
            String P = CUtils.GetPrefString("TYGEM_PW2");
            String GTime = CUtils.GetTimeStringForOurWebServer();
            // Joins ad number, nick and time with "^", then AES-encodes and URL-encodes the result
            // so it travels as one form value.
            String GCustom = String.format("%s^%s^%s",ConstantsAd.GetAdNum(shared().mType), N, GTime);
            GCustom = Constants.GetUrlEncode(AESCipher.Encode(GCustom));
            ContentValues params = new ContentValues();
            params.put("N", N);
            params.put("P", P);
            params.put("T", ConstantsAd.GetAdType(shared().mType));
            params.put("A", ConstantsAd.GetAdAmount(shared().mType, shared().mStep));
            params.put("gTime", GTime);
            params.put("gCustom", GCustom);

            String surl_ssv = ConstantsAd.GetSSVUrl();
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
                        // The reply must be JSON with a boolean "result" and a string "code"; a
                        // missing key or a non-JSON body throws JSONException, which only logs and
                        // shows the message as a toast.
                        JSONObject json = new JSONObject(result);
                        boolean bresult = json.getBoolean("result");
                        String mType;
                        if (shared().mType.equals("")){
                            mType = "9";// default type
                        }else{
                            mType = shared().mType;
                        }

                        // Outcomes: result true with code 0000 tells the web view, e.g. "9,0000";
                        // true with any other code only shows a toast; false with a non-0000 code
                        // shows a toast and tells the web view "9,<code>"; false with 0000 does
                        // nothing.
                        if (bresult == true) {
                            CUtils.LOGD(TAG, "onUserEarnedReward RESULT " + result);

                            String sCode = json.getString("code");

                            CUtils.LOGD(TAG, "code: " + sCode);
                            CUtils.LOGD(TAG, "mType: " + mType);
                            switch(sCode) {
                                case "0000":
                                    // success reward
                                    shared().NotifyToWebRewardedEx(mType + "," +  sCode);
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
                                shared().NotifyToWebRewardedEx(mType + "," +  sCode);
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
    };

    // Singleton pattern
    private RewardVideoAdMobKatago()
    {
    }

    /**
     * Creates the single instance on first call, with no locking, and returns the same one
     * afterwards.
     */
    public static RewardVideoAdMobKatago shared()
    {
        if( instance == null)
        {
            instance = new RewardVideoAdMobKatago();
        }
        return instance;
    }
    
    public void Init(Activity act) {
        if (!ConstantsAd.AD_ENABLE) return;

        // The activity is kept for loading, showing and posting to the UI thread, so Init must run
        // before loadAd or showAd.
        mAct = act;
        CUtils.LOGD(TAG, "Init");
        loadAd();
    }

    public void loadAd() {
        if (!ConstantsAd.AD_ENABLE_REWARD) return;
        if (bRequesting) return;
        
        CUtils.LOGD(TAG, "loadAd");
        bRequesting = true;

        // Request non-personalized ads when GDPR consent was denied.
        Bundle extras = new Bundle();
        // getResultGDPR gives an index into the consent-state enum; only the Denied state adds
        // npa=1, and every other state sends an empty extras bundle.
        if(ADXGDPR.ADXConsentState.values()[ADXGdprManager.getResultGDPR(mAct)] == ADXGDPR.ADXConsentState.ADXConsentStateDenied )
        {
            extras.putString("npa", "1");
        }

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        RewardedAd.load(mAct, adUnitId, adRequest,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        CUtils.LOGD(TAG, "RewardedAd onAdLoaded:" + rewardedAd.getAdUnitId());
                        bRequesting = false;
                        mRewardedAd = rewardedAd;
                        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                CUtils.LOGD(TAG, "onRewardedAdFailedToShow : " + adError.getCode());
                            }

                            // Clearing the ad once it shows keeps showAd from replaying it; until
                            // the next load completes, showAd reports no ads and starts a load.
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                mRewardedAd = null;
                                CUtils.LOGD(TAG, "onAdShowedFullScreenContent");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed; load the next ad.
                                CUtils.LOGD(TAG, "onAdDismissedFullScreenContent");

                                // Reloads after dismissal so an ad is ready for the next showAd;
                                // bRequesting turns this into a no-op if a load is already
                                // running.
                                loadAd();
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                                CUtils.LOGD(TAG, "onAdImpression");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        CUtils.LOGD(TAG, "onRewardedAdFailedToLoad : " + adError.getCode()+","+adError.getMessage());
                        bRequesting = false;
                    }
                });
        
    }

    public void showAd()
    {
        if (!ConstantsAd.AD_ENABLE_REWARD) return;
        
        CUtils.LOGD(TAG, "showAd");
        if (mRewardedAd != null) {
            CUtils.LOGD(TAG, "RAD is loaded.");
            // The reward outcome arrives later through the static listener, not through this call.
            mRewardedAd.show(mAct, userEarnRewardListener);
        } else {
            // With no ready ad, the user sees the NO_ADS text and a load starts, so a later tap
            // can succeed.
            CUtils.ShowToast(mAct.getString(R.string.NO_ADS));
            CUtils.LOGD(TAG, "The rewarded ad wasn't loaded yet.");
            loadAd();
        }
    }
    

    public void NotifyToWebRewardedEx(String sData)
    {
        CUtils.LOGD(TAG, "NotifyToWebRewardedEx sData:" + sData);
        // Posts to the UI thread so SendToWebView runs there, whatever thread delivers the server
        // reply; it relies on the activity set by Init.
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppManager.shared().GetBaseMainActivity().SendToWebView("CMD_AD_REWARDED", sData);
            }
        });
    }

    
    /**
     * Drops the ad and the activity; Init must be called again before loading or showing.
     */
    public void onDestroy() {
        if (mRewardedAd != null)
        {
            mRewardedAd = null;
        }
        if (mAct != null)
        {
            mAct = null;
        }
    }
}
