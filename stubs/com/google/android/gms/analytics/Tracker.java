package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for an analytics tracker: it sends nothing and logs each hit.
 */
public class Tracker {
    private final String name;

    Tracker(String name) {
        this.name = name;
    }

    /** Switch that the app turns on; the stand-in has nothing to switch. */
    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    /** Logs the hit. */
    public void send(Map<String, String> hit) {
        Log.i("Analytics", name + " " + hit);
    }
}
