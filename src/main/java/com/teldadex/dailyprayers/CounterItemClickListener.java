/*
 * Handles a tap on a row backed by the static sabahAthkar list. The tapped item's remaining count
 * drops by one, never below zero. The row's badge then shows either that count's label from
 * numArray or a completed background with no text.
 */
package com.teldadex.dailyprayers;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.teldadex.dailyprayers.app.App;
import com.teldadex.dailyprayers.model.Athkar;

class CounterItemClickListener implements AdapterView.OnItemClickListener {
    final ViewFlipperMainActivity activity;

    CounterItemClickListener(ViewFlipperMainActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    	
        Athkar currentAthkarPeresed = (Athkar) ViewFlipperMainActivity.sabahAthkar.get(position);
        int currentCount = currentAthkarPeresed.getCount();
        // A tap on an item already at 0 keeps it at 0, so extra taps only repaint the completed
        // badge. For example, a count of 3 becomes 2.
        if(currentCount!=0)
    		currentCount--;
		currentAthkarPeresed.setCount(currentCount);
		ViewFlipperMainActivity.sabahAthkar.set(position,currentAthkarPeresed);
		// At a count of 2, the else branch shows numArray[2]. numArray therefore needs an entry
		// for every count an item can hold.
		if (currentAthkarPeresed.getCount() == 0) {
			view.findViewById(R.id.SurahVerseHezb).setBackgroundResource(R.drawable.repeat_complete);
			((TextView)view.findViewById(R.id.SurahVerseHezb)).setText("");
		}
		else{
			((TextView)view.findViewById(R.id.SurahVerseHezb)).setText(App.getAppContext().getResources().getStringArray(R.array.numArray)[currentAthkarPeresed.getCount()]);
			view.findViewById(R.id.SurahVerseHezb).setBackgroundResource(R.drawable.repeat);
		}
		// This tells the adapter that the backing data changed, so rows are redrawn from the
		// updated counts.
		activity.menuAdapter.notifyDataSetChanged();
    }
}
