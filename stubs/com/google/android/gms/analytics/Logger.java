package com.google.android.gms.analytics;

/**
 * Stand-in for the analytics logger: holds the log level that the app sets.
 */
public class Logger {
    int level;

    public void setLogLevel(int level) {
        // Only stored; no logging changes with it.
        this.level = level;
    }
}
