package com.teldadex.dailyprayers.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Common setup for the app's activities, run once after setContentView.
 */
public final class ActivityHelper {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private ActivityHelper() {
    }

    /**
     * Keeps the activity in portrait, the orientation its pages are laid out for.
     */
    public static void init(Activity activity) {
        // Applies to the given activity only; each activity calls it itself.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
