/*
 * Sets up the ADX ad SDK and, once it reports completion, initialises the interstitial, both
 * rewarded ads and the banner in that order, handing each the same WeakReference to the activity.
 * The class is a lazily created singleton. Everything is skipped when ConstantsAd.AD_ENABLE is
 * false, and onDestroy drops the activity reference so a late SDK callback sets nothing up.
 */
package com.dalvetra.libadx.adx2;

import android.app.Activity;

import com.adxcorp.ads.ADXConfiguration;
import com.adxcorp.ads.ADXSdk;
import com.adxcorp.gdpr.ADXGDPR;
import com.adxcorp.util.ADXLogUtil;
import com.dalvetra.commonlibrary.constatns.ConstantsAd;
import com.dalvetra.commonlibrary.utils.CUtils;
import com.dalvetra.libadx.adx2.rewardedad.adx.RewardedAdKatago;
import com.dalvetra.libadx.adx2.rewardedad.adx.RewardedAdStep;

import java.lang.ref.WeakReference;

public class Adx2 {
    private static final String TAG = "ADX2";

    public static Adx2 instance = null;

    /**
     * Created on the first call and reused afterwards; callers go through this because the
     * constructor is private.
     */
    public static Adx2 shared() {
        if (instance == null) {
            instance = new Adx2();
        }
        return instance;
    }

    private WeakReference<Activity> mAct;

    private Adx2() {}

    public void Init(Activity _context) {
        if (!ConstantsAd.AD_ENABLE) {
            return;
        }

        mAct = new WeakReference<>(_context);

        CUtils.LOGD(TAG, "Init");

        ADXLogUtil.setLogEnable(ConstantsAd.ADX_LOG_ENABLE);

        final ADXConfiguration configuration = new ADXConfiguration.Builder()
                .setAppId(ConstantsAd.GetAdx2_AppID())
                .setGdprType(ADXConfiguration.GdprType.POPUP_LOCATION)
                .build();

        ADXSdk.getInstance().initialize(mAct.get(), configuration, new ADXSdk.OnInitializedListener() {
            @Override
            public void onCompleted(boolean success, ADXGDPR.ADXConsentState adxConsentState) {
                CUtils.LOGD(TAG, "광고 초기화 완료");
                // onDestroy ran before the SDK answered: there is no activity to show ads in
                if (mAct == null) return;

                // 인터스티셜
                InterstitialAd.shared().Init(mAct);

                // Step 보상형
                RewardedAdStep.shared().Init(mAct);

                // 카타고 보상형
                RewardedAdKatago.shared().Init(mAct);

                // 배너
                BannerAd.shared().Init(mAct);
            }
        });
    }

    /**
     * Clears only this class's reference; the sub-ad singletons keep their own copies of the
     * WeakReference.
     */
    public void onDestroy() {

        if (mAct != null) {
            mAct = null;
        }
    }
}
