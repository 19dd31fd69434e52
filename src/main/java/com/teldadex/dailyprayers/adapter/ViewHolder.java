/*
 * Pairs a row's title and detail views with the MenuAdapter that built it.
 */
package com.teldadex.dailyprayers.adapter;

import android.widget.TextView;

class ViewHolder {
    TextView titleView;
    TextView detailView;

    final MenuAdapter adapter;

    ViewHolder(MenuAdapter adapter) {
        this.adapter = adapter;
    }
}
