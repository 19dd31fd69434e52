/*
 * Mirrors the auto-hide switch into the activity. A checked switch sets the flag to 1, saves "on"
 * and tracks an event. An unchecked switch sets 0, saves "off" and tracks the matching event.
 */
package com.teldadex.dailyprayers;

import android.widget.CompoundButton;

class AutoHideToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ViewFlipperMainActivity activity;

    AutoHideToggleListener(ViewFlipperMainActivity a1) {
        activity = a1;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            activity.autoHide = 1;
            activity.saveAutoHide("on");
            activity.trackEvent("Auto hide ON");
        } else {
            activity.autoHide = 0;
            activity.saveAutoHide("off");
            activity.trackEvent("Auto hide OFF");
        }
    }
}
