package com.dalvetra.lite.tygem;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The start command (not a test): starts the app in its host and hands the links of the system
 * property "links" (space separated) to the main WebView's client, printing what the app shows.
 */
public class AppHost extends AppTest {
    /**
     * Counts of page messages, toasts and dialogs already printed, so each settle prints only what
     * is new since the last one.
     */
    private int messages, toasts, dialogs;

    @Test
    public void run() {
        startApp();
        settle();
        // An unset or blank property splits into one empty string, which the check below skips.
        for (String url : System.getProperty("links", "").trim().split("\\s+")) {
            if (url.isEmpty()) continue;
            System.out.println("page -> " + url);
            link(url);
            settle();
        }
    }

    /** Lets answers and ad loads arrive, then prints what came of them. */
    private void settle() {
        // Twenty rounds of 100 ms looper time plus 50 ms real sleep, about one second of wall
        // time, so background answers can reach the main looper.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends settle early, and nothing is printed for that round.
                return;
            }
        }
        while (messages < pageMessages().size()) System.out.println("webview <- " + pageMessages().get(messages++));
        // Only the latest toast's text can be read, so if several toasts appeared since the last
        // settle, only the last one is printed.
        if (toasts < ShadowToast.shownToastCount()) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        toasts = ShadowToast.shownToastCount();
        while (dialogs < ShadowDialog.getShownDialogs().size()) {
            Dialog dialog = ShadowDialog.getShownDialogs().get(dialogs++);
            CharSequence text = dialog instanceof AlertDialog ? shadowOf((AlertDialog) dialog).getMessage() : "";
            System.out.println("dialog: " + dialog.getClass().getSimpleName() + " " + text + (dialog.isShowing() ? "" : " (closed)"));
        }
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            System.out.println("started: " + started + " " + started.getExtras());
        }
    }
}
