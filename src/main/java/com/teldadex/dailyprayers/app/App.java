/*
 * Application subclass that publishes itself through a static context and hands out Google
 * Analytics trackers. getAppContext() returns null until onCreate has run. getTracker builds at
 * most one tracker per TrackerId and caches it in the map, and it is synchronized so that
 * concurrent first calls for an id create only one.
 */
package com.teldadex.dailyprayers.app;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.teldadex.dailyprayers.R;

import java.util.HashMap;

public class App extends Application {
    HashMap<TrackerId, Tracker> trackers = new HashMap<TrackerId, Tracker>();
    public static int launchCount = 0;
    private static Context sharedContext;

    public static Context getAppContext() {
        return sharedContext;
    }

    public synchronized Tracker getTracker(TrackerId trackerId) {
        if (!trackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analytics.getLogger().setLogLevel(0);
            Tracker t;
            // APP_TRACKER is built from a property id string; GLOBAL_TRACKER and every other id
            // use an XML configuration.
            if (trackerId == TrackerId.APP_TRACKER) {
                t = analytics.newTracker("*");
            } else if (trackerId == TrackerId.GLOBAL_TRACKER) {
                t = analytics.newTracker(R.xml.global_tracker);
            } else {
                t = analytics.newTracker(R.xml.ecommerce_tracker);
            }
            t.enableAdvertisingIdCollection(true);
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
