/*
 * Long-pressing an item shares the athkarNawm string at that position under the athkar_Nawm title,
 * after tracking an event with the position.
 */
package com.teldadex.dailyprayers;

import android.view.View;
import android.widget.AdapterView;

class SleepAthkarLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
    final ViewFlipperMainActivity activity;

    SleepAthkarLongClickListener(ViewFlipperMainActivity a) {
        activity = a;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int pos, long id) {
        activity.trackEvent("Nawm thker Shareed " + pos);
        String thker = activity.getResources().getStringArray(R.array.athkarNawm)[pos];
        String title = activity.getResources().getString(R.string.athkar_Nawm);
        activity.shareText(thker, title);
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
