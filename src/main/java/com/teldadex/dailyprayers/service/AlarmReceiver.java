/*
 * Handles each alarm broadcast by incrementing the integer stored under "value" in the default
 * preferences and starting AthkarService.
 */
package com.teldadex.dailyprayers.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

public class AlarmReceiver extends BroadcastReceiver {
    int count = 0;

    @Override
    public void onReceive(Context ctx, Intent i) {

        count = PreferenceManager.getDefaultSharedPreferences(ctx).getInt("value", 0);
        count++;
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putInt("value", count).commit();

        // If the service is already running, startService skips onCreate, so no new overlay
        // appears; only onStartCommand runs and arms another hide timer.
        ctx.startService(new Intent(ctx, AthkarService.class));

        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putInt("value", count).commit();


    }
}
