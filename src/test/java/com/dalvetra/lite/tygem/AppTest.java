package com.dalvetra.lite.tygem;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.webkit.WebView;

import com.dalvetra.commonlibrary.constatns.Constants;
import com.dalvetra.commonlibrary.constatns.ConstantsPop;
import com.dalvetra.libadx.adx2.Adx2;
import com.dalvetra.libadx.adx2.InterstitialAd;
import com.dalvetra.libadx.adx2.rewardedad.adx.RewardedAdKatago;
import com.dalvetra.libadx.adx2.rewardedad.adx.RewardedAdStep;
import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

import gameserver.GameServers;

/**
 * The host's part: the servers' stand-in, Firebase's provider, the app's start, and links handed
 * to the main WebView's client as the page sends them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Read when the class loads, before any test assigns GameServers.config, so every setup can
     * put it back.
     */
    public static final String DEFAULT_CONFIG = GameServers.config;

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected WebView webView;

    @Before
    public void setUpHost() throws Exception {
        GameServers.start();
        // Tests assign the config and register accounts; resetting both here keeps one test's
        // server state out of the next.
        GameServers.config = DEFAULT_CONFIG;
        GameServers.accounts.clear();
        // a new process each start: no popup checked yet and no ad singletons
        ConstantsPop.EVENT_SHOW = 0;
        Adx2.instance = null;
        InterstitialAd.instance = null;
        RewardedAdStep.instance = null;
        RewardedAdKatago.instance = null;
        // The app checks these permissions before it goes online.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        // Runs Firebase's init provider so FirebaseApp exists before the activity starts;
        // tearDownHost clears it again.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.dalvetra.lite.tygem.firebaseinitprovider");
    }

    @After
    public void tearDownHost() {
        // Without this, the next setUpHost would find the previous test's FirebaseApp still
        // registered.
        FirebaseApp.clearInstancesForTest();
    }

    /** Starts the launcher activity and waits until the web app's address is loaded or the start failed. */
    protected MainActivity startApp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        webView = activity.getWebView();
        // Start ends either way: the address reached the WebView, or the dialog shown while
        // starting was closed.
        waitFor(() -> sent(Constants.WEB_APP_URL) || !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    /** Everything the main WebView was given: the web app's address, then the page's messages. */
    protected List<String> pageMessages() {
        // The cast holds only while RecordingWebView is the shadow in use for WebView; otherwise
        // it throws ClassCastException.
        return ((RecordingWebView) Shadow.extract(webView)).loaded;
    }

    /** Whether the main WebView was given an address or message that starts so. */
    protected boolean sent(String start) {
        return pageMessages().stream().anyMatch(m -> m.startsWith(start));
    }

    protected boolean link(String url) {
        // Returns whether the client took the link, then idles so the work it posted runs before
        // the caller checks.
        boolean handled = shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        shadowOf(Looper.getMainLooper()).idle();
        return handled;
    }

    /** Runs the main looper until the condition holds, while background work answers. */
    public static void waitFor(BooleanSupplier condition) {
        // A ten-second wall-clock limit; the sleep below gives background threads time to answer.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
