/*
 * Item-click handler whose callback is empty, so taps on the list's items do nothing; the stored
 * activity is never read.
 */
package com.teldadex.dailyprayers;

import android.view.View;
import android.widget.AdapterView;

class NoOpItemClickListener implements AdapterView.OnItemClickListener {
    final ViewFlipperMainActivity activity;

    NoOpItemClickListener(ViewFlipperMainActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> av, View v, int index, long id) {
    }
}
