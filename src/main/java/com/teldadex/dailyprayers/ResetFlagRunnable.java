/*
 * Runnable that sets the activity's exitPending flag back to false when it runs.
 */
package com.teldadex.dailyprayers;

class ResetFlagRunnable implements Runnable {
    final ViewFlipperMainActivity activity;

    ResetFlagRunnable(ViewFlipperMainActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        activity.exitPending = false;
    }
}
