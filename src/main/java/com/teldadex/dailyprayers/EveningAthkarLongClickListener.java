/*
 * Long-pressing a list item shares the athkarMasa2 string at the same position, titled with the
 * athkar_masa2 string, after tracking an event that names the position.
 */
package com.teldadex.dailyprayers;

import android.view.View;
import android.widget.AdapterView;

class EveningAthkarLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
    final ViewFlipperMainActivity activity;

    EveningAthkarLongClickListener(ViewFlipperMainActivity a) {
        activity = a;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int pos, long id) {
        activity.trackEvent("Masa2 thker Shareed " + pos);
        String thker = activity.getResources().getStringArray(R.array.athkarMasa2)[pos];
        String title = activity.getResources().getString(R.string.athkar_masa2);
        activity.shareText(thker, title);
        // Returning false reports the long press as not consumed.
        return false;
    }
}
