/*
 * Handles a tap on a row backed by the static masa2Athkar list. The tapped item's count drops by
 * one, floored at zero, and is stored both in the item and in the parallel masa2Counts array at
 * the same position. The row's badge then shows the numArray label for the new count. At zero it
 * instead gets a completed background and empty text, and menuAdapter is told the data changed.
 */
package com.teldadex.dailyprayers;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.teldadex.dailyprayers.app.App;
import com.teldadex.dailyprayers.model.Athkar;

class RepeatCounterItemClickListener implements AdapterView.OnItemClickListener {
    final ViewFlipperMainActivity activity;

    RepeatCounterItemClickListener(ViewFlipperMainActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Athkar currentAthkarPeresed = (Athkar) ViewFlipperMainActivity.masa2Athkar.get(position);
        int currentCount = currentAthkarPeresed.getCount();
        // For example, a count of 1 becomes 0 and the row turns completed; a count already at 0
        // stays at 0.
        if (currentCount != 0)
            currentCount--;
        // masa2Counts must be at least as long as the list, or this store throws for the last
        // rows.
        ViewFlipperMainActivity.masa2Counts[position] = currentCount;
        currentAthkarPeresed.setCount(currentCount);
        ViewFlipperMainActivity.masa2Athkar.set(position, currentAthkarPeresed);
        if (currentAthkarPeresed.getCount() == 0) {
            view.findViewById(R.id.SurahVerseHezb).setBackgroundResource(R.drawable.repeat_complete);
            ((TextView) view.findViewById(R.id.SurahVerseHezb)).setText("");
        } else {
            ((TextView) view.findViewById(R.id.SurahVerseHezb)).setText(App.getAppContext().getResources().getStringArray(R.array.numArray)[currentAthkarPeresed.getCount()]);
            view.findViewById(R.id.SurahVerseHezb).setBackgroundResource(R.drawable.repeat);
        }
        activity.menuAdapter.notifyDataSetChanged();
    }
}
