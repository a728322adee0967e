/*
 * Sets up Google Analytics and Firebase Analytics once through one shared instance and sends
 * simple category and action events to one of them. Init stores the context and must run first. It
 * creates the GA instance, builds the GA tracker only when a region check yields a tracker ID, and
 * fetches the Firebase instance. SendEventGoogleAnalytics then routes by the GA or FA selector,
 * turning category and action into a GA event or a Firebase select_content event.
 */
package com.dalvetra.librarytracker;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalvetra.commonlibrary.constatns.Constants;
import com.dalvetra.commonlibrary.utils.CUtils;

public class CTracker
{
    /**
     * Selector values for SendEventGoogleAnalytics; any other value only logs a debug message.
     */
    public static final int GA = 1;
    public static final int FA = 2;

    public static Tracker mTrackerGA;
    public static GoogleAnalytics mGoogleAnalytics;
    public static FirebaseAnalytics mFirebaseAnalytics;

    private Context mCtx = null;

    private static final CTracker instance = new CTracker();

    private CTracker() { }

    public void Init(Context ctx)
    {
        mCtx = ctx;

        InitTracker();
    }

    private void InitTracker()
    {
        // Google Analytics (GA)
        mGoogleAnalytics = GoogleAnalytics.getInstance(mCtx);
        // Queued hits are dispatched every 1800 seconds, that is every 30 minutes.
        mGoogleAnalytics.setLocalDispatchPeriod(1800);

        mTrackerGA = GetTrackerGA();

        // Firebase
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mCtx);
    }

    synchronized public Tracker GetTrackerGA()
    {
        // The tracker is built once and cached in the static field, so later calls return the same
        // object.
        if (mTrackerGA == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(mCtx);

            String trackerId = "";

            if (Constants.IsKorea()) {
                trackerId = "UA-00000000-1";
            } else if (Constants.IsKoreaLite()) {
                trackerId = "UA-00000000-2";
            }

            // Outside both regions no tracker is created and null is returned, so mTrackerGA stays
            // null and GA events are skipped by SendEventGoogleAnalytics.
            if (trackerId.equals(""))
               return null;

            mTrackerGA = analytics.newTracker(trackerId);

            // 캐치되지 않은 exception 감시 여부
            mTrackerGA.enableExceptionReporting(true);
            mTrackerGA.enableAdvertisingIdCollection(true);
            mTrackerGA.enableAutoActivityTracking(true);
        }

        return mTrackerGA;
    }

    public synchronized FirebaseAnalytics GetTrackerFA() {
        return mFirebaseAnalytics;
    }

    public void SendEventGoogleAnalytics(int tracker, String category, String action)
    {
        if (tracker == CTracker.GA) {
            if (mTrackerGA == null)
                return;

            mTrackerGA.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .build());

        } else if (tracker == CTracker.FA) {
            FirebaseAnalytics mFirebaseAnalytics = GetTrackerFA();

            Bundle bundle = new Bundle();
            // The action becomes the item ID and the category the content type; for example,
            // category "menu" with action "open" logs select_content with item_id "open" and
            // content_type "menu".
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, action);
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, category);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        } else {
            CUtils.LOGD("You didn't select for tracker.");
        }
    }

    public static CTracker shared() { return instance; }
}
