/*
 * Runnable that starts ViewFlipperMainActivity from the splash screen and finishes the splash so
 * back does not return to it. It then applies a fade-in and fade-out transition.
 */
package com.teldadex.dailyprayers;

import android.content.Intent;

class StartMainRunnable implements Runnable {
    final Splash_activity activity;

    StartMainRunnable(Splash_activity a) {
        activity = a;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, com.teldadex.dailyprayers.ViewFlipperMainActivity.class);
        activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }
}
