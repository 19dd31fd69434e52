/*
 * After the device boots, reads the repeat setting from the "athkar" preferences and registers an
 * inexact repeating wake-up alarm that broadcasts to AlarmReceiver, which in turn starts
 * AthkarService. onReceive must set context before createAlarmIntents and must read the interval
 * before scheduling, since both later steps use those fields.
 */
package com.teldadex.dailyprayers.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.teldadex.dailyprayers.app.App;

public class DeviceBootReceiver extends BroadcastReceiver {
    Context context;
    SharedPreferences prefs;
    PendingIntent alarmIntent, alarmIntentC, alarmIntentB;
    String athkarPrefsName = "athkar";
    int startCount = 0;
    String runningStatusKey = "service_running_status";
    String runAthkarKey = "run_athkar";
    int runAthkar = 1;

    final String repeatKey = "repeat";
    int repeatMode = 2;
    /**
     * Interval in milliseconds used when the stored mode is 4 or unrecognized.
     */
    int repeatIntervalMs = 3000;

    private void readRepeatSetting() {
        Log.i("service_athkar", "Getting Repeat value..");
        prefs = App.getAppContext().getSharedPreferences(athkarPrefsName, Context.MODE_PRIVATE);
        // With no stored value, the field's default of 2 is kept.
        repeatMode = prefs.getInt(repeatKey, repeatMode);
        // Modes 0 to 3 map to 50, 33, 13 and 5 minutes; e.g. mode 2 gives 1000 * 60 * 13 = 780,000
        // ms.
        switch (repeatMode) {
            case 0:
                repeatMode = 0;
                repeatIntervalMs = 1000 * 60 * 50;
                break;
            case 1:
                repeatMode = 1;
                repeatIntervalMs = 1000 * 60 * 33;
                break;
            case 2:
                repeatMode = 2;
                repeatIntervalMs = 1000 * 60 * 13;
                break;
            case 3:
                repeatMode = 3;
                repeatIntervalMs = 1000 * 60 * 5;
                break;
            case 4:
                repeatMode = 4;
                break;
            default:
                break;
        }
        Log.i("service_athkar", "Repeat value is: " + repeatMode);
    }

    private void rescheduleAlarms() {
        // Cancelling first clears any alarm still registered for the same PendingIntent before the
        // new schedule.
        cancelAlarm();
        scheduleAlarm();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            Log.i("service_athkar", "On startup alarm started");
            // The application context is stored for the later PendingIntent and AlarmManager
            // calls.
            this.context = App.getAppContext();
            prefs = App.getAppContext().getSharedPreferences(athkarPrefsName, Context.MODE_PRIVATE);
            runAthkar = prefs.getInt(runAthkarKey, 1);

            createAlarmIntents();
            readRepeatSetting();

            rescheduleAlarms();
        }

    }

    public void createAlarmIntents() {
        Log.i("service_athkar", "Starting Alarm recivers");
        Intent intent = new Intent(context, AlarmReceiver.class);
        // All three intents use the same component and request code 0, so they match one
        // PendingIntent; cancel and schedule use alarmIntent.
        alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

        Intent intentC = new Intent(context, AlarmReceiver.class);
        alarmIntentC = PendingIntent.getBroadcast(context, 0, intentC, 0);

        Intent intentB = new Intent(context, AlarmReceiver.class);
        alarmIntentB = PendingIntent.getBroadcast(context, 0, intentB, 0);
    }

    public void cancelAlarm() {
        Log.i("service_athkar", "Alarm canceled");
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(alarmIntent);
    }

    public void scheduleAlarm() {
        Log.i("service_athkar", "Alarm has been scheduled)");
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // The first trigger is the current time, so the service runs right after boot; later
        // triggers follow roughly every repeatIntervalMs, since the system may batch inexact
        // alarms.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                repeatIntervalMs, alarmIntent);

    }

}
