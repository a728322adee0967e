/*
 * Puts an ADX banner under the web view and lets callers show or hide it. Init picks the bet or
 * lite view id and layout from the package name, inflates that layout into the activity's
 * main_container ConstraintLayout and gives the web view a 50dp bottom margin. It then finds the
 * banner by id, attaches a listener and loads. showBannerAdView and hideBannerAdView switch the
 * banner between VISIBLE and GONE and set the web view's bottom margin to 50dp or 0 to match; both
 * rely on Init having stored the activity and banner. A stored preference flag keeps the banner
 * hidden.
 */
package com.dalvetra.libadx.adx2;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.dalvetra.commonlibrary.constatns.ConstantsAd;
import com.dalvetra.commonlibrary.utils.CUtils;
import com.dalvetra.libadx.R;

import java.lang.ref.WeakReference;

public class BannerAd {
    private static final String TAG = "ADX2:BannerAd";

    private static BannerAd instance;

    private com.adxcorp.ads.BannerAd mBannerAd;

    public static BannerAd shared() {
        if (instance == null) {
            instance = new BannerAd();
        }
        return instance;
    }

    private WeakReference<Activity> mAct;
    private BannerAd(){}

    // 패키지 명이 lite인지 아닌지 판단해서 배너의 id와 레이아웃을 결정한다.
    private int bannerBetId = R.id.banner_bet;
    private int bannerLiteId = R.id.banner_lite;

    private int bannerBetLayoutId = R.layout.banner_bet_layout;
    private int bannerLiteLauoutId = R.layout.banner_lite_layout;

    /**
     * Both start as the bet pair. Init switches both to the lite pair only when the package name
     * matches exactly, and the singleton keeps that switch.
     */
    int mBannerId = bannerBetId;
    int mBannerLayoutId = bannerBetLayoutId;

    public void Init(WeakReference<Activity> _context) {
        if (!ConstantsAd.AD_ENABLE_BANNER) {
            return;
        }

        // Stored first because addBannerLayout and the findViewById below read the activity
        // through it.
        mAct = _context;

        // ID에 따른 R id 정보를 변경하여야 한다.
        final String packageName = mAct.get().getApplicationContext().getPackageName();
        CUtils.LOGD(TAG, "packageName:" + packageName);
        if (packageName.equals("com.dalvetra.lite.tygem")) {
            mBannerId = bannerLiteId;
            mBannerLayoutId = bannerLiteLauoutId;
        }

        // The layout must be in the view tree before findViewById can return the banner, so this
        // call has to come first.
        addBannerLayout(mBannerId, mBannerLayoutId);

        // The view found here must be the ADX BannerAd type that the chosen layout declares under
        // mBannerId.
        mBannerAd = mAct.get().findViewById(mBannerId);
        mBannerAd.setBannerListener(new com.adxcorp.ads.BannerAd.BannerListener(){

            @Override
            public void onAdLoaded() {
                CUtils.LOGD(TAG, "ADX onAdLoaded");

                // Hides the banner as soon as an ad arrives when the user-level removal flag is
                // set, so such users never keep a loaded ad on screen.
                if (isRemoveBannerAdByUserLevel()) {
                    hideBannerAdView();
                }
            }

            @Override
            public void onAdError(int errorCode) {
                CUtils.LOGD(TAG, "ADX onAdError");

            }

            @Override
            public void onAdClicked() {
                CUtils.LOGD(TAG, "ADX onAdClicked");
            }

        });
        mBannerAd.loadAd();
    }

    public void onDestroy() {
        if (mBannerAd != null) {
            mBannerAd.destroy();
            mBannerAd = null;
        }

        if (mAct != null) {
            mAct = null;
        }
    }

    private void addBannerLayout(int _bannerID, int _bannerLayoutId) {
        ConstraintLayout constraintLayout = mAct.get().findViewById(com.dalvetra.commonlibrary.R.id.main_container);
        LayoutInflater layoutInflater = (LayoutInflater) mAct.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);

        // Inflated with no parent, so its size comes from the MATCH_PARENT width and WRAP_CONTENT
        // height passed to addView.
        View bannerElement = layoutInflater.inflate(_bannerLayoutId, null);
        constraintLayout.addView(bannerElement, layoutParams);

        WebView mWebView = mAct.get().findViewById(com.dalvetra.commonlibrary.R.id.webView);
        if (mWebView != null) {
            ViewGroup.MarginLayoutParams adParam;
            adParam = (ViewGroup.MarginLayoutParams) mWebView.getLayoutParams();
            // Converts 50dp to pixels by screen density and truncates: at density 2.0 this gives
            // 100 px, and at 2.625 it gives 131 px.
            adParam.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, mAct.get().getResources().getDisplayMetrics());
            mWebView.setLayoutParams(adParam);
        }

        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning copies the current constraints of the layout's children, including the banner
        // just added. applyTo therefore keeps them and only adds the link from the banner's top to
        // the bottom of R.id.webView.
        constraintSet.clone(constraintLayout);

        constraintSet.connect(_bannerID, ConstraintSet.TOP, R.id.webView, ConstraintSet.BOTTOM, 0);
        constraintSet.applyTo(constraintLayout);
    }

    /**
     * Only acts when the banner is GONE: the same banner shows again and the web view gets its
     * 50dp bottom margin back, so a later hide hides it again.
     */
    public void showBannerAdView() {

        if (isRemoveBannerAdByUserLevel()) {
            return;
        }

        if (mAct != null && mBannerAd != null) {
            if (mBannerAd.getVisibility() == View.GONE) {
                mBannerAd.setVisibility(View.VISIBLE);
                WebView mWebView = mAct.get().findViewById(com.dalvetra.commonlibrary.R.id.webView);
                ViewGroup.MarginLayoutParams adParam = (ViewGroup.MarginLayoutParams) mWebView.getLayoutParams();
                adParam.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, mAct.get().getResources().getDisplayMetrics());
                mWebView.setLayoutParams(adParam);
                CUtils.LOGD(TAG, "showBannerAdView");
            }
        }
    }

    /**
     * Does nothing when Init has not stored an activity, when no web view is found or when the
     * banner is already GONE, so repeated calls change nothing.
     */
    public void hideBannerAdView() {
        if (mAct != null) {
            WebView mWebView = mAct.get().findViewById(com.dalvetra.commonlibrary.R.id.webView);
            if (mWebView != null) {
                ViewGroup.MarginLayoutParams adParam = (ViewGroup.MarginLayoutParams) mWebView.getLayoutParams();

                if (mBannerAd != null && mBannerAd.getVisibility() != View.GONE) {
                    mBannerAd.setVisibility(View.GONE);
                    adParam.bottomMargin = 0;
                    mWebView.setLayoutParams(adParam);
                    CUtils.LOGD(TAG, "hideBannerAdView");
                }
            }
        }
    }

    /**
     * True only when the stored boolean preference is set. It blocks showBannerAdView and triggers
     * the hide in onAdLoaded.
     */
    private static boolean isRemoveBannerAdByUserLevel() {
        if (CUtils.GetPrefBoolean("PREF_REMOVE_BANNER_AD_BY_USER_LEVEL")) {
            return true;
        }
        return false;
    }
}
