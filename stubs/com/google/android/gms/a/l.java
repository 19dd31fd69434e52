package com.google.android.gms.a;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for an analytics tracker, under the name the app calls: it sends nothing and logs each
 * hit.
 */
public class l {
    private final String name;

    l(String name) {
        this.name = name;
    }

    /** Switch that the app turns on; the stand-in has nothing to switch. */
    public void c(boolean enabled) {
    }

    /** Logs the hit. */
    public void send(Map<String, String> hit) {
        Log.i("Analytics", name + " " + hit);
    }
}
