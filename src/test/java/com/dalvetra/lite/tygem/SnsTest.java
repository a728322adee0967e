/*
 * Covers sign-in and sharing through Kakao, Naver, Google and Twitter, as driven from page links.
 * Sign-in ends on Main2Activity, the sign-up screen, when GameServers has no account for the
 * provider's uid. When an account is registered for that uid, it ends in a DO_LOGIN message to the
 * page. Sharing builds outside intents whose shape depends on the apps the shadow package manager
 * reports, so tests install packages, activities and services before sending the link. nextStarted
 * waits because several of these starts are not recorded at once.
 */
package com.dalvetra.lite.tygem;

import static com.dalvetra.lite.tygem.PageBridgeTest.TO_PAGE;
import static com.dalvetra.lite.tygem.PageBridgeTest.enc;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.dalvetra.commonlibrary.ActivityWebview;
import com.dalvetra.commonlibrary.Main2Activity;
import com.dalvetra.commonlibrary.R;
import com.dalvetra.commonlibrary.utils.CUtils;
import com.dalvetra.libnaver.CSNSNaver;
import com.nhn.android.naverlogin.OAuthLogin;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import gameserver.GameServers;

public class SnsTest extends AppTest {
    /**
     * A Kakao share link: title, image, description, PC and mobile links, all URL-encoded, plus
     * st=1; the mobile link carries side=b, which shows up again in the sharer's template.
     */
    static final String SHARE = "tygem://SNSShare?w=kakao&t=" + enc("기보 제목") + "&u=" + enc("https://img.example/board.png")
            + "&d=" + enc("설명") + "&pl=" + enc("https://www.example/kibo?no=1") + "&ml=" + enc("https://m.example/kibo?no=1&side=b") + "&st=1";

    @Before
    public void start() {
        startApp();
    }

    private Intent nextStarted() {
        // Waits through waitFor until some activity start has been recorded, then takes it off the
        // queue.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private void install(String packageName) {
        // Registers a package by name only, which is enough for code that asks whether an app is
        // installed.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void kakaoSignInOpensSignUpThenLogsInTheLinkedAccount() {
        link("tygem://SNSLogin?w=kakao");
        Intent signUp = nextStarted();
        assertEquals(Main2Activity.class.getName(), signUp.getComponent().getClassName());
        // The sign-up screen receives the clause page, the uid from Kakao and provider 3 as
        // strings, and the progress dialog is closed by then.
        assertEquals("https://client.gohall.example/sns/mobile/clause.html", signUp.getStringExtra("url"));
        assertEquals("3", signUp.getStringExtra("provider"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Registering the uid from the first attempt under provider 3 lets the second sign-in find
        // a linked account.
        GameServers.register(3, signUp.getStringExtra("uid"), "player", "pw2");
        link("tygem://SNSLogin?w=kakao");
        waitFor(() -> sent(TO_PAGE + "'DO_LOGIN'"));
        // A provider login sends an empty server and the provider number, stores the returned
        // password as TYGEM_PW2 and keeps the provider in SNS_LOGIN.
        assertTrue(pageMessages().contains(TO_PAGE + "'DO_LOGIN','{\"id\":\"player\",\"pw\":\"pw2\",\"svr\":\"\",\"provider\":3}')"));
        assertEquals("pw2", CUtils.GetPrefString("TYGEM_PW2"));
        assertEquals(3, CUtils.GetPrefInt("SNS_LOGIN"));
    }

    @Test
    public void kakaoTalkLoginWhenKakaoTalkIsInstalled() {
        install("com.kakao.talk");
        link("tygem://SNSLogin?w=kakao");
        // With KakaoTalk installed, the uid comes from the KakaoTalk login, which its kakaotalk-
        // prefix shows.
        assertTrue(nextStarted().getStringExtra("uid").startsWith("kakaotalk-"));
    }

    @Test
    public void signUpScreenPostsTheAccountAndStepsBack() {
        Intent intent = new Intent(activity, Main2Activity.class).putExtra("url", "https://client.gohall.example/sns/mobile/clause.html")
                .putExtra("uid", "u1").putExtra("provider", "4");
        Main2Activity signUp = Robolectric.buildActivity(Main2Activity.class, intent).setup().get();
        WebView view = signUp.findViewById(R.id.webView);
        // The uid and provider extras become the form body posted to the clause page.
        assertEquals("https://client.gohall.example/sns/mobile/clause.html POST uid=u1&provider=4", ((RecordingWebView) shadowOf(view)).loaded.get(0));

        shadowOf(view).setCanGoBack(true);
        // With history, back steps the page back and keeps the screen; without history, the back
        // button finishes it.
        signUp.onBackPressed();
        assertFalse(signUp.isFinishing());
        shadowOf(view).setCanGoBack(false);
        signUp.findViewById(R.id.btnBack).performClick();
        assertTrue(signUp.isFinishing());
    }

    @Test
    public void naverAndGoogleSignInAndTheirFailures() {
        link("tygem://SNSLogin?w=naver");
        Intent signUp = nextStarted();
        // Naver sign-in uses provider 4 and passes the current OAuthLogin access token as the uid.
        assertEquals("4", signUp.getStringExtra("provider"));
        assertEquals(OAuthLogin.getInstance().getAccessToken(activity), signUp.getStringExtra("uid"));

        // A failed Naver result clears the stored provider.
        CSNSNaver.shared().OnLoginResultNaver(false);
        assertEquals(0, CUtils.GetPrefInt("SNS_LOGIN"));

        CUtils.SetPrefInt("SNS_LOGIN", 1);
        link("tygem://SNSLogin?w=google");
        ShadowActivity.IntentForResult google = shadowOf(activity).getNextStartedActivityForResult();
        // Google sign-in starts an activity for result with request code 9001, and a canceled
        // result resets SNS_LOGIN from 1 to 0.
        assertEquals(9001, google.requestCode);
        shadowOf(activity).receiveResult(google.intent, Activity.RESULT_CANCELED, new Intent());
        assertEquals(0, CUtils.GetPrefInt("SNS_LOGIN"));
    }

    @Test
    public void oAuthAnswersOtherThanLinkedOrNew() {
        // Provider 3 with an empty body is neither a linked nor a new account: the interlock
        // failure toast shows, the provider is cleared and the progress dialog closes.
        activity.OnSNSResponse(3, true, "");
        waitFor(() -> ShadowToast.showedToast(activity.getString(R.string.FAIL_TYGEM_INTERLOCK)));
        assertEquals(0, CUtils.GetPrefInt("SNS_LOGIN"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A body that is not the expected answer is shown in a toast as it came.
        activity.OnNetworkResult("<html>", 0, "");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("<html>"));
    }

    @Test
    public void signOutOfEachProvider() {
        activity.SignOutKAKAO();
        // Kakao sign-out logs its success message.
        assertTrue(PageBridgeTest.logged("로그아웃 성공"));
        activity.SignOutGoogle();
        activity.SignOutNaver();
        // Naver sign-out asks first. The negative button dismisses the dialog without starting
        // anything. The positive one opens Naver's page and clears the access token.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.SignOutNaver();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("https://m.naver.com/aside", shadowOf(activity).getNextStartedActivity().getDataString());
        assertNull(OAuthLogin.getInstance().getAccessToken(activity));
    }

    @Test
    public void kakaoShareOpensTheWebSharerWithoutKakaoTalk() {
        link(SHARE);
        Intent sharer = nextStarted();
        assertEquals(Intent.ACTION_VIEW, sharer.getAction());
        Uri uri = sharer.getData();
        assertEquals("sharer.kakao.com", uri.getHost());
        String template = uri.getQueryParameter("template_json");
        // The template carries the title, and the mobile link's query parameters appear as JSON
        // fields, as "side":"b" shows.
        assertTrue(template.contains("기보 제목"));
        assertTrue(template.contains("\"side\":\"b\""));

        // a browser with Custom Tabs opens the sharer, once
        ComponentName tabs = new ComponentName("com.example.browser", "com.example.browser.TabsService");
        shadowOf(activity.getPackageManager()).addServiceIfNotPresent(tabs);
        shadowOf(activity.getPackageManager()).addIntentFilterForService(tabs, new IntentFilter("android.support.customtabs.action.CustomTabsService"));
        link(SHARE);
        assertEquals("sharer.kakao.com", nextStarted().getData().getHost());
        // The empty queue confirms that only one activity was started for the share.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void kakaoShareGoesToKakaoTalkWhenInstalled() {
        install("com.kakao.talk");
        link(SHARE);
        Intent talk = nextStarted();
        // With KakaoTalk installed, the share goes to that package as a kakaolink address instead
        // of the web sharer.
        assertEquals("com.kakao.talk", talk.getPackage());
        assertEquals("kakaolink", talk.getData().getScheme());
    }

    @Test
    public void twitterShareUsesTheAppOrTheWebIntent() {
        // Without the Twitter app, the share opens the web tweet intent with the encoded title and
        // mobile link.
        link("tygem://SNSShare?w=twitter&t=" + enc("첫 수") + "&ml=" + enc("https://m.example/k?no=1"));
        assertEquals("https://twitter.com/intent/tweet?text=" + enc("첫 수") + "&url=" + enc("https://m.example/k?no=1"),
                nextStarted().getDataString());

        install("com.twitter.android");
        ComponentName twitter = new ComponentName("com.twitter.android", "com.twitter.android.StartActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(twitter);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(twitter, launcher);
        // Once the app is installed with a launcher activity, a chooser wraps a send intent whose
        // text is the title, a space and the mobile link.
        link("tygem://SNSShare?w=twitter&t=" + enc("첫 수") + "&ml=" + enc("https://m.example/k?no=1"));
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("첫 수 https://m.example/k?no=1", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareFromThePageScreenGoesThroughTheMainActivity() {
        Intent intent = new Intent(activity, ActivityWebview.class).putExtra("idx", 1).putExtra("url", "https://client.gohall.example/game");
        ActivityWebview page = Robolectric.buildActivity(ActivityWebview.class, intent).setup().get();
        WebView view = page.findViewById(R.id.webView);
        // without w nothing is shared, on either screen
        assertTrue(link("tygem://SNSShare?t=x"));
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "tygem://SNSShare?t=x"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // st=2 sent from the page screen is expected to start the sharer, read here from the main
        // activity's queue of started activities.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, SHARE.replace("st=1", "st=2")));
        Intent sharer = nextStarted();
        assertEquals("sharer.kakao.com", sharer.getData().getHost());
    }
}
