/*
 * Drives the event popup from login to its notice screen: each test serves a config through
 * GameServers, starts the app, hands the page's login link to the main WebView's client and
 * inspects the activity that login starts. The popup opens only when the config's flag is on, the
 * present lies inside its start and end window, the popup was not yet checked in this process, and
 * the day was not hidden for that address. NoticeActivity is also built directly, so the links its
 * own WebView client handles can be tested.
 */
package com.dalvetra.lite.tygem;

import static com.dalvetra.lite.tygem.PageBridgeTest.enc;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dalvetra.commonlibrary.NoticeActivity;
import com.dalvetra.commonlibrary.R;
import com.dalvetra.commonlibrary.constatns.ConstantsPop;
import com.dalvetra.commonlibrary.utils.CUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import gameserver.GameServers;

public class EventPopupTest extends AppTest {
    static final String EVENT_URL = "https://client.gohall.example/event/today.html";
    static final String LOGIN = "tygem://TygemLogin?id=player&pw=secret&svr=kr1&provider=0&org_id=org&nick=nick1&pip=0";

    /**
     * Builds a config whose event_popup block carries the flag, the fixed EVENT_URL and the window
     * bounds as 14-digit numbers; the tests pair a bound far in the past with one far ahead to
     * cover the present.
     */
    static String config(boolean on, long start, long end) {
        return "{\"web_version\":1,\"event_popup\":{\"on\":" + on + ",\"url\":\"" + EVENT_URL + "\",\"start\":" + start + ",\"end\":" + end + "}}";
    }

    /**
     * Resetting EVENT_SHOW and setting the config before startApp lets one test log in several
     * times, each as a first check against a new config; the result is null when login starts no
     * activity.
     */
    private Intent loginWith(String config) {
        ConstantsPop.EVENT_SHOW = 0;
        GameServers.config = config;
        startApp();
        link(LOGIN);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Builds the notice screen with empty credentials so its links can be tested without going
     * through login.
     */
    private NoticeActivity noticeScreen() {
        Intent intent = new Intent(activity, NoticeActivity.class).putExtra("idx", 0).putExtra("url", EVENT_URL)
                .putExtra("appid", "").putExtra("apppwd", "").putExtra("org_id", "");
        return Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
    }

    @Test
    public void firstLoginInsideTheWindowOpensTheNoticeScreen() {
        Intent intent = loginWith(config(true, 20000101000000L, 29991231235959L));
        assertEquals(NoticeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(EVENT_URL, intent.getStringExtra("url"));

        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
        assertEquals(notice.getString(R.string.title_notice_popup), ((TextView) notice.findViewById(R.id.txtTitleName)).getText().toString());
        WebView view = notice.findViewById(R.id.webView);
        // The page is posted, not loaded: appid and apppwd form the body, empty here, and org_id
        // is not part of it.
        assertEquals(EVENT_URL + " POST appid=&apppwd=", ((RecordingWebView) shadowOf(view)).loaded.get(0));

        // EVENT_SHOW is not reset before this second login, so the same process opens no second
        // popup.
        link(LOGIN);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void hiddenTodayOutsideTheWindowOrOffOpensNothing() throws Exception {
        // EVENT_ONCE_NEW maps an event address to the day it was hidden; today's day string stored
        // for EVENT_URL suppresses the popup.
        CUtils.SetPrefString("EVENT_ONCE_NEW", new JSONObject().put(EVENT_URL, CUtils.GetDayString()).toString());
        assertNull(loginWith(config(true, 20000101000000L, 29991231235959L)));
        CUtils.SetPrefString("EVENT_ONCE_NEW", "");

        assertNull(loginWith(config(true, 29990101000000L, 29991231235959L)));
        assertNull(loginWith(config(false, 20000101000000L, 29991231235959L)));
        // With the hidden mark cleared and the wide window back, the popup opens again, so the two
        // nulls before it came from the late window and the off flag.
        assertTrue(loginWith(config(true, 20000101000000L, 29991231235959L)) != null);
    }

    @Test
    public void noticeScreenLinks() throws Exception {
        startApp();
        NoticeActivity notice = noticeScreen();
        WebView view = notice.findViewById(R.id.webView);
        WebViewClient client = shadowOf(view).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(view, "tygem://popOpenBrowser?url=" + enc("https://www.goportal.example/e?id=3")));
        assertEquals("https://www.goportal.example/e?id=3", shadowOf(notice).getNextStartedActivity().getDataString());
        assertTrue(client.shouldOverrideUrlLoading(view, "tygem://popOpenBrowser"));
        assertNull(shadowOf(notice).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checks on, an address that no app can open still counts as handled.
        assertTrue(client.shouldOverrideUrlLoading(view, "tygem://popOpenBrowser?url=" + enc("nosuchapp://x")));

        shadowOf(view).setCanGoBack(true);
        notice.findViewById(R.id.btnBack).performClick();
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        shadowOf(view).setCanGoBack(false);

        // Closing for today stores today's day under the screen's address in EVENT_ONCE_NEW, the
        // same record that hides the popup at login, and then finishes the screen.
        assertTrue(client.shouldOverrideUrlLoading(view, "tygem://popCloseNoShowToday"));
        assertEquals(CUtils.GetDayString(), new JSONObject(CUtils.GetPrefString("EVENT_ONCE_NEW")).getString(EVENT_URL));
        assertTrue(notice.isFinishing());

        NoticeActivity another = noticeScreen();
        WebView anotherView = another.findViewById(R.id.webView);
        assertFalse(another.isFinishing());
        assertTrue(shadowOf(anotherView).getWebViewClient().shouldOverrideUrlLoading(anotherView, "tygem://popClose"));
        assertTrue(another.isFinishing());
    }
}
