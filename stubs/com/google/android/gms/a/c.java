package com.google.android.gms.a;

import android.content.Context;

/**
 * Stand-in for the analytics entry point, under the name the app calls: it hands out trackers
 * that send nothing and only log their hits.
 */
public class c {
    private static c instance;
    private final Logger logger = new Logger();

    /** The shared instance. */
    public static synchronized c a(Context context) {
        if (instance == null) {
            instance = new c();
        }
        return instance;
    }

    /** The logger. */
    public Logger d() {
        return logger;
    }

    /** A tracker for a tracking id. */
    public l a(String trackingId) {
        return new l(trackingId);
    }

    /** A tracker configured by an XML resource. */
    public l a(int configResId) {
        return new l("xml:" + configResId);
    }

    /** Holds the log level that the app sets. */
    public static class Logger {
        int level;

        /** Sets the log level. */
        public void a(int level) {
            this.level = level;
        }
    }
}
