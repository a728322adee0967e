package com.dalvetra.lite.tygem;

import android.content.Intent;
import android.os.Bundle;

import com.dalvetra.commonlibrary.BaseMainActivity;
import com.dalvetra.commonlibrary.NoticeActivity;
import com.dalvetra.commonlibrary.constatns.ConstantsAd;
import com.dalvetra.commonlibrary.utils.CUtils;
import com.dalvetra.libadx.adx2.Adx2;
import com.dalvetra.libadx.adx2.BannerAd;
import com.dalvetra.libadx.adx2.InterstitialAd;
import com.dalvetra.libadx.adx2.rewardedad.adx.RewardedAdKatago;
import com.dalvetra.libadx.adx2.rewardedad.adx.RewardedAdStep;
import com.dalvetra.libfirebase.CFirebase;
import com.dalvetra.libgoogle.CGoogle;
import com.dalvetra.libgoogle.CSNSGoogle;
import com.dalvetra.libkakao.CSNSKakao;
import com.dalvetra.libnaver.CSNSNaver;
import com.dalvetra.librarytracker.CTracker;
import com.dalvetra.libtwitter.CSNSTwitter;

/**
 * MainActivity inherited from BaseMainActivity
 */
public class MainActivity extends BaseMainActivity {

    private static final String TAG = "[WebTygem] MainActivity";


    /**
     * SNS and service wrappers are initialised before super.onCreate, so anything the base class
     * triggers during creation finds them ready. Google sign-in comes after it: its client binds
     * to the activity's fragment manager, which super.onCreate attaches, and Play services' helper
     * for this activity would otherwise never start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 카카오톡 로그인
        CSNSKakao.shared().init(MainActivity.this, MainActivity.this);
        // 네이버 로그인
        CSNSNaver.shared().Init(MainActivity.this, MainActivity.this);
        // 트위터 공유
        CSNSTwitter.shared().Init(MainActivity.this);
        // 구글 플레이 서비스
        CGoogle.shared().Init(MainActivity.this);
        // 파이어베이스
        CFirebase.shared().Init(MainActivity.this);

        super.onCreate(savedInstanceState);
        // 구글 로그인
        CSNSGoogle.shared().Init(MainActivity.this, MainActivity.this, getString(R.string.default_web_client_id));
    }
    @Override
    protected void onDestroy() {

        // Ad singletons are released only when AdX is active, and each only if it was ever
        // created, so that shared() does not build a fresh instance just to destroy it.
        if (ConstantsAd.IsAdX()){

            // 광고 리소스 해제
            if (InterstitialAd.instance != null) {
                InterstitialAd.shared().onDestroy();
            }
            if (RewardedAdStep.instance != null) {
                RewardedAdStep.shared().onDestroy();
            }
            if (RewardedAdKatago.instance != null)
                RewardedAdKatago.shared().onDestroy();
            if (Adx2.instance != null)
                Adx2.shared().onDestroy();
        }

        // Ad resources are freed before the base class tears down the activity.
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Google sign-in results are forwarded after the base class has seen the result.
        CSNSGoogle.shared().OnActivityResult(requestCode, resultCode, data);
    }

    /**
     *  SignInGoogle
     *  구글 인증 wrapper
     *  CSNSGoogle 로 래핑
     *
     */
    @Override
    public void SignInGoogle() {
        CSNSGoogle.shared().SignIn();
    }
    /**
     *  SignOutGoogle
     *  구글 로그아웃 wrapper
     *  CSNSGoogle 로 래핑
     *
     */
    @Override
    public void SignOutGoogle() {
        CSNSGoogle.shared().SignOut();
    }

    /**
     *  SignInKAKAO
     *  카카오 인증 wrapper
     *
     */
    @Override
    public void SignInKAKAO() {
        CSNSKakao.shared().signIn();
    }
    /**
     *  SignOutKAKAO
     *  카카오 로그아웃 wrapper
     *
     */
    @Override
    public void SignOutKAKAO() {
        CSNSKakao.shared().signOut();
    }
    /**
     *  SignInNaver
     *  네이버 인증 wrapper
     *
     */
    @Override
    public void SignInNaver() {
        CSNSNaver.shared().SignIn();
    }
    /**
     *  SignOutNaver
     *  네이버 로그아웃 wrapper
     *
     */
    @Override
    public void SignOutNaver() {
        CSNSNaver.shared().SignOut();
    }
    /**
     *  OnAnalystics
     *  Google Analytics 이벤트 전송
     *  @param :tracker_info = "click, 10", "like, 10"...etc
     *
     */
    @Override
    public void OnAnalystics(String tracker_info) {
        // Input must be exactly "category,value", e.g. "click, 10" gives "click" and " 10" with
        // the space kept. Extra or missing commas are logged and dropped; a null input throws.
        String[] mArrayStr = tracker_info.split(",");
        if (mArrayStr.length == 2)
            CTracker.shared().SendEventGoogleAnalytics(CTracker.FA, mArrayStr[0], mArrayStr[1]);
        else
            CUtils.LOGD("wrong data!");
    }

    @Override
    public void KakaoLink(String title, String link, String desc, String pcLink, String mobileLink, String subTitle) {
        CSNSKakao.shared().share(title, link, desc, pcLink, mobileLink, subTitle);
    }
    @Override
    public void TwitterShare(String message, String target_url) {
        CSNSTwitter.shared().Share(message, target_url);
    }
    @Override
    public void FirebaseInstanceToken() {
        CFirebase.shared().InstanceToken();
    }

    @Override
    public void CheckGooglePlayServices() {
        CGoogle.shared().CheckGooglePlayServices();
    }

    @Override
    public boolean OpenEventActivity(int idx, String url, String appId, String appPwd, String orgId) {
        // The base class decides whether the event page may open; only then is the notice screen
        // started with these extras.
        if(!super.OpenEventActivity(idx, url, appId, appPwd, orgId))
            return false;

        Intent intent = new Intent(this, NoticeActivity.class);
        intent.putExtra("idx", idx);
        intent.putExtra("url", url);
        intent.putExtra("appid", appId);
        intent.putExtra("apppwd", appPwd);
        intent.putExtra("org_id", orgId);
        this.startActivity(intent);
        return true;
    }


    @Override
    public void OnADInit() {
        if (ConstantsAd.IsAdX()){
            // 광고 초기화
            Adx2.shared().Init(this);
        }
    }

    @Override
    public void OnShowIntersAD() {
        super.OnShowIntersAD();

        if (ConstantsAd.IsAdX()){
            // 전면 광고 표시
            InterstitialAd.shared().showAd();
        }
    }

    @Override
    public void OnShowRewardAD(String sType) {
        super.OnShowRewardAD(sType);

        if (ConstantsAd.IsAdX()){
            // "9" selects the Katago rewarded ad and "1,0" the step rewarded ad; other values show
            // nothing. A null sType throws here.
            if (sType.equals("9")){
                RewardedAdKatago.shared().showAd();
            } else if (sType.equals("1,0")){
                RewardedAdStep.shared().showAdType(sType);
            }
        }
    }

    @Override
    public void OnShowStepRewardAD(String sStep) {
        super.OnShowStepRewardAD(sStep);

        if (ConstantsAd.IsAdX()){
            RewardedAdStep.shared().showAdStep(sStep);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 배너 보여주기
     */
    @Override
    public void OnShowBannerAdView() {
        CUtils.LOGD(TAG, "OnShowBannerAdView");
        // Unlike the other ad calls, banner show and hide do not check ConstantsAd.IsAdX().
        BannerAd.shared().showBannerAdView();
    }
    /**
     * 배너 숨기기
     */
    @Override
    public void OnHideBannerAdView() {
        CUtils.LOGD(TAG, "OnHideBannerAdView");
        BannerAd.shared().hideBannerAdView();
    }

    @Override
    public void OnADInitEx() {
    }
}
