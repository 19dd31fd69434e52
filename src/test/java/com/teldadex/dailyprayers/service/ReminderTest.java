/*
 * Robolectric tests for the reminder chain. AlarmReceiver counts a reminder and starts
 * AthkarService. The service shows a text in an overlay window and a notification, then hides and
 * stops itself. DeviceBootReceiver registers the repeating alarm. Tests seed keys in the "athkar"
 * or default preferences, trigger a receiver or start the service, then inspect the overlay text,
 * the window manager's views, notifications, scheduled alarms and the stored keys. The text shown
 * is chosen from "count", "thkerIndex" and the stored own entries.
 */
package com.teldadex.dailyprayers.service;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.teldadex.dailyprayers.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private Application app;
    private String[] athkarArray;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        athkarArray = app.getResources().getStringArray(R.array.athkarArray);
    }

    private SharedPreferences athkarPrefs() {
        return app.getSharedPreferences("athkar", Context.MODE_PRIVATE);
    }

    /**
     * Each call builds a new service instance that has run onCreate and onStartCommand with flags
     * 0 and start id 1.
     */
    private AthkarService startService() {
        ServiceController<AthkarService> controller = Robolectric.buildService(AthkarService.class);
        return controller.create().startCommand(0, 1).get();
    }

    private String overlayText(AthkarService service) {
        return ((TextView) service.overlayView.findViewById(R.id.athkarTextOnOverview)).getText().toString();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void alarmCountsTheReminderAndStartsTheService() {
        // The receiver raises "value" by one, from 4 to 5, and starts the service.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("value", 4).commit();
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
        assertEquals(5, PreferenceManager.getDefaultSharedPreferences(app).getInt("value", 0));
        assertEquals(AthkarService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void serviceShowsTheOverlayAndNotificationThenATapHidesThemAndStops() {
        // From count 1 and index 6 the service advances before showing: it displays athkarArray[7]
        // and stores index 7 and count 2. The same text appears in the overlay, which is window 0,
        // and in the single notification.
        athkarPrefs().edit().putInt("count", 1).putInt("thkerIndex", 6).commit();
        AthkarService service = startService();

        assertEquals(athkarArray[7], overlayText(service));
        ShadowWindowManagerImpl windows = Shadow.extract(service.windowManager);
        assertEquals(service.overlayView, windows.getViews().get(0));
        assertEquals(1, notifications().size());
        assertEquals(athkarArray[7], notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(2, athkarPrefs().getInt("count", 0));
        assertEquals(7, athkarPrefs().getInt("thkerIndex", 0));

        android.view.View overlay = service.overlayView;
        // A click sets shown to false. The test then ends the hide animation by calling
        // onAnimationEnd; only after that are the overlay removed, the notification cancelled and
        // the service stopped.
        overlay.performClick();
        assertFalse(service.shown);
        service.onAnimationEnd(service.outAnimation);
        assertTrue(windows.getViews().isEmpty());
        assertEquals(0, notifications().size());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void theIndexWrapsToZeroAfter212() {
        // Index 211 advances to 212. The next start wraps from 212 to 0, shows athkarArray[0] and
        // stores 0.
        athkarPrefs().edit().putInt("count", 1).putInt("thkerIndex", 211).commit();
        assertEquals(athkarArray[212], overlayText(startService()));
        athkarPrefs().edit().putInt("count", 1).commit();
        assertEquals(athkarArray[0], overlayText(startService()));
        assertEquals(0, athkarPrefs().getInt("thkerIndex", -1));
    }

    @Test
    public void theFirstAndEveryFourthDisplayShowsAnOwnThikrWhenThereIsOne() {
        // Count 0 with no own entries falls back to the array and shows athkarArray[1].
        athkarPrefs().edit().putInt("count", 0).putInt("thkerIndex", 0).commit();
        assertEquals(athkarArray[1], overlayText(startService()));

        // With one own entry stored as "length" 1 and "b0", count 4 shows that entry. Count 5 goes
        // back to the array, advancing index 9 to 10.
        athkarPrefs().edit().putInt("length", 1).putString("b0", "ذكري الخاص").putInt("count", 4).commit();
        assertEquals("ذكري الخاص", overlayText(startService()));
        athkarPrefs().edit().putInt("count", 5).putInt("thkerIndex", 9).commit();
        assertEquals(athkarArray[10], overlayText(startService()));
    }

    @Test
    public void theOverlayHidesAfter11SecondsOrAfter6HoursWhenAutoHideIsOff() {
        // With the default auto-hide the service is still running at 10 seconds and has stopped
        // itself by 11. With "auto_hide" 0 it still runs at 5 hours and stops by 6.
        AthkarService service = startService();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(shadowOf(service).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(service).isStoppedBySelf());

        athkarPrefs().edit().putInt("auto_hide", 0).commit();
        service = startService();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(5));
        assertFalse(shadowOf(service).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /**
     * Calls the receiver directly with a bare intent carrying only the action.
     */
    private void boot(String action) {
        new DeviceBootReceiver().onReceive(app, new Intent(action));
    }

    @Test
    public void bootRegistersTheRepeatingAlarmWithTheStoredInterval() {
        // Mode 0 registers exactly one RTC_WAKEUP alarm repeating every 50 minutes, whose
        // operation targets AlarmReceiver.
        athkarPrefs().edit().putInt("repeat", 0).commit();
        boot(Intent.ACTION_BOOT_COMPLETED);
        assertEquals(1, alarms().getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(50 * 60 * 1000L, alarm.interval);
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void bootKeepsEachModesIntervalAndIgnoresOtherBroadcasts() {
        // Only a boot-completed broadcast schedules anything; a time change does not.
        boot(Intent.ACTION_TIME_CHANGED);
        assertNull(alarms().getNextScheduledAlarm());

        long minute = 60 * 1000L;
        // Modes 0 to 3 repeat every 50, 33, 13 and 5 minutes; modes 4 and 5 both repeat every 3000
        // ms.
        long[] intervals = {50 * minute, 33 * minute, 13 * minute, 5 * minute, 3000, 3000};
        for (int mode = 0; mode < intervals.length; mode++) {
            athkarPrefs().edit().putInt("repeat", mode).commit();
            boot(Intent.ACTION_BOOT_COMPLETED);
            assertEquals(intervals[mode], alarms().getNextScheduledAlarm().interval);
        }
    }
}
