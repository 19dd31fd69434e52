package com.teldadex.dailyprayers;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.teldadex.dailyprayers.adapter.MenuAdapter;
import com.teldadex.dailyprayers.app.App;
import com.teldadex.dailyprayers.app.TrackerId;
import com.teldadex.dailyprayers.model.Athkar;
import com.teldadex.dailyprayers.model.Thker;
import com.teldadex.dailyprayers.service.AlarmReceiver;
import com.teldadex.dailyprayers.service.AthkarService;
import com.teldadex.dailyprayers.util.ActivityHelper;
import com.teldadex.dailyprayers.util.ArcProgress;

import java.util.ArrayList;

public class ViewFlipperMainActivity extends Activity implements View.OnClickListener {

    MenuAdapter menuAdapter;
    ViewFlipper mainFlipper, backFlipper,
            customAthkarFlipper, detailsFlipper, averageFlipper, actionBarFlipper;
    View selectedPageButton;
    ImageButton settingsButton, backButton,
            saba7Button, masa2Button, nawmButton, modeButton, shareButton, rateButton, customAthkarButton;
    EditText thkerInput;
    ImageButton addButton;
    Dialog verifyDialog, sadaqaDialog;
    CheckBox autoCheckBox, autoHideCheckBox;
    Boolean exitPending = false;
    AdView adView;
    ViewGroup customContainer;
    ArcProgress progressArc;
    int[] pageImages = {R.drawable.r2r_0, R.drawable.r2r_1, R.drawable.r2r_2, R.drawable.r2r_3};
    int defaultPage = 2;
    int tasbeehCounter;
    String logTag = "activity_debug";
    String selectedThkerText;
    int nextThkerId = 0;

    String prefsName ="athkar";
    String rowKey="row";
    String lengthKey="length";
    int customCount=0;
    int roundCount=0;
    SharedPreferences prefs;

    /**
     * Raw static lists shared with other classes. initAthkarLists creates them again on every
     * onCreate, so an activity that is recreated starts over with fresh lists.
     */
    public static ArrayList sabahAthkar,masa2Athkar,nawmAthkar,customThkers;
    /**
     * These are repeat counts matched by index with R.array.athkarSaba7. loadAthkarList reads
     * sabahCounts[i] for each string, so if the array has more entries than this table it throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int[] sabahCounts={1,3,3,3,1,1,1,4,1,3,3,7,3,1,1,3,3,3,100,1,100,1,1};
    /**
     * These are repeat counts matched by index with R.array.athkarMasa2. This table has 21 entries
     * and the sabah table has 23, so each must be kept in step with its own array.
     */
    public static int[] masa2Counts={1,3,3,3,1,1,1,4,1,3,7,3,1,1,3,3,3,100,100,1,1};
    /**
     * The fonts are loaded once, when the class is initialised, through App.getAppContext(). That
     * means the App instance must already exist before this class is first touched.
     */
    public static Typeface[] fonts = {Typeface.createFromAsset(App.getAppContext().getAssets(), "fonts/a.ttf"),Typeface.createFromAsset(App.getAppContext().getAssets(), "fonts/b.ttf"),Typeface.createFromAsset(App.getAppContext().getAssets(), "fonts/c.ttf"),Typeface.createFromAsset(App.getAppContext().getAssets(),"fonts/d.ttf") };
    final String repeatKey = "repeat";
    /**
     * This index is both the child shown in averageFlipper and the key saved under repeatKey, so
     * the flipper's child order defines what each mode means.
     */
    int repeatMode=2;  //0: 50 mins, 1: 33 mins, 2: 13 mins, 3: 5 mins, 4: 3adomy/manual
    /**
     * This starting value of 15 minutes matches none of the modes. It stays in use when mode 4 is
     * the first mode applied in a process, because mode 4 leaves repeatInterval unchanged.
     */
    int repeatInterval=1000*60*15;
    private PendingIntent alarmIntent;

    String serviceStatusKey="service_running_status";
    int serviceStatus=0;
    String runAthkarKey="run_athkar";
    int runAthkar=1;
    String autoHideKey="auto_hide";
    int autoHide=1;

    private void loadRepeatMode(){
        prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        repeatMode=prefs.getInt(repeatKey, repeatMode);
        averageFlipper.setDisplayedChild(repeatMode);
    }

    /**
     * Maps the child shown in averageFlipper to repeatMode and repeatInterval, then reschedules
     * the alarm. For example, child 1 gives 1000*60*33 = 1,980,000 ms.
     */
    final void updateRepeatMode(){
        // The PendingIntent has to be built before cancelAlarm and startAlarm, because both of
        // them use alarmIntent.
        createAlarmIntent();
        switch (averageFlipper.getDisplayedChild()){
            case 0:
                repeatMode=0;
                repeatInterval=1000*60*50;
                break;
            case 1:
                repeatMode=1;
                repeatInterval=1000*60*33;
                break;
            case 2:
                repeatMode=2;
                repeatInterval=1000*60*13;
                break;
            case 3:  ///5
                repeatMode=3;
                repeatInterval=1000*60*5;
                break;
            case 4:  ///manual/3adomy keeps the current interval
                repeatMode=4;
                break;
        }
        // The old alarm is cancelled before the new one starts, so only one repeating schedule is
        // active at a time.
        cancelAlarm();
        // The "Settings_On" argument also writes runAthkarKey=1 and refreshes the checkboxes, so
        // changing the mode turns auto-running on.
        saveSettingsOn("Settings_On");
        startAlarm();
    }

    /**
     * This reads the service flag saved by saveSettingsOn and saveSettingsOff, not the real state
     * of the service. Any value other than 1 is treated as not running.
     */
    private boolean isServiceRunning(){
        prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        serviceStatus=prefs.getInt(serviceStatusKey, 0);
        switch (serviceStatus){
            case 0://if service not running
                Log.i("service", "service is not running");
                return false;
            case 1://if service is running
                Log.i("service", "service is running");
                return true;
        }
        return false;
    }

    /**
     * The checkbox drawn state is set from the saved ints. For runAthkar, 0 means checked and 1
     * means unchecked, which is the opposite of autoHide, where 1 means checked.
     */
    private void refreshCheckBoxes(){
        switch(runAthkar){
            case 0:
                autoCheckBox.setChecked(true);
                findViewById(R.id.rlCB).setBackgroundResource(R.drawable.repeat_complete);
                break;
            case 1:
                autoCheckBox.setChecked(false);
                findViewById(R.id.rlCB).setBackgroundResource(R.drawable.checkbox);
                break;
        }
        switch(autoHide){
            case 0:
                autoHideCheckBox.setChecked(false);
                findViewById(R.id.rlCB1).setBackgroundResource(R.drawable.checkbox);
                break;
            case 1:
                autoHideCheckBox.setChecked(true);
                findViewById(R.id.rlCB1).setBackgroundResource(R.drawable.repeat_complete);
                break;
        }
    }

    private void setupSettings(){
        prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        runAthkar=prefs.getInt(runAthkarKey, runAthkar);
        autoHide=prefs.getInt(autoHideKey,autoHide);
        autoCheckBox=(CheckBox)findViewById(R.id.cb_settings_auto);
        autoHideCheckBox=(CheckBox)findViewById(R.id.cb_settings_auto_hide);

        findViewById(R.id.rlSettingsOnOff).setOnClickListener(new ToggleCheckBoxClickListener(this));

        findViewById(R.id.rlSettingsAutoHideOnOff).setOnClickListener(new ToggleCheckBox1ClickListener(this));

        // This runs before the change listeners are attached, so restoring the saved state sends
        // no tracking events.
        refreshCheckBoxes();

        autoCheckBox.setOnCheckedChangeListener(new ServiceToggleListener(this));

        autoHideCheckBox.setOnCheckedChangeListener(new AutoHideToggleListener(this));

        findViewById(R.id.rlSettingsCheckText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCheckTextDialog();
                trackEvent("Check Text Clicked");
            }
        });
    }

    void showCheckTextDialog(){
        verifyDialog=new Dialog(ViewFlipperMainActivity.this);
        // The dialog can't be cancelled, so it closes only through the yes or no buttons handled
        // in onClick.
        verifyDialog.setCancelable(false);
        verifyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        verifyDialog.setContentView(R.layout.dialog_check_text);
        verifyDialog.findViewById(R.id.dialog_verify_yes).setOnClickListener(this);
        verifyDialog.findViewById(R.id.dialog_verify_no).setOnClickListener(this);
        ((TextView)verifyDialog.findViewById(R.id.tv_dialog_verify_text)).setTypeface(fonts[0]);
        // The window background is transparent so the custom layout's own shape is what shows.
        verifyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        verifyDialog.show();
    }

    /** Init and show dialog*/
    private void showSadaqaDialog(){
        sadaqaDialog=new Dialog(ViewFlipperMainActivity.this);
        sadaqaDialog.setCancelable(false);
        sadaqaDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sadaqaDialog.setContentView(R.layout.dialog_sadaqa);
        sadaqaDialog.findViewById(R.id.dialog_sadqa_yes).setOnClickListener(this);
        sadaqaDialog.findViewById(R.id.dialog_sadqa_no).setOnClickListener(this);
        sadaqaDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        sadaqaDialog.show();
    }

    /**flip to the selected page and update back button
     * @param selectedPageIndex **/
    private void flipToPage(int selectedPageIndex) {
        mainFlipper.setInAnimation(this, R.anim.fade_in_sadaqa);
        mainFlipper.setOutAnimation(this, R.anim.y_out_to_below);
        mainFlipper.setDisplayedChild(selectedPageIndex );
        actionBarFlipper.setInAnimation(this, R.anim.fade_in_sadaqa);
        actionBarFlipper.setOutAnimation(this, R.anim.fade_out_sadaqa);
        actionBarFlipper.setDisplayedChild(selectedPageIndex );
        backFlipper.setInAnimation(this, R.anim.y_in_from_below);
        backFlipper.setOutAnimation(this, R.anim.y_out_to_above);
        // updateBackButton reads the main flipper's new child, so it has to run after
        // setDisplayedChild.
        updateBackButton();
    }

    private void loadAthkarList(String timeChoice){
        // The strings are compared with ==, so only the same literal instances match, such as the
        // constants passed by initAthkarLists. An equal string built at runtime falls through and
        // loads nothing.
        if(timeChoice=="sabah"){
            for(int i=0;i<App.getAppContext().getResources().getStringArray(R.array.athkarSaba7).length;i++){
                String text = App.getAppContext().getResources().getStringArray(R.array.athkarSaba7)[i];
                // If sabahCounts is shorter than the resource array, this indexing throws.
                int count = sabahCounts[i];
                Athkar athkar = new Athkar(text, count);
                sabahAthkar.add(athkar);
            }
        }else if(timeChoice=="masa2"){
            for(int i=0;i<App.getAppContext().getResources().getStringArray(R.array.athkarMasa2).length;i++){
                String text = App.getAppContext().getResources().getStringArray(R.array.athkarMasa2)[i];
                int count = masa2Counts[i];
                Athkar athkar = new Athkar(text, count);
                masa2Athkar.add(athkar);
            }
        }else if(timeChoice=="nawm"){
            for(int i=0;i<App.getAppContext().getResources().getStringArray(R.array.athkarNawm).length;i++){
                String text = App.getAppContext().getResources().getStringArray(R.array.athkarNawm)[i];
                // Nawm entries carry a count of 0 and have no counts table.
                Athkar athkar = new Athkar(text,0);
                nawmAthkar.add(athkar);
            }
        }
    }

    final void shareText(String txt,String subject){
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,subject);
        String msg=getResources().getString(R.string.shareApp);
        // The app's share message is added directly after the text, with no separator.
        shareIntent.putExtra(Intent.EXTRA_TEXT, txt+msg);
        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_Title)));
    }

    private void flipBackToPage(int selectedPageIndex) {
        mainFlipper.setInAnimation(this, R.anim.y_in_from_below);
        mainFlipper.setOutAnimation(this, R.anim.fade_out_sadaqa);
        mainFlipper.setDisplayedChild(selectedPageIndex);
        actionBarFlipper.setInAnimation(this, R.anim.fade_in_sadaqa);
        actionBarFlipper.setOutAnimation(this, R.anim.fade_out_sadaqa);
        actionBarFlipper.setDisplayedChild(selectedPageIndex);
        // Page 3 is settings, where the back button is already the one for a non-home page, so
        // backFlipper is left alone when returning there.
        if(selectedPageIndex!=3){
            backFlipper.setInAnimation(this, R.anim.y_in_from_above);
            backFlipper.setOutAnimation(this, R.anim.y_out_to_below);
            updateBackButton();
        }
    }

    /**
     * The global tracker is fetched here, but only the app tracker sends. Calling
     * dispatchLocalHits pushes the hit out right away instead of waiting for the periodic
     * dispatch.
     */
    void trackEvent(String eventName){
        ((App) getApplication()).getTracker(TrackerId.GLOBAL_TRACKER);
        ((App)getApplication()).getTracker(TrackerId.APP_TRACKER).send(new HitBuilders.EventBuilder().setCategory(eventName).setAction(eventName).build());
        GoogleAnalytics.getInstance(App.getAppContext()).dispatchLocalHits();
    }

    /**
     * This returns the list index of the first thker whose row equals the given one and stores its
     * text in selectedThkerText. If nothing matches, it returns customThkers.size() and leaves
     * selectedThkerText unchanged.
     */
    int findThkerIndex(int row){
        int i=0;
        for(Thker t:(ArrayList<Thker>)customThkers){
            Log.i("tag",i+"");
            if(t.getRow()==row){
                selectedThkerText=t.getText();
                break;
            }
            i++;
        }
        return i;
    }

    /**
     * Only the exact literal "Settings_On" also saves the auto-run flag. Any other caller updates
     * just the service-status flag.
     */
    void saveSettingsOn(String from){
        SharedPreferences.Editor editor=getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        //always save every time turning on the setting
        editor.putInt(serviceStatusKey, 1);//save service is running
        //if settings_on button is clicked: save autoupdating setting
        if(from=="Settings_On"){
            editor.putInt(runAthkarKey, 1);//save running
            runAthkar=1;
            refreshCheckBoxes();
        }
        // commit writes synchronously, so the values are on disk before this returns.
        editor.commit();
    }

    /**
     * Only the exact literal "Settings_Off" also saves the auto-run flag as 0. Other callers clear
     * just the service-status flag.
     */
    final void saveSettingsOff(String from){
        SharedPreferences.Editor editor=getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        //always save every time turning off the setting
        editor.putInt(serviceStatusKey, 0);//save service is not running
        //if settings_off button is clicked: save autoupdating setting
        if(from=="Settings_Off"){
            editor.putInt(runAthkarKey, 0);//save not running
            runAthkar=0;
            refreshCheckBoxes();
        }
        editor.commit();
    }

    final void saveAutoHide(String status){
        SharedPreferences.Editor editor=getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        // This is a literal comparison with ==. A status that matches neither literal commits
        // without changing anything.
        if(status=="on"){
            editor.putInt(autoHideKey, 1);
        }else if(status=="off"){
            editor.putInt(autoHideKey, 0);
        }
        editor.commit();
    }

    /** Bind the flippers (back, action and main) to the views and select home**/
    private void bindMainFlippers(){
        mainFlipper = (ViewFlipper) findViewById(R.id.view_flipper);
        // Main-flipper children as used here are: 0 sabah, 1 home, 2 masa2, 3 settings, 4 custom
        // athkar, 5 nawm, 6 share. The action-bar flipper mirrors these indices.
        mainFlipper.setDisplayedChild(1);
        actionBarFlipper = (ViewFlipper) findViewById(R.id.vfActionBar);
        actionBarFlipper.setDisplayedChild(1);
        backFlipper = (ViewFlipper) findViewById(R.id.vfBack);
        // backFlipper child 0 is the home-state button and child 1 is the back button (see
        // updateBackButton).
        backFlipper.setDisplayedChild(0);
        averageFlipper = (ViewFlipper)findViewById(R.id.vfAvareage);
        // Mode 2 is the default display until loadRepeatMode applies the saved mode.
        averageFlipper.setDisplayedChild(2);
    }

    /** Bind the buttons to the views**/
    private void bindButtons(){
        masa2Button = (ImageButton) findViewById(R.id.ibr0l);
        saba7Button = (ImageButton) findViewById(R.id.ibr0r);
        nawmButton = (ImageButton) findViewById(R.id.ibr1l);
        customAthkarButton = (ImageButton) findViewById(R.id.ibr1r);
        settingsButton = (ImageButton) findViewById(R.id.ibr2l);
        modeButton = (ImageButton) findViewById(R.id.ibr2r);
        backButton = (ImageButton) findViewById(R.id.ibBack);
        shareButton = (ImageButton) findViewById(R.id.ib_s_1);
        rateButton = (ImageButton) findViewById(R.id.ib_s_2);

        masa2Button.setOnClickListener(this);
        saba7Button.setOnClickListener(this);
        nawmButton.setOnClickListener(this);
        customAthkarButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        modeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
    }

    private void setupAthkarLists(){
        //masa2 list
        ListView mMasa2List = (ListView) findViewById(R.id.mMasa2List);
        // The menuAdapter field is overwritten for each list and ends up holding only the nawm
        // adapter.
        menuAdapter = new MenuAdapter(ViewFlipperMainActivity.this, R.layout.menu_row, "masa2", masa2Athkar.size());
        mMasa2List.setAdapter(menuAdapter);
        mMasa2List.setOnItemClickListener(new RepeatCounterItemClickListener(this));
        mMasa2List.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The shared text comes straight from the resource array at the row position, not
                // from the adapter.
                String dat = App.getAppContext().getResources().getStringArray(R.array.athkarMasa2)[position];
                shareText(dat,ViewFlipperMainActivity.this.getResources().getString(R.string.share_subject));
                trackEvent("Masa2 shared");
                return true;
            }
        });

        //saba7 list
        ListView mSabahList = (ListView) findViewById(R.id.mSabahList);
        menuAdapter = new MenuAdapter(ViewFlipperMainActivity.this, R.layout.menu_row, "sabah", sabahAthkar.size());
        mSabahList.setAdapter(menuAdapter);
        mSabahList.setOnItemClickListener(new CounterItemClickListener(this));
        mSabahList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                String dat = App.getAppContext().getResources().getStringArray(R.array.athkarSaba7)[position];
                shareText(dat, ViewFlipperMainActivity.this.getResources().getString(R.string.share_subject));
                trackEvent("Saba7 shared");
                // Each list's long press shares the string at the same position in its resource
                // array, so the adapter's row order has to match that array's order.
                return true;
            }
        });

        //nawm list
        ListView mNawmList = (ListView) findViewById(R.id.mNawmList);
        menuAdapter = new MenuAdapter(ViewFlipperMainActivity.this, R.layout.menu_row, "nawm", nawmAthkar.size());
        mNawmList.setAdapter(menuAdapter);
        mNawmList.setOnItemClickListener(new NoOpItemClickListener(this));
        mNawmList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                String dat = App.getAppContext().getResources().getStringArray(R.array.athkarNawm)[position];
                shareText(dat, ViewFlipperMainActivity.this.getResources().getString(R.string.share_subject));
                trackEvent("Nawm shared");
                return true;
            }
        });

    }

    /**
     * The lists must be filled before setupAthkarLists, which passes their sizes to the adapters.
     */
    private void initAthkarLists(){
        sabahAthkar=new ArrayList();
        masa2Athkar=new ArrayList();
        nawmAthkar=new ArrayList();
        loadAthkarList("sabah");loadAthkarList("masa2");loadAthkarList("nawm");
    }

    private void shareApp(){
        // This returns to settings before opening the chooser, so leaving the chooser lands on
        // page 3.
        flipBackToPage(3);
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.email_Title));
        shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.dialog_msg)+" \n \n"+"https://play.google.com/store/apps/details?id=" + App.getAppContext().getPackageName());
        Toast.makeText(App.getAppContext(),getResources().getString(R.string.rate),Toast.LENGTH_SHORT).show();
        startActivity(Intent.createChooser(shareIntent,getResources().getString(R.string.dialog_Title)));
        trackEvent("share");
    }

    private void openRateApp(){
        Uri uri = Uri.parse("market://details?id=" + App.getAppContext().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        Toast.makeText(ViewFlipperMainActivity.this,getResources().getString(R.string.rate),Toast.LENGTH_SHORT).show();
        Log.i("axx",""+uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ViewFlipperMainActivity.this, "Couldn't launch the market", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This steps through the modes in order 0→1→2→3→0. From manual mode (4) it jumps to 2. The ">=
     * 3" check means this cycle never reaches child 4.
     */
    private void cycleAverage(){
        averageFlipper.setInAnimation(this, R.anim.avarage_in_from_above);
        averageFlipper.setOutAnimation(this, R.anim.avarage_out_to_below);
        if(averageFlipper.getDisplayedChild()==4){//clicked from 3adomi
            averageFlipper.setDisplayedChild(2);
        }
        else if(averageFlipper.getDisplayedChild()>=3){
            averageFlipper.setDisplayedChild(0);
        }else{
            averageFlipper.showNext();
        }
        // The button animation runs whichever branch is taken.
        modeButton.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_click));
    }

    private void showCustomAthkarPage(){
        mainFlipper.setInAnimation(this, R.anim.y_in_from_below);
        mainFlipper.setOutAnimation(this, R.anim.y_out_to_above);
        mainFlipper.setDisplayedChild(4);
        actionBarFlipper.setInAnimation(this, R.anim.fade_in_custom);
        actionBarFlipper.setOutAnimation(this, R.anim.y_out_to_above);
        actionBarFlipper.setDisplayedChild(4);
        backFlipper.setInAnimation(this, R.anim.y_in_from_below);
        backFlipper.setOutAnimation(this, R.anim.y_out_to_above);
        updateBackButton();
    }

    private void showHomeFromBack(){
        mainFlipper.setInAnimation(this, R.anim.y_in_from_above);
        mainFlipper.setOutAnimation(this, R.anim.fade_out);
        mainFlipper.setDisplayedChild(1);
        actionBarFlipper.setInAnimation(this, R.anim.y_in_from_above);
        actionBarFlipper.setOutAnimation(this, R.anim.fade_out_custom);
        actionBarFlipper.setDisplayedChild(1);
        backFlipper.setInAnimation(this, R.anim.y_in_from_above);
        backFlipper.setOutAnimation(this, R.anim.y_out_to_below);
        updateBackButton();
    }

    private void slideToPrevious(){
        mainFlipper.setInAnimation(this, R.anim.in_from_right);
        mainFlipper.setOutAnimation(this, R.anim.out_to_left);
        // From home (1) this shows child 0, sabah. backFlipper has its animations set here but
        // updateBackButton picks its child.
        mainFlipper.showPrevious();
        actionBarFlipper.setInAnimation(this, R.anim.fade_in);
        actionBarFlipper.setOutAnimation(this, R.anim.fade_out);
        actionBarFlipper.showPrevious();
        backFlipper.setInAnimation(this, R.anim.in_from_right);
        backFlipper.setOutAnimation(this, R.anim.out_to_left);
        updateBackButton();
    }

    private void slideToNext(){
        mainFlipper.setInAnimation(this, R.anim.in_from_left);
        mainFlipper.setOutAnimation(this, R.anim.x_out_to_right);
        // From home (1) this shows child 2, masa2. From sabah (0) it returns to home.
        mainFlipper.showNext();
        actionBarFlipper.setInAnimation(this, R.anim.fade_in);
        actionBarFlipper.setOutAnimation(this, R.anim.fade_out);
        actionBarFlipper.showNext();
        backFlipper.setInAnimation(this, R.anim.in_from_left);
        backFlipper.setOutAnimation(this, R.anim.x_out_to_right);
        updateBackButton();
    }

    private void showSettingsPage(){
        mainFlipper.setInAnimation(this, R.anim.in_from_bottom);
        mainFlipper.setOutAnimation(this, R.anim.out_to_top);
        mainFlipper.setDisplayedChild(3);
        actionBarFlipper.setInAnimation(this, R.anim.in_from_bottom);
        actionBarFlipper.setOutAnimation(this, R.anim.out_to_top);
        actionBarFlipper.setDisplayedChild(3);
        backFlipper.setInAnimation(this, R.anim.in_from_bottom);
        backFlipper.setOutAnimation(this, R.anim.out_to_top);
        updateBackButton();
    }

    private void showHomeFromTop(){
        mainFlipper.setInAnimation(this, R.anim.in_from_top);
        mainFlipper.setOutAnimation(this, R.anim.out_to_bottom);
        mainFlipper.setDisplayedChild(1);
        actionBarFlipper.setInAnimation(this, R.anim.in_from_top);
        actionBarFlipper.setOutAnimation(this, R.anim.out_to_bottom);
        actionBarFlipper.setDisplayedChild(1);
        backFlipper.setInAnimation(this, R.anim.in_from_top);
        backFlipper.setOutAnimation(this, R.anim.out_to_bottom);
        updateBackButton();
    }

    /**
     * Keeps the back button's state matched to the main page. Only home (1) shows child 0. In
     * cases 5 and 6 the inner check always passes, so they act the same as the others.
     */
    private void updateBackButton() {
        switch (mainFlipper.getDisplayedChild()) {
            case 0:
                backFlipper.setDisplayedChild(1);
                break;
            case 1:
                backFlipper.setDisplayedChild(0);
                break;
            case 2:
                backFlipper.setDisplayedChild(1);
                break;
            case 3:
                backFlipper.setDisplayedChild(1);
                break;
            case 4:
                backFlipper.setDisplayedChild(1);
                break;
            case 5:
                if (mainFlipper.getDisplayedChild() != 0) {
                    backFlipper.setDisplayedChild(1);
                }
                break;

            case 6:
                if (mainFlipper.getDisplayedChild() != 0) {
                    backFlipper.setDisplayedChild(1);
                }
                break;
        }
    }

    /**
     * Maps each page to the transition that leads back toward home. The two side pages slide the
     * opposite way they came in, and home goes to the exit check.
     */
    private void navigateBack() {
        switch (mainFlipper.getDisplayedChild()) {
            case 0:
                slideToNext();
                break;
            case 1:
                handleExit();
                break;
            case 2:
                slideToPrevious();
                break;
            case 3:
                showHomeFromTop();
                break;
            case 4:
                showHomeFromBack();
                break;
            case 5:
                flipBackToPage(1);
                break;
            case 6:
                flipBackToPage(1);
                break;
        }
    }

    /**
     * The first back press arms exit and shows a toast. A second press within 2000 ms finishes the
     * activity.
     */
    private void handleExit(){
        if (exitPending) {
            // This calls the superclass version directly, because this class's onBackPressed would
            // loop back into navigateBack.
            super.onBackPressed();
            finish();
        } else {
            exitPending = true;
            Toast.makeText(this, getResources().getString(R.string.exit), Toast.LENGTH_SHORT).show();
            // The Handler is created on the UI thread, so the reset runs on the same thread that
            // reads exitPending.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }

    private void setupCustomAthkar(){
        //setup custom athkar views
        customAthkarFlipper=(ViewFlipper)findViewById(R.id.vfCustomAthkar_masba7a);
        customAthkarFlipper.setDisplayedChild(0);
        detailsFlipper=(ViewFlipper)findViewById(R.id.vfAthkarDetails);
        detailsFlipper.setDisplayedChild(1);
        selectedPageButton=findViewById(R.id.custom_athkar_page_1);
        customContainer = (ViewGroup)findViewById(R.id.container);
        thkerInput=(EditText)findViewById(R.id.etThker);
        addButton=(ImageButton)findViewById(R.id.ibAdd);
        addButton.setOnClickListener(this);
        // This list is replaced by loadCustomThkers in onResume whenever a saved length exists.
        customThkers=new ArrayList();

        //setup arc progress
        progressArc=(ArcProgress)findViewById(R.id.arc_progress);
        progressArc.setBottomText("");
        progressArc.setFinishedStrokeColor(0xffeec94b);
        progressArc.setUnfinishedStrokeColor(0xff578f6b);
        progressArc.setTextColor(0xff3b7151);
        // The arc is full at 33.
        progressArc.setMax(33);

        // The counter is kept in the default prefs under "tasbee7Counter", not in the "athkar"
        // file, and it is shared with what onPause writes.
        tasbeehCounter = PreferenceManager.getDefaultSharedPreferences(ViewFlipperMainActivity.this).getInt("tasbee7Counter", 0);
        ((TextView)findViewById(R.id.tv_masba7a_count)).setText(tasbeehCounter+"");

        progressArc.setOnClickListener(new CountIncrementClickListener(this));

        //get total athkar count read by the user & set it to text view
        int countAthkar = PreferenceManager.getDefaultSharedPreferences(ViewFlipperMainActivity.this).getInt("value", 0);
        ((TextView)findViewById(R.id.tv_Attkar_count)).setText(countAthkar+"");

    }

    /**
     * Builds one row view per loaded thker, placing each at the top, so the last item in the list
     * is shown first.
     */
    private void rebuildCustomRows(){
        View newEmptyText=findViewById(android.R.id.empty);
        newEmptyText.setVisibility(View.GONE);
        int i=0;
        for(Thker t:(ArrayList<Thker>)customThkers) {
            ViewGroup content=(ViewGroup) LayoutInflater.from(this)
                    .inflate(R.layout.list_item_custom_athkar,customContainer, false);
            TextView txt =((TextView)content.findViewById(android.R.id.text1));
            txt.setText(t.getText());
            //check if device supports font
            int index=PreferenceManager.getDefaultSharedPreferences(ViewFlipperMainActivity.this).getInt("CheckText",0);
            Log.i("_aa",index+"");
            if(index==0)txt.setTypeface(fonts[3]);
            //dispatch the click event to our activity
            content.findViewById(android.R.id.text1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's view id is its thker row number. The click looks up the thker by
                    // that id and shares its text.
                    findThkerIndex(content.getId());
                    shareText(selectedThkerText, getResources().getString(R.string.share_subject));
                }
            });
            //give the row an id
            content.setId(t.getRow());
            //delete button
            content.findViewById(R.id.delete_button).setOnClickListener(new RemoveCardClickListener(this, content));
            customContainer.addView(content, 0);
            // This break comes after adding, so at most customCount+1 rows are added. The list
            // itself holds customCount entries.
            if(i>=customCount)break;
            i++;
        }
    }

    /**
     * Reads customCount pairs from prefs: key "a"+i holds the row id and key "b"+i holds the text.
     * It uses the prefs field set in onResume.
     */
    private void loadCustomThkers(){
        customThkers=new ArrayList<>();
        for(int i=0;i<customCount;i++){
            int index=prefs.getInt("a"+i,0);
            String text=prefs.getString("b"+i,"سبحان الله");
            Log.i("mm_load", text+", row: "+index);
            customThkers.add(new Thker(text,index));
        }
    }

    /**
     * Writes each thker to keys "a"+i and "b"+i, then the length and the next row id. Stale keys
     * past the new length remain but are never read, because loading stops at the length.
     */
    private void saveCustomThkers(){
        SharedPreferences.Editor editor=getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        int i=0;
        for(Thker t:(ArrayList<Thker>)customThkers){
            // The loop walks the list itself, so this guard never stops it.
            if(i>=customThkers.size())break;
            editor.putInt("a"+i,t.getRow());
            editor.putString("b" + i, t.getText());
            i++;
        }
        Log.i("save",""+i);
        // nextThkerId is saved so that new rows get ids not yet used, even after a restart.
        editor.putInt(rowKey,nextThkerId);
        editor.putInt(lengthKey, i);
        editor.commit();
    }

    /**
     * The new row is added to the list and to the top of the container. Its view id is the current
     * nextThkerId, which is then increased so ids stay unique.
     */
    private void addCustomThker(){
        ViewGroup content=(ViewGroup) LayoutInflater.from(this)
                .inflate(R.layout.list_item_custom_athkar,customContainer, false);
        String thkerText=thkerInput.getText().toString();
        customThkers.add(new Thker(thkerText,nextThkerId));
        TextView t=(TextView)content.findViewById(android.R.id.text1);
        t.setText(thkerText);
        //check if device supports font
        int index=PreferenceManager.getDefaultSharedPreferences(ViewFlipperMainActivity.this).getInt("CheckText",0);
        Log.i("_aa",index+"");
        if(index==0)t.setTypeface(fonts[3]);
        //dispatch the click event to our activity
        t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findThkerIndex(content.getId());
                shareText(selectedThkerText, getResources().getString(R.string.share_subject));
            }
        });
        //give the row an id
        content.setId(nextThkerId);
        nextThkerId++;
        //delete button
        content.findViewById(R.id.delete_button).setOnClickListener(new RemoveCardClickListener(this, content));
        customContainer.addView(content, 0);
        thkerInput.setText("");
    }

    /** Load banner ads*/
    public void loadAd(){
        adView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("TEST_DEVICE_ID")
                .build();
        adView.loadAd(adRequest);
    }

    public void createAlarmIntent(){
        Intent alarmReceiver = new Intent(ViewFlipperMainActivity.this, AlarmReceiver.class);
        // Request code 0 with no flags: every call yields a PendingIntent matching the same
        // broadcast, which lets cancelAlarm cancel the schedule set earlier.
        alarmIntent = PendingIntent.getBroadcast(ViewFlipperMainActivity.this, 0, alarmReceiver, 0);
    }

    public void stopAthkarService(){
        Intent intent = new Intent(ViewFlipperMainActivity.this, AthkarService.class);
        stopService(intent);
    }

    /** Switch between the custom athkar page and the masba7a page; the page index is the button's tag*/
    public void customThkerMasba7aOnClick(View v){
        // Tapping the page that is already selected does nothing.
        if(v!=selectedPageButton){
            ImageButton button=(ImageButton)v;
            int page=Integer.parseInt(button.getTag().toString());
            switch (page){
                case 0:
                    ((TextView)findViewById(R.id.tvCustom_athkar_page_2)).setBackgroundColor(0x00ebc751);
                    ((TextView)findViewById(R.id.tvCustom_athkar_page_1)).setBackgroundColor(0x55ebc751);
                    customAthkarFlipper.setInAnimation(this, R.anim.in_from_left_masba7a_athkar);
                    customAthkarFlipper.setOutAnimation(this, R.anim.out_to_right_masba7a_athkar);
                    trackEvent("custom thker Clicked");
                    break;
                case 1:
                    customAthkarFlipper.setInAnimation(this, R.anim.in_from_right_athkar_masba7a);
                    customAthkarFlipper.setOutAnimation(this, R.anim.out_to_left_athkar_masba7a);
                    trackEvent("Masba7a Clicked");
                    ((TextView)findViewById(R.id.tvCustom_athkar_page_2)).setBackgroundColor(0x55ebc751);
                    ((TextView)findViewById(R.id.tvCustom_athkar_page_1)).setBackgroundColor(0x00ebc751);
                    break;
            }
            customAthkarFlipper.setDisplayedChild(page);
            selectedPageButton=button;
        }
    }

    public void startAlarm(){
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), repeatInterval, alarmIntent);
    }

    public void cancelAlarm(){
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).cancel(alarmIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_flipper_main);
        ActivityHelper.init(this);

        initAthkarLists();
        bindMainFlippers();
        bindButtons();
        setupAthkarLists();
        setupCustomAthkar();
        setupSettings();

        // The saved mode must be shown in averageFlipper before updateRepeatMode, which reads the
        // displayed child.
        loadRepeatMode();//load previous settings
        // cancelAlarm and startAlarm need alarmIntent even when updateRepeatMode is skipped below.
        createAlarmIntent();
        // The alarm is rescheduled only when the stored status says the service is off while
        // auto-run is enabled, so opening the activity again does not restart a running schedule.
        if(!isServiceRunning() && runAthkar==1){//if service is not running
            updateRepeatMode();
            Log.i(logTag, "started");
        }
        loadAd();
        ((App) getApplication()).getTracker(TrackerId.GLOBAL_TRACKER);
    }

    @Override
    public void onBackPressed() {
        navigateBack();
    }

    @Override
    public void onClick(View v) {
        Log.i("tmp", "" + mainFlipper.getDisplayedChild());
        switch (v.getId()) {

            /** Pages*/
            case R.id.ibr0l://Masa2
                trackEvent("Masa2");
                if (mainFlipper.getDisplayedChild() == 1) {
                    slideToNext();
                }
                break;
            case R.id.ibr0r://Saba7
                trackEvent("Saba7");
                if (mainFlipper.getDisplayedChild() == 1) {
                    slideToPrevious();
                }
                break;
            case R.id.ibr1l://Nawm
                trackEvent("Nawm");
                if (mainFlipper.getDisplayedChild() == 1) {
                    flipToPage(5);
                }
                break;
            case R.id.ibr1r:
                trackEvent("Custom Athkar");
                if (mainFlipper.getDisplayedChild() == 1) {
                    showCustomAthkarPage();
                }
                break;
            case R.id.ibr2l://settings
                trackEvent("Settings");
                if (mainFlipper.getDisplayedChild() == 1) {
                    showSettingsPage();
                }
                break;
            case R.id.ibr2r://3adomi
                // This logs the mode in effect before the cycle.
                trackEvent("Mode: "+repeatMode);
                if(mainFlipper.getDisplayedChild()==1){
                    cycleAverage();
                    // updateRepeatMode reads the child that cycleAverage just displayed.
                    updateRepeatMode();
                }
                break;

            /** Check Text Dialog*/
            case R.id.dialog_verify_yes://Does not support
                // CheckText=1 means the font is not supported, and rows then keep the default
                // typeface.
                PreferenceManager.getDefaultSharedPreferences(ViewFlipperMainActivity.this).edit().putInt("CheckText",1).commit();
                verifyDialog.dismiss();
                trackEvent("Does not support Font");
                break;
            case R.id.dialog_verify_no://Supports Font
                PreferenceManager.getDefaultSharedPreferences(ViewFlipperMainActivity.this).edit().putInt("CheckText",0).commit();
                verifyDialog.dismiss();
                trackEvent("Support Font");
                break;

            /** share dialog*/
            case R.id.dialog_sadqa_no://Share rate
                flipBackToPage(3);
                trackEvent("share dismissed");
                sadaqaDialog.dismiss();
                break;
            case R.id.dialog_sadqa_yes://Share rate
                shareApp();
                sadaqaDialog.dismiss();
                break;

            /**share and rate*/
            case R.id.ib_s_1://Share App
                // Share and rate act only on the settings page (3). Share opens the dialog and
                // moves to page 6.
                if(mainFlipper.getDisplayedChild()==3){
                    showSadaqaDialog();
                    flipToPage(6);
                }
                break;
            case R.id.ib_s_2://Rate AppBtn
                trackEvent("rate");
                if(mainFlipper.getDisplayedChild()==3){
                    openRateApp();
                }
                break;

            /** back button and add button*/
            case R.id.ibAdd:
                trackEvent("thker Added");
                thkerInput.setFocusable(true);
                // Text of two characters or fewer is ignored.
                if(thkerInput.length()>2){
                    // The empty-list placeholder is hidden before the first row appears.
                    View newEmptyText=findViewById(android.R.id.empty);
                    newEmptyText.setVisibility(View.GONE);
                    addCustomThker();
                }
                break;
            case R.id.ibBack:
                navigateBack();
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause(){
        if(adView!=null){adView.pause();}
        super.onPause();
        //updating tasbeeh counter
        PreferenceManager.getDefaultSharedPreferences(ViewFlipperMainActivity.this).edit().putInt("tasbee7Counter",tasbeehCounter).commit();
        saveCustomThkers();
        // The rows are cleared because onResume rebuilds them from prefs. Without this, rows would
        // be duplicated on every resume.
        customContainer.removeAllViews();
        SharedPreferences.Editor editor=getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putInt(repeatKey, repeatMode);
        editor.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(adView!=null){adView.resume();}
        prefs=getSharedPreferences(prefsName,Context.MODE_PRIVATE);
        // This continues numbering rows from the saved next id so new rows don't collide with
        // loaded ones.
        nextThkerId = prefs.getInt(rowKey, 0);
        customCount = prefs.getInt(lengthKey, 0);
        tasbeehCounter = PreferenceManager.getDefaultSharedPreferences(ViewFlipperMainActivity.this).getInt("tasbee7Counter", 0);
        ((TextView)findViewById(R.id.tv_masba7a_count)).setText(tasbeehCounter+"");
        // When nothing is saved, the current list and rows are left as they are.
        if(customCount>0){
            loadCustomThkers();
            rebuildCustomRows();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Report the activity start to Analytics
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stop the analytics tracking
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    //Tfaseel
    public void tfaseelClicked(View v){
        // This toggles between the two detail children. The text colour and animations are set
        // from the child shown before showNext.
        switch (detailsFlipper.getDisplayedChild()){
            case 0:
                ((TextView)findViewById(R.id.tvTasbee7Details)).setTextColor(0xff578f6b);
                detailsFlipper.setInAnimation(this, R.anim.in_from_top_details_masba7a);
                detailsFlipper.setOutAnimation(this, R.anim.out_to_bottom_details_masba7a);
                break;
            case 1:
                detailsFlipper.setInAnimation(this, R.anim.in_from_bottom_details_masba7a);
                detailsFlipper.setOutAnimation(this, R.anim.out_to_above_details_masba7a);
                ((TextView)findViewById(R.id.tvTasbee7Details)).setTextColor(0xffeec94b);
                trackEvent("details Clicked");
                break;
        }
        detailsFlipper.showNext();
    }

}
