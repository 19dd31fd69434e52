package com.teldadex.dailyprayers.app;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.a.c;
import com.google.android.gms.a.l;
import com.teldadex.dailyprayers.R;

import java.util.HashMap;

/**
 * Application subclass that exposes its own context statically once onCreate has run.
 */
public class App extends Application {
    HashMap<TrackerId, l> trackers = new HashMap<TrackerId, l>();
    public static int launchCount = 0;
    private static Context sharedContext;

    /**
     * Returns null if called before onCreate.
     */
    public static Context getAppContext() {
        return sharedContext;
    }

    /**
     * Synchronized so concurrent callers build at most one tracker per id. Later calls return the
     * cached one.
     */
    public synchronized l getTracker(TrackerId trackerId) {
        if (!trackers.containsKey(trackerId)) {

            c analytics = c.a(this);
            analytics.d().a(0);
            l t;
            // Any id other than APP and GLOBAL falls back to the ecommerce configuration.
            if (trackerId == TrackerId.APP_TRACKER) {
                t = analytics.a("*");
            } else if (trackerId == TrackerId.GLOBAL_TRACKER) {
                t = analytics.a(R.xml.global_tracker);
            } else {
                t = analytics.a(R.xml.ecommerce_tracker);
            }
            t.c(true);
            trackers.put(trackerId, t);
        }
        return trackers.get(trackerId);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        sharedContext = this;
    }
}
