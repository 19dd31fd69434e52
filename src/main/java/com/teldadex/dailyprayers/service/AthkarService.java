/*
 * Shows an athkar text in a floating window at the top right of the screen and as a notification,
 * then stops itself. onCreate loads the persisted counter and index from the "athkar" preferences,
 * adds the overlay with a slide-in animation and posts the notification; onStartCommand then
 * schedules StopServiceTask after a delay set by the auto-hide preference. A tap through
 * OverlayClickListener, or onDestroy, sets shown to false and plays the slide-out animation, and
 * onAnimationEnd uses that flag to remove the window, cancel notifications and stop the service.
 */
package com.teldadex.dailyprayers.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldadex.dailyprayers.R;
import com.teldadex.dailyprayers.ViewFlipperMainActivity;
import com.teldadex.dailyprayers.app.App;

import java.util.Random;

public class AthkarService extends Service implements Animation.AnimationListener {

    RelativeLayout overlayLayout;
    NotificationManager notificationManager;
    Notification notification;
    TextView overlayText;
    WindowManager windowManager;
    /**
     * True while the overlay is meant to stay on screen; it is set to false just before the
     * slide-out so that onAnimationEnd can tell the two animations apart.
     */
    boolean shown = true;
    static AthkarService instance;
    String[] athkarList;
    String athkarText;

    SharedPreferences prefs;
    String prefsName = "athkar";

    View overlayView;
    int athkarCount = 0;
    String lengthKey = "length";
    Animation inAnimation;
    Animation outAnimation;
    /**
     * Number of overlays shown so far, persisted as "count"; every fourth one uses the custom
     * list.
     */
    int count = 0;
    /**
     * Position in athkarArray, persisted as "thkerIndex" and advanced once per service creation.
     */
    int athkarIndex = 0;
    String logTag = "service_debug";
    Handler handler;
    Runnable hideRunnable = new StopServiceTask(this);
    String autoHideKey = "auto_hide";
    int hideMode = 1;
    final String repeatKey = "repeat";
    int repeatMode = 2;

    private void initialize() {
        // loadState must run before showOverlay and the notifications, which read count and
        // athkarIndex; notificationManager is set here for onAnimationEnd and StopServiceTask.
        loadState();

        showOverlay();

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Below API 16 the compat builder is used, since BigTextStyle needs API 16.
        if (Build.VERSION.SDK_INT < 16) {
            showCompatNotification();
        } else {
            showNotification();
        }
    }

    private void hideAndStop() {
        if (handler != null) handler.removeCallbacks(hideRunnable);

        stopForeground(true);
        stopSelf();
    }

    private void showOverlay() {
        inAnimation = AnimationUtils.loadAnimation(this, R.anim.in_from_right);
        outAnimation = AnimationUtils.loadAnimation(this, R.anim.noti_out_to_right);
        inAnimation.setAnimationListener(this);
        outAnimation.setAnimationListener(this);
        final LayoutInflater inflater = LayoutInflater.from(this);
        // A TYPE_PHONE window, which needs the system alert window permission; it cannot take key
        // focus, so input outside it still reaches other apps.
        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        );
        windowParams.x = 0;
        // With TOP | RIGHT gravity, x and y are offsets from the top-right corner, so the overlay
        // sits 100 pixels below the top edge.
        windowParams.y = 100;
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Place the overlay in the top right corner
        windowParams.gravity = Gravity.TOP | Gravity.RIGHT;

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        overlayView = inflater.inflate(R.layout.overlay_text, null);
        overlayView.setClickable(true);
        overlayView.setOnClickListener(new OverlayClickListener(this));

        overlayLayout = (RelativeLayout) overlayView.findViewById(R.id.layout_overlay);
        overlayText = (TextView) overlayView.findViewById(R.id.athkarTextOnOverview);

        // Stored counts 0, 4, 8 and so on take a random entry from the custom list; other counts
        // use athkarArray[athkarIndex], e.g. count 5 gives 5 % 4 = 1 and the fixed entry.
        if (count % 4 == 0 || count == 0) {
            overlayLayout.setBackgroundResource(R.drawable.menu_list_selected);
            overlayText.setTextColor(0xFF550101);
            pickRandomAthkar();
        } else {
            overlayLayout.setBackgroundResource(R.drawable.menu_list_selected);
            athkarText = getResources().getStringArray(R.array.athkarArray)[athkarIndex];

        }
        overlayText.setText(athkarText);
        // A stored "CheckText" of 0 applies fonts[0]; any other value keeps the layout's typeface.
        int i = PreferenceManager.getDefaultSharedPreferences(this).getInt("CheckText", 0);
        Log.i("_aa", i + "");
        if (i == 0)
            overlayText.setTypeface(ViewFlipperMainActivity.fonts[0]);
        windowManager.addView(overlayView, windowParams);

        // count is incremented only after the window is added, and it is saved with the index so
        // that the next service creation continues the sequence.
        overlayLayout.startAnimation(inAnimation);
        shown = true;
        count++;
        saveState();

    }

    private void saveState() {
        SharedPreferences state = getSharedPreferences(prefsName, MODE_PRIVATE);
        SharedPreferences.Editor edit = state.edit();
        edit.putInt("count", count);
        edit.putInt("thkerIndex", athkarIndex);
        edit.commit();
    }

    private void pickRandomAthkar() {
        prefs = getSharedPreferences(prefsName, MODE_PRIVATE);
        // The custom list's size is stored under "length"; when none is stored, the fixed array
        // entry is used instead.
        athkarCount = prefs.getInt(lengthKey, 0);
        Random randomGenerator = new Random(System.currentTimeMillis());
        if (athkarCount > 0) {
            loadAthkarList();
            athkarText = athkarList[randomGenerator.nextInt(athkarCount)];
        } else {
            overlayLayout.setBackgroundResource(R.drawable.menu_list_selected);
            athkarText = getResources().getStringArray(R.array.athkarArray)[athkarIndex];
        }
    }

    private void loadAthkarList() {
        athkarList = new String[athkarCount];
        for (int i = 0; i < athkarCount; ++i) {
            // Entries are stored as "b0", "b1" and so on; a missing key yields the fixed default
            // string.
            athkarList[i] = prefs.getString("b" + i, "سبحان الله");
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        instance = this;
        initialize();

        Log.d(logTag, "Service onCreate");
    }

    @Override
    public void onDestroy() {
        Log.d(logTag, "onDestroy");
        // A null overlayView means onAnimationEnd already removed the window; otherwise the
        // slide-out runs and its end removes the window.
        if (overlayView != null) {
            shown = false;
            overlayLayout.startAnimation(outAnimation);

        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Log.d(logTag, "onStart");
    }

    void showCompatNotification() {
        // Both notification paths show the fixed entry at athkarIndex, even when the overlay shows
        // a random custom one.
        String str_text = getResources().getStringArray(R.array.athkarArray)[athkarIndex];
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.noti)
                        .setContentTitle(App.getAppContext().getString(R.string.app_name))
                        .setContentText(str_text);


        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mNotificationManager.notify(12345, builder.build());
    }

    @TargetApi(16)
    public void showNotification() {
        String str_text = getResources().getStringArray(R.array.athkarArray)[athkarIndex];
        Notification.Builder builder = new Notification.Builder(this);
        builder.setStyle(new Notification.BigTextStyle().bigText(str_text));
        builder.setContentTitle(App.getAppContext().getString(R.string.app_name));
        builder.setContentText(str_text);
        builder.setSmallIcon(R.drawable.noti);

        notification = builder.build();
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        notificationManager.notify(0, notification);
    }

    void loadState() {
        prefs = getSharedPreferences(prefsName, MODE_PRIVATE);
        count = prefs.getInt("count", 0);
        athkarIndex = prefs.getInt("thkerIndex", 0);
        // The index advances on each service creation and wraps after 212, so athkarArray needs at
        // least 213 entries; a stored 212 becomes 213, which exceeds 212 and resets to 0.
        athkarIndex++;
        if (athkarIndex > 212)
            athkarIndex = 0;
        Log.i("_service", "current index is " + athkarIndex + " out of " + getResources().getStringArray(R.array.athkarArray).length);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        overlayLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // Runs after both animations, but only the slide-out, with shown false, takes this branch.
        // Clearing overlayView stops onDestroy from animating a removed view.
        if (overlayLayout.getVisibility() == View.VISIBLE && !shown) {
            overlayLayout.setVisibility(View.GONE);
            windowManager.removeView(overlayView);
            notificationManager.cancelAll();
            overlayView = null;

            hideAndStop();
        } else {
            overlayLayout.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(logTag, "Service onStart`");
        handler = new Handler();

        // Auto hiding delay depends on the stored mode
        prefs = getSharedPreferences(prefsName, MODE_PRIVATE);
        hideMode = prefs.getInt(autoHideKey, 1);

        repeatMode = prefs.getInt(repeatKey, 2);

        // Mode 0 waits 6 hours (1000 * 60 * 60 * 6 = 21,600,000 ms); mode 1 and any other value
        // wait 11 seconds.
        switch (hideMode) {
            case 0:
                handler.postDelayed(hideRunnable, 1000L * 60 * 60 * 6);
                break;

            case 1:
                handler.postDelayed(hideRunnable, 1000L * 11);
                break;
            default:
                handler.postDelayed(hideRunnable, 1000L * 11);
                break;
        }
        // START_STICKY lets the system recreate the service after it is killed, which runs
        // onCreate again and shows a new overlay.
        return Service.START_STICKY;
    }
}
