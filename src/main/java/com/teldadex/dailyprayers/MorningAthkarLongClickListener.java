/*
 * Long-pressing an item shares the athkarSaba7 string at that position with the athkar_sbah title,
 * after tracking an event carrying the position.
 */
package com.teldadex.dailyprayers;

import android.view.View;
import android.widget.AdapterView;

class MorningAthkarLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
    final ViewFlipperMainActivity activity;

    MorningAthkarLongClickListener(ViewFlipperMainActivity a) {
        activity = a;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int pos, long id) {
        activity.trackEvent("saba7 thker Shareed " + pos);
        // pos indexes the string array directly, so the list rows must follow the array's order.
        String thker = activity.getResources().getStringArray(R.array.athkarSaba7)[pos];
        String title = activity.getResources().getString(R.string.athkar_sbah);
        activity.shareText(thker, title);
        return false;
    }
}
