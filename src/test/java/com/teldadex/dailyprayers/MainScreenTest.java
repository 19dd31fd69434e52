/*
 * Robolectric tests drive ViewFlipperMainActivity the way a user would, through view clicks, back
 * key events, list item clicks and dialog buttons. They then check the displayed children of its
 * flippers, its static lists and count arrays, the "athkar" and default SharedPreferences, started
 * intents, toasts and the next scheduled alarm. The private helpers wrap these lookups, so each
 * test reads as a sequence of taps and checks. Every test starts from the activity built in
 * startMainActivity; the tasbeeh, reopen and second-instance tests build further activities on top
 * of it.
 */
package com.teldadex.dailyprayers;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.teldadex.dailyprayers.model.Athkar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private Application app;
    private ActivityController<ViewFlipperMainActivity> controller;
    private ViewFlipperMainActivity activity;

    /**
     * Runs before each test; setup() takes the activity through create, start and resume, so it is
     * already visible and its startup work is done.
     */
    @Before
    public void startMainActivity() {
        app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(ViewFlipperMainActivity.class).setup();
        activity = controller.get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private int shownPage() {
        return activity.mainFlipper.getDisplayedChild();
    }

    /**
     * Sends a full down-then-up pair, as a real back press does, so handling tied to either event
     * is exercised.
     */
    private void pressBack() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private SharedPreferences athkarPrefs() {
        return app.getSharedPreferences("athkar", Context.MODE_PRIVATE);
    }

    private String[] array(int id) {
        return app.getResources().getStringArray(id);
    }

    /**
     * Sharing goes through a chooser, so the text is read from the intent wrapped in EXTRA_INTENT.
     * getNextStartedActivity removes the intent it returns, so each call sees the next start.
     */
    private Intent sharedIntent() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Inflates a fresh row with no recycled view, so it reflects the adapter's data at the moment
     * of the call.
     */
    private View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private String badge(View row) {
        return ((TextView) row.findViewById(R.id.SurahVerseHezb)).getText().toString();
    }

    /**
     * Returns -1 when nothing is scheduled, which lets tests assert that reminders were cancelled;
     * otherwise returns the repeat interval in milliseconds.
     */
    private long scheduledInterval() {
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        return alarm == null ? -1 : alarm.interval;
    }

    /**
     * The home page is mainFlipper child 1 and backFlipper child 0; both the on-screen back button
     * and the back key must return there.
     */
    @Test
    public void homeButtonsOpenTheirPagesAndBackReturnsHome() {
        click(R.id.ibr0l);
        assertEquals(R.id.mMasa2List, activity.mainFlipper.getCurrentView().getId());
        assertEquals(1, activity.backFlipper.getDisplayedChild());
        click(R.id.ibBack);
        assertEquals(1, shownPage());
        assertEquals(0, activity.backFlipper.getDisplayedChild());

        click(R.id.ibr0r);
        assertEquals(R.id.mSabahList, activity.mainFlipper.getCurrentView().getId());
        pressBack();
        assertEquals(1, shownPage());

        // Each pair is a home button and the mainFlipper child it should show; the action bar
        // flipper is expected to move to the same index.
        int[][] buttonsAndPages = {{R.id.ibr1l, 5}, {R.id.ibr1r, 4}, {R.id.ibr2l, 3}};
        for (int[] buttonAndPage : buttonsAndPages) {
            click(buttonAndPage[0]);
            assertEquals(buttonAndPage[1], shownPage());
            assertEquals(buttonAndPage[1], activity.actionBarFlipper.getDisplayedChild());
            pressBack();
            assertEquals(1, shownPage());
        }
        // Ties page index 5 to the sleep list, so the loop above also covers opening that list.
        assertEquals(R.id.mNawmList, ((ViewFlipper) activity.findViewById(R.id.view_flipper)).getChildAt(5).getId());
    }

    @Test
    public void backOnHomeExitsOnlyWhenPressedTwiceWithinTwoSeconds() {
        pressBack();
        assertEquals(app.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Waiting 2001 ms lets the first press lapse, so the next press counts as a new first
        // press; only the press right after it, inside the window, finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
        pressBack();
        assertFalse(activity.isFinishing());
        pressBack();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void morningRowTapLowersItsCountDownToTheCompletedBadgeAndNoFurther() {
        click(R.id.ibr0r);
        ListView list = activity.findViewById(R.id.mSabahList);
        assertEquals(23, list.getAdapter().getCount());
        String[] numbers = array(R.array.numArray);
        // Row 1 starts with the badge for 3, taken from numArray at the remaining count.
        View row = row(list, 1);
        assertEquals(array(R.array.athkarSaba7)[1], ((TextView) row.findViewById(R.id.MenuTitle)).getText().toString());
        assertEquals(numbers[3], badge(row));

        // Calls the list's item click listener with the row view, position 1 and id 1, as a tap
        // would.
        list.performItemClick(row, 1, 1);
        assertEquals(numbers[2], badge(row));
        list.performItemClick(row, 1, 1);
        list.performItemClick(row, 1, 1);
        // Three taps bring the count from 3 to 0, where the badge becomes empty.
        assertEquals("", badge(row));
        list.performItemClick(row, 1, 1);
        // A fourth tap leaves the model's count at 0 rather than going negative, and a freshly
        // built row agrees.
        assertEquals(0, ((Athkar) ViewFlipperMainActivity.sabahAthkar.get(1)).getCount());
        assertEquals("", badge(row(list, 1)));
    }

    @Test
    public void eveningRowTapLowersItsCountAndKeepsItInMasa2Counts() {
        click(R.id.ibr0l);
        ListView list = activity.findViewById(R.id.mMasa2List);
        assertEquals(21, list.getAdapter().getCount());
        // The count is read rather than fixed, so the test checks only a drop of one. The static
        // array, the model object and the badge must all agree afterwards.
        int before = ViewFlipperMainActivity.masa2Counts[18];
        View row = row(list, 18);
        list.performItemClick(row, 18, 18);
        assertEquals(before - 1, ViewFlipperMainActivity.masa2Counts[18]);
        assertEquals(before - 1, ((Athkar) ViewFlipperMainActivity.masa2Athkar.get(18)).getCount());
        assertEquals(array(R.array.numArray)[before - 1], badge(row));
    }

    @Test
    public void sleepRowsHaveNoCounterAndATapDoesNothing() {
        click(R.id.ibr1l);
        ListView list = activity.findViewById(R.id.mNawmList);
        assertEquals(array(R.array.athkarNawm).length, list.getAdapter().getCount());
        View row = row(list, 0);
        // Sleep rows carry no counter view at all. A tap starts no activity and leaves the flipper
        // on page 5.
        assertNull(row.findViewById(R.id.SurahVerseHezb));
        list.performItemClick(row, 0, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(5, shownPage());
    }

    @Test
    public void longPressOnARowOfEachListSharesItsTextWithTheShareMessage() {
        int[][] listsAndArrays = {{R.id.mSabahList, R.array.athkarSaba7},
                {R.id.mMasa2List, R.array.athkarMasa2}, {R.id.mNawmList, R.array.athkarNawm}};
        for (int[] listAndArray : listsAndArrays) {
            ListView list = activity.findViewById(listAndArray[0]);
            // Calls the long-click listener directly on row 2. The shared text is the row's array
            // entry with the shareApp string appended.
            list.getOnItemLongClickListener().onItemLongClick(list, row(list, 2), 2, 2);
            Intent shared = sharedIntent();
            assertEquals(array(listAndArray[1])[2] + app.getString(R.string.shareApp),
                    shared.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    private void addThker(String text) {
        ((EditText) activity.findViewById(R.id.etThker)).setText(text);
        click(R.id.ibAdd);
    }

    @Test
    public void ownThikrIsAddedSharedDeletedAndSurvivesPauseAndResume() {
        click(R.id.ibr1r);
        ViewGroup cards = activity.findViewById(R.id.container);
        View empty = activity.findViewById(android.R.id.empty);

        // A two-character entry adds no card.
        addThker("ab");
        assertEquals(0, cards.getChildCount());
        addThker("سبحان الله");
        addThker("الحمد لله");
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(2, cards.getChildCount());
        TextView top = cards.getChildAt(0).findViewById(android.R.id.text1);
        // The newest entry is shown on top, at child 0.
        assertEquals("الحمد لله", top.getText().toString());

        top.performClick();
        assertEquals("الحمد لله" + app.getString(R.string.shareApp), sharedIntent().getStringExtra(Intent.EXTRA_TEXT));

        // After pause and resume the stored order is oldest first: "b0" holds the first added
        // text, while the screen still shows the newest on top.
        controller.pause().resume();
        assertEquals(2, athkarPrefs().getInt("length", 0));
        assertEquals("سبحان الله", athkarPrefs().getString("b0", null));
        assertEquals(2, cards.getChildCount());
        assertEquals("الحمد لله", ((TextView) cards.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());

        // Deleting both cards brings back the empty view. The next pause then stores a length of
        // 0, and resume shows no cards.
        cards.getChildAt(0).findViewById(R.id.delete_button).performClick();
        assertEquals(1, cards.getChildCount());
        cards.getChildAt(0).findViewById(R.id.delete_button).performClick();
        assertEquals(0, cards.getChildCount());
        assertEquals(View.VISIBLE, empty.getVisibility());

        controller.pause().resume();
        assertEquals(0, athkarPrefs().getInt("length", -1));
        assertEquals(0, cards.getChildCount());
    }

    @Test
    public void tasbeehCountsRoundsEvery33TapsAndKeepsItsCountAcrossPauseAndResume() {
        // The seeded "value" must be in place before a new activity is built, since the
        // tv_Attkar_count check reads it from that activity.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("value", 7).commit();
        controller = Robolectric.buildActivity(ViewFlipperMainActivity.class).setup();
        activity = controller.get();
        click(R.id.ibr1r);
        // Tag "1" selects the counter page of customAthkarFlipper; tag "0" later returns to child
        // 0.
        activity.findViewById(R.id.vfCustomAthkar_masba7a).getRootView().findViewWithTag("1").performClick();
        assertEquals(1, activity.customAthkarFlipper.getDisplayedChild());
        assertEquals("7", ((TextView) activity.findViewById(R.id.tv_Attkar_count)).getText().toString());

        View arc = activity.findViewById(R.id.arc_progress);
        // 33 taps give progress 33 and no round. The 34th wraps to 34 % 33 = 1 and counts one
        // round, while the total shown is 34.
        for (int i = 0; i < 33; i++) {
            arc.performClick();
        }
        assertEquals(33, activity.progressArc.getProgress());
        assertEquals(0, activity.roundCount);
        arc.performClick();
        assertEquals(1, activity.progressArc.getProgress());
        assertEquals(1, activity.roundCount);
        assertEquals("34", ((TextView) activity.findViewById(R.id.tv_masba7a_count)).getText().toString());

        // Pausing stores the total under "tasbee7Counter".
        controller.pause().resume();
        assertEquals(34, PreferenceManager.getDefaultSharedPreferences(app).getInt("tasbee7Counter", 0));
        arc.performClick();
        assertEquals("35", ((TextView) activity.findViewById(R.id.tv_masba7a_count)).getText().toString());

        controller.pause();
        // A second instance taps once while the first is paused. The first then shows 36, not its
        // own 35 + 0, so resume reloads the total from preferences.
        ActivityController<ViewFlipperMainActivity> second = Robolectric.buildActivity(ViewFlipperMainActivity.class).setup();
        second.get().findViewById(R.id.arc_progress).performClick();
        second.pause();
        controller.resume();
        assertEquals("36", ((TextView) activity.findViewById(R.id.tv_masba7a_count)).getText().toString());

        activity.findViewById(R.id.vfCustomAthkar_masba7a).getRootView().findViewWithTag("0").performClick();
        assertEquals(0, activity.customAthkarFlipper.getDisplayedChild());
    }

    @Test
    public void detailsTextTogglesItsPanel() {
        click(R.id.ibr1r);
        // Successive clicks alternate the details flipper between children 0 and 1.
        activity.findViewById(R.id.tvTasbee7Details).performClick();
        assertEquals(0, activity.detailsFlipper.getDisplayedChild());
        activity.findViewById(R.id.tvTasbee7Details).performClick();
        assertEquals(1, activity.detailsFlipper.getDisplayedChild());
    }

    @Test
    public void remindersRowSwitchesRemindersOffAndOnAgain() {
        click(R.id.ibr2l);
        CheckBox box = activity.findViewById(R.id.cb_settings_auto);
        // A fresh start already schedules a 13-minute repeating alarm, with the box unchecked.
        assertEquals(13 * 60 * 1000L, scheduledInterval());
        assertFalse(box.isChecked());

        // Checking the box turns reminders off: both flags are stored as 0, the alarm is
        // cancelled, and averageFlipper shows child 4. Unchecking restores flag 1, the 13-minute
        // alarm and child 2.
        click(R.id.rlSettingsOnOff);
        assertTrue(box.isChecked());
        assertEquals(0, athkarPrefs().getInt("run_athkar", -1));
        assertEquals(0, athkarPrefs().getInt("service_running_status", -1));
        assertEquals(-1, scheduledInterval());
        assertEquals(4, activity.averageFlipper.getDisplayedChild());

        click(R.id.rlSettingsOnOff);
        assertFalse(box.isChecked());
        assertEquals(1, athkarPrefs().getInt("run_athkar", -1));
        assertEquals(13 * 60 * 1000L, scheduledInterval());
        assertEquals(2, activity.averageFlipper.getDisplayedChild());
    }

    @Test
    public void remindersCanBeSwitchedOffWhenTheAppIsOpenedAgainWhileTheyRun() {
        // Startup marks the service as running. The activity is then destroyed and rebuilt, and
        // the first tap on the row in the new instance must cancel the alarm.
        assertEquals(1, athkarPrefs().getInt("service_running_status", 0));
        controller.pause().stop().destroy();
        activity = Robolectric.buildActivity(ViewFlipperMainActivity.class).setup().get();
        click(R.id.ibr2l);
        click(R.id.rlSettingsOnOff);
        assertEquals(-1, scheduledInterval());
    }

    @Test
    public void autoHideRowSwitchesAutoHideOffAndOnAgain() {
        click(R.id.ibr2l);
        CheckBox box = activity.findViewById(R.id.cb_settings_auto_hide);
        // Auto-hide starts checked; each tap flips the box, the stored "auto_hide" flag and the
        // activity's autoHide field together.
        assertTrue(box.isChecked());
        click(R.id.rlSettingsAutoHideOnOff);
        assertFalse(box.isChecked());
        assertEquals(0, athkarPrefs().getInt("auto_hide", -1));
        assertEquals(0, activity.autoHide);
        click(R.id.rlSettingsAutoHideOnOff);
        assertTrue(box.isChecked());
        assertEquals(1, athkarPrefs().getInt("auto_hide", -1));
    }

    @Test
    public void checkTextRowOpensTheFontDialogThatStoresTheAnswer() {
        click(R.id.ibr2l);
        click(R.id.rlSettingsCheckText);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Yes stores "CheckText" as 1 and dismisses the dialog; no stores 0.
        dialog.findViewById(R.id.dialog_verify_yes).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("CheckText", -1));

        click(R.id.rlSettingsCheckText);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_verify_no).performClick();
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(app).getInt("CheckText", -1));
    }

    @Test
    public void shareAppButtonOpensTheDialogThatSharesOrGoesBackToSettings() {
        click(R.id.ibr2l);
        // The button moves to page 6 and shows a dialog. No returns to settings page 3 without
        // starting anything; yes also returns to page 3 and shares a text ending with the app's
        // package id.
        click(R.id.ib_s_1);
        assertEquals(6, shownPage());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_sadqa_no).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(3, shownPage());
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(R.id.ib_s_1);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sadqa_yes).performClick();
        assertEquals(3, shownPage());
        assertTrue(sharedIntent().getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.teldadex.dailyprayers"));
    }

    @Test
    public void rateButtonOpensTheMarketLinkOrSaysItCannot() {
        click(R.id.ibr2l);
        click(R.id.ib_s_2);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.teldadex.dailyprayers", market.getDataString());

        // With activity checking on, startActivity throws ActivityNotFoundException for an intent
        // nothing resolves, so the second tap reaches the toast path.
        shadowOf(app).checkActivities(true);
        click(R.id.ib_s_2);
        assertEquals("Couldn't launch the market", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void modeButtonCyclesTheReminderIntervalAndReschedulesTheAlarm() {
        long minute = 60 * 1000L;
        // Starting from the 13-minute mode, each press moves to the next mode: 5, 50, 33, then 13
        // minutes again. These map to averageFlipper children 3, 0, 1 and 2.
        long[] expected = {5 * minute, 50 * minute, 33 * minute, 13 * minute};
        int[] children = {3, 0, 1, 2};
        for (int i = 0; i < expected.length; i++) {
            click(R.id.ibr2r);
            assertEquals(children[i], activity.averageFlipper.getDisplayedChild());
            assertEquals(expected[i], scheduledInterval());
        }

        // With reminders switched off (child 4), a mode press turns them back on at 13 minutes
        // with "run_athkar" set to 1. pressBack returns home first so the mode button can be
        // reached.
        click(R.id.ibr2l);
        click(R.id.rlSettingsOnOff);
        assertEquals(4, activity.averageFlipper.getDisplayedChild());
        pressBack();
        click(R.id.ibr2r);
        assertEquals(2, activity.averageFlipper.getDisplayedChild());
        assertEquals(13 * minute, scheduledInterval());
        assertEquals(1, athkarPrefs().getInt("run_athkar", -1));
    }
}
