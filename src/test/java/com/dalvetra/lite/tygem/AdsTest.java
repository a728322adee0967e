package com.dalvetra.lite.tygem;

import static com.dalvetra.lite.tygem.PageBridgeTest.TO_PAGE;
import static com.dalvetra.lite.tygem.PageBridgeTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.adxcorp.ads.common.ADXGdprManager;
import com.dalvetra.commonlibrary.R;
import com.dalvetra.commonlibrary.constatns.ConstantsAd;
import com.dalvetra.libadx.adx2.rewardedad.admob.RewardVideoAdMob;
import com.dalvetra.libadx.adx2.rewardedad.admob.RewardVideoAdMobKatago;
import com.dalvetra.libadx.adx2.rewardedad.adx.RewardedAdStep;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

public class AdsTest extends AppTest {
    @Before
    public void start() {
        // Clearing these singletons stops each test from reusing an instance built in an earlier
        // test with another activity.
        ReflectionHelpers.setStaticField(RewardVideoAdMob.class, "instance", null);
        ReflectionHelpers.setStaticField(RewardVideoAdMobKatago.class, "instance", null);
        startApp();
        link("tygem://TygemLogin?id=player&pw=secret&svr=kr1&provider=0&org_id=org&nick=nick1&pip=0");
    }

    /** Lets the ads' loads, which take a second, complete. */
    private static void loadAds() {
        // idleFor advances the looper's virtual clock one second and runs everything that falls
        // due, with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private String lastMessage() {
        // The most recent message sent to the page; it throws if none was sent.
        return pageMessages().get(pageMessages().size() - 1);
    }

    private int bottomMargin() {
        return ((ViewGroup.MarginLayoutParams) webView.getLayoutParams()).bottomMargin;
    }

    @Test
    public void stepRewardIsCheckedByTheSsvServerAndReachesThePage() {
        View banner = activity.findViewById(com.dalvetra.libadx.R.id.banner_lite);
        assertTrue(banner instanceof com.adxcorp.ads.BannerAd);
        assertEquals(activity.findViewById(R.id.main_container), banner.getParent());
        // The WebView's bottom margin equals the banner's 50dp; at density 2 that is 100 pixels.
        assertEquals((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, activity.getResources().getDisplayMetrics()), bottomMargin());

        loadAds();
        link("tygem://ReqShowStepRewardAD?step=3");
        waitFor(() -> sent(TO_PAGE + "'CMD_AD_REWARDED'"));
        // The reward message carries the type "2", not the step 3 given in the link.
        assertEquals(TO_PAGE + "'CMD_AD_REWARDED','2')", lastMessage());
    }

    @Test
    public void katagoRewardAndItsRefusal() {
        loadAds();
        link("tygem://ReqShowRewardAD?sType=9");
        waitFor(() -> sent(TO_PAGE + "'CMD_AD_REWARDED'"));
        // An accepted Katago reward arrives as "9,0000", the type then a code. The refusal below
        // arrives as "9,9001", and code 9001 is also shown as a toast.
        assertEquals(TO_PAGE + "'CMD_AD_REWARDED','9,0000')", lastMessage());

        // a nick the reward request can't carry whole: the server refuses it
        link("tygem://TygemLogin?id=player&pw=secret&svr=kr1&provider=0&org_id=org&nick=a%26b&pip=0");
        loadAds();
        link("tygem://ReqShowRewardAD?sType=9");
        waitFor(() -> lastMessage().contains("9,9001"));
        assertEquals("code : 9001", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void territoryRewardNeedsNoServerAndOtherTypesShowNothing() {
        loadAds();
        link("tygem://ReqShowRewardAD?sType=1,0");
        // The territory type is answered at once, with no waitFor, because it needs no server
        // round trip.
        assertEquals(TO_PAGE + "'CMD_AD_REWARDED','1,0')", lastMessage());

        int before = pageMessages().size();
        link("tygem://ReqShowRewardAD?sType=5");
        // Type "5" sends the page nothing.
        assertEquals(before, pageMessages().size());
    }

    @Test
    public void adsNotLoadedYet() {
        link("tygem://ReqShowIntersAD");
        // Before any load, the interstitial reports "not ready" to the page, while the rewarded ad
        // shows the NO_ADS toast instead.
        assertEquals(TO_PAGE + "'CMD_AD_INTER_SHOW_BUT_NOT_READY','')", lastMessage());

        link("tygem://ReqShowRewardAD?sType=9");
        assertEquals(activity.getString(R.string.NO_ADS), ShadowToast.getTextOfLatestToast());

        loadAds();
        int before = pageMessages().size();
        link("tygem://ReqShowIntersAD");
        // Once loaded, the interstitial sends the page nothing, so its showing is checked through
        // the logged impression.
        assertEquals(before, pageMessages().size());
        assertTrue(logged("Interstitial onAdImpression"));

        // a load that failed keeps no later load from starting
        RewardedAdStep.shared().setAdUnitId("");
        RewardedAdStep.shared().loadAd();
        // idle runs only the work already due, so the failed load reports without advancing the
        // clock.
        shadowOf(Looper.getMainLooper()).idle();
        RewardedAdStep.shared().setAdUnitId(ConstantsAd.GetAdx2_RewaredAdID());
        link("tygem://ReqShowStepRewardAD?step=3");
        // Right after the unit id is restored, the show still finds no ad, because the failed load
        // left none ready; loadAds then supplies one.
        assertEquals(activity.getString(R.string.NO_ADS), ShadowToast.getTextOfLatestToast());
        loadAds();
        link("tygem://ReqShowStepRewardAD?step=3");
        waitFor(() -> sent(TO_PAGE + "'CMD_AD_REWARDED'"));
    }

    @Test
    public void bannerHidesShowsAndStaysHiddenForTheUserLevel() {
        loadAds();
        View banner = activity.findViewById(com.dalvetra.libadx.R.id.banner_lite);
        // The link names are spelled as the page sends them. Hiding sets the banner to GONE and
        // drops the WebView's margin to 0.
        link("tygem://hideBannderAd");
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, bottomMargin());
        link("tygem://showBannderAd");
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(bottomMargin() > 0);
        link("tygem://hideBannderAd");
        assertEquals(View.GONE, banner.getVisibility());

        // Logging in again with remove_banner_ad=1 keeps the banner GONE even when the page asks
        // to show it.
        link("tygem://TygemLogin?id=player&pw=secret&svr=kr1&provider=0&org_id=org&nick=nick1&pip=0&remove_banner_ad=1");
        link("tygem://showBannderAd");
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void adMobStepRewardReachesThePage() {
        RewardVideoAdMob.shared().Init(activity);
        loadAds();
        // The AdMob step reward is called directly rather than through a link, and it sends "2"
        // like the ADX path.
        RewardVideoAdMob.shared().showAdStep("3");
        loadAds(); // the next ad loads before the server answers
        waitFor(() -> sent(TO_PAGE + "'CMD_AD_REWARDED'"));
        assertEquals(TO_PAGE + "'CMD_AD_REWARDED','2')", lastMessage());

        RewardVideoAdMobKatago.shared().Init(activity);
        RewardVideoAdMobKatago.shared().showAd();
        // Init alone has not loaded the Katago ad, so the first show gives the NO_ADS toast.
        assertEquals(activity.getString(R.string.NO_ADS), ShadowToast.getTextOfLatestToast());
        loadAds();
        RewardVideoAdMobKatago.shared().showAd();
        waitFor(() -> lastMessage().contains("9,0000"));
    }

    @Test
    public void adMobTerritoryRewardAndDeniedConsent() {
        // The consent result 3 is stored before Init, and the test expects Init to log "npa=1".
        activity.getSharedPreferences(ADXGdprManager.PREFS, Context.MODE_PRIVATE).edit().putInt(ADXGdprManager.KEY_RESULT, 3).apply();
        RewardVideoAdMob.shared().Init(activity);
        assertTrue(logged("npa=1"));

        loadAds();
        RewardVideoAdMob.shared().showAdType("1,0");
        // idle is enough here because the territory reward needs no server answer.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TO_PAGE + "'CMD_AD_REWARDED','1,0')", lastMessage());
    }
}
