/*
 * Switch handler for the service setting, where checked means off. When checked, it saves the off
 * setting, cancels the alarm, stops the athkar service, shows flipper child 4, sets repeatMode to
 * 4 and tracks an event. When unchecked, it saves the on setting, shows child 2 and calls
 * updateRepeatMode.
 */
package com.teldadex.dailyprayers;

import android.widget.CompoundButton;

class ServiceToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ViewFlipperMainActivity activity;

    ServiceToggleListener(ViewFlipperMainActivity a1) {
        activity = a1;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            activity.saveSettingsOff("Settings_Off");
            activity.cancelAlarm();
            activity.stopAthkarService();
            activity.averageFlipper.setDisplayedChild(4);
            activity.repeatMode = 4;
            activity.trackEvent("Seervice OFF");
        } else {
            activity.saveSettingsOn("Settings_On");
            activity.averageFlipper.setDisplayedChild(2);
            activity.updateRepeatMode();
            activity.trackEvent("Service ON");
        }
    }
}
