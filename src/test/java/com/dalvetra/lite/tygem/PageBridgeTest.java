package com.dalvetra.lite.tygem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalvetra.commonlibrary.ActivityWebview;
import com.dalvetra.commonlibrary.Main2Activity;
import com.dalvetra.commonlibrary.R;
import com.dalvetra.commonlibrary.utils.CUtils;
import com.dalvetra.libadx.adx2.Adx2;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class PageBridgeTest extends AppTest {
    /**
     * Prefix of every message the app sends into the page; the command name and its argument
     * follow as single-quoted strings.
     */
    static final String TO_PAGE = "javascript:G_VAR.MAIN_APP.OnRecvFromMobile(";
    static final String PAGE_URL = "https://client.gohall.example/notice/1.html?no=7";

    static String enc(String text) {
        // Encodes values so that an address can travel as a query parameter of a link; spaces
        // become plus signs.
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    static boolean logged(String text) {
        // True when any log entry recorded so far contains the text; tests call it directly or
        // inside waitFor.
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains(text));
    }

    @Before
    public void start() {
        startApp();
    }

    @Test
    public void readyLoginSendsTheVersionThenLogsInWithTheStoredAccount() {
        CUtils.SetPrefString("TYGEM_ID", "player");
        CUtils.SetPrefString("TYGEM_PW", "secret");
        CUtils.SetPrefString("TYGEM_SVR", "kr1");

        link("tygem://ReadyLogin");

        // Two separate messages are expected: the version, and then the login, whose argument is a
        // JSON object built from the stored preferences.
        assertTrue(pageMessages().contains(TO_PAGE + "'CMD_AOS_VERSION','335')"));
        assertTrue(pageMessages().contains(TO_PAGE + "'DO_LOGIN','{\"id\":\"player\",\"pw\":\"secret\",\"svr\":\"kr1\",\"provider\":0}')"));

        // a quote, a backslash and a percent sign reach the page's script as stored
        CUtils.SetPrefString("TYGEM_PW", "a\"b\\c%41");
        link("tygem://ReadyLogin");
        // Trace: the quote is escaped for JSON and again for the script, ending as two backslashes
        // and a quote. The backslash ends as four backslashes. The percent sign becomes %25
        // because a javascript: address is percent-decoded before it runs.
        assertTrue(pageMessages().contains(TO_PAGE + "'DO_LOGIN','{\"id\":\"player\",\"pw\":\"a\\\\\"b\\\\\\\\c%2541\",\"svr\":\"kr1\",\"provider\":0}')"));
    }

    @Test
    public void autoLoginNeedsAStoredAccountOrSignsInWithTheStoredProvider() {
        CUtils.SetPrefString("TYGEM_ID", "player");
        link("tygem://ReadyLogin");
        // An id without a stored password sends no login.
        assertFalse(sent(TO_PAGE + "'DO_LOGIN'"));

        // With provider 3 stored, ReadyLogin signs in with that provider instead, and this ends on
        // the sign-up screen with provider "3".
        CUtils.SetPrefInt("SNS_LOGIN", 3);
        link("tygem://ReadyLogin");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent signUp = shadowOf(activity).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), signUp.getComponent().getClassName());
        assertEquals("3", signUp.getStringExtra("provider"));
    }

    @Test
    public void tygemLoginStoresTheLoginAndLoginTryResetsTheProvider() {
        // A plain login stores every field, with the password under both TYGEM_PW and TYGEM_PW2.
        link("tygem://TygemLogin?id=player&pw=secret&svr=kr1&provider=0&org_id=org&nick=nick1&pip=1");
        assertEquals("player", CUtils.GetPrefString("TYGEM_ID"));
        assertEquals("secret", CUtils.GetPrefString("TYGEM_PW"));
        assertEquals("secret", CUtils.GetPrefString("TYGEM_PW2"));
        assertEquals("kr1", CUtils.GetPrefString("TYGEM_SVR"));
        assertEquals("nick1", CUtils.GetPrefString("TYGEM_NICK"));
        assertEquals("1", CUtils.GetPrefString("TYGEM_PIP"));

        // With a provider other than 0, the id and password are cleared and the provider is kept
        // in SNS_LOGIN instead.
        link("tygem://TygemLogin?id=kid&pw=token&svr=kr2&provider=3&org_id=org&nick=nick2&pip=0");
        assertEquals("", CUtils.GetPrefString("TYGEM_ID"));
        assertEquals("", CUtils.GetPrefString("TYGEM_PW"));
        assertEquals(3, CUtils.GetPrefInt("SNS_LOGIN"));

        // TygemLoginTry resets the stored provider to 0.
        link("tygem://TygemLoginTry");
        assertEquals(0, CUtils.GetPrefInt("SNS_LOGIN"));
    }

    @Test
    public void logLinksAndVersionToast() {
        // The data value holds exactly one comma, so no wrong-data line is logged.
        link("tygem://TygemLog?data=" + enc("기보공유,테스트"));
        assertFalse(logged("wrong data!"));

        link("tygem://TygemMyLog?msg=hello");
        assertTrue(logged("###### Log from WebApp : hello"));

        link("tygem://ShowVersion?pres=1&mres=2");
        // The toast lists the app, web and file versions, followed by the pres and mres values
        // taken from the link.
        assertEquals("AppVer : 3.35.102\n WebVer : 1\n FileVer : 102\n pres : 1\n mres : 2", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void analyticsDataNeedsExactlyOneComma() {
        link("tygem://TygemLog?data=" + enc("a,b,c"));
        assertTrue(logged("wrong data!"));
    }

    @Test
    public void parsingSplitsPairsAndSkipsPartsWithoutValue() {
        Map<String, String> expected = new HashMap<>();
        expected.put("a", "1");
        expected.put("c", "x=y");
        // b has no '=' and is dropped, and c splits only at its first '=' so its value stays
        // "x=y"; a string without '=' gives an empty map.
        assertEquals(expected, CUtils.Parsing("a=1&b&c=x=y"));
        assertTrue(CUtils.Parsing("tygem://ReqShowIntersAD").isEmpty());
    }

    @Test
    public void webUrlOpensThePageScreenWhoseBackStepsThroughHistory() {
        // idx selects the screen title and url selects the page; idx 1 gives the notice title.
        link("tygem://TygemWebURL?idx=1&url=" + enc(PAGE_URL));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityWebview.class.getName(), intent.getComponent().getClassName());
        assertEquals(PAGE_URL, intent.getStringExtra("url"));

        ActivityWebview page = Robolectric.buildActivity(ActivityWebview.class, intent).setup().get();
        assertEquals(page.getString(R.string.title_notice), ((TextView) page.findViewById(R.id.txtTitleName)).getText().toString());
        WebView pageView = page.findViewById(R.id.webView);
        assertEquals(PAGE_URL, shadowOf(pageView).getLastLoadedUrl());

        // With history, the back button steps back one page and keeps the screen; without history,
        // the back key finishes it.
        shadowOf(pageView).setCanGoBack(true);
        page.findViewById(R.id.btnBack).performClick();
        assertEquals(1, shadowOf(pageView).getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadowOf(pageView).setCanGoBack(false);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageScreenTitleByIdxAndNoShowToday() throws Exception {
        // idx 2 gives the news title, and an unknown idx such as 5 leaves the title empty.
        Intent news = new Intent(activity, ActivityWebview.class).putExtra("idx", 2).putExtra("url", PAGE_URL);
        ActivityWebview page = Robolectric.buildActivity(ActivityWebview.class, news).setup().get();
        assertEquals(page.getString(R.string.title_news), ((TextView) page.findViewById(R.id.txtTitleName)).getText().toString());

        Intent other = new Intent(activity, ActivityWebview.class).putExtra("idx", 5).putExtra("url", PAGE_URL);
        page = Robolectric.buildActivity(ActivityWebview.class, other).setup().get();
        assertEquals("", ((TextView) page.findViewById(R.id.txtTitleName)).getText().toString());

        WebView pageView = page.findViewById(R.id.webView);
        // Closing for today records the day under the page's address in EVENT_ONCE_NEW, the record
        // the event popup checks, and finishes the screen.
        assertTrue(shadowOf(pageView).getWebViewClient().shouldOverrideUrlLoading(pageView, "tygem://popCloseNoShowToday"));
        assertEquals(CUtils.GetDayString(), new JSONObject(CUtils.GetPrefString("EVENT_ONCE_NEW")).getString(PAGE_URL));
        assertTrue(page.isFinishing());
    }

    @Test
    public void linksOpenOutsideOrAreSwallowed() {
        link("tygem://popOpenBrowser?url=" + enc("https://www.goportal.example/a?b=1"));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.goportal.example/a?b=1", browser.getDataString());

        // Without url, nothing is started.
        link("tygem://popOpenBrowser");
        assertNull(shadowOf(activity).getNextStartedActivity());

        // bet_info opens a fixed address, and an ordinary web address is handed to an outside
        // viewer instead of loading in the page.
        link("tygem://bet_info");
        assertEquals("http://www.goportal.example", shadowOf(activity).getNextStartedActivity().getDataString());

        link("https://other.example/page");
        assertEquals("https://other.example/page", shadowOf(activity).getNextStartedActivity().getDataString());

        // no app for the address: nothing opens
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The link still reports handled, so the missing viewer does not surface as an exception.
        assertTrue(link("tygem://popOpenBrowser?url=" + enc("nosuchapp://x")));

        // An unknown tygem command is consumed and starts nothing.
        assertTrue(link("tygem://NoSuchCommand?x=1"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        link("tygem://tgmall");
        assertEquals("준비 중입니다.", ShadowToast.getTextOfLatestToast());

        link("tygem://Exit");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyAndLifecycleTellThePage() {
        // The back key is consumed and forwarded to the page as BACK_BUTTON instead of closing the
        // activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(pageMessages().contains(TO_PAGE + "'BACK_BUTTON','')"));
        assertFalse(activity.isFinishing());

        controller.pause();
        assertEquals(TO_PAGE + "'STATE_PAUSE')", pageMessages().get(pageMessages().size() - 1));
        controller.resume();
        assertEquals(TO_PAGE + "'STATE_RESUME')", pageMessages().get(pageMessages().size() - 1));
        // The Google Play services toast is awaited so that the work started on resume has
        // finished before the dialog checks below.
        waitFor(() -> "Google Play services upgrade required".equals(ShadowToast.getTextOfLatestToast()));

        // The latest dialog is the progress dialog, still showing; destroying the activity and
        // then idling the looper is expected to dismiss it.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        controller.pause().stop();
        Adx2.shared().Init(activity); // the ad SDK answers after the destroy
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isShowing());
    }
}
