/*
 * Click handler that puts the title text found in its group into the activity's thkerInput,
 * replacing the current input.
 */
package com.teldadex.dailyprayers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

class ApplyTitleTextClickListener implements View.OnClickListener {
    final ViewFlipperMainActivity activity;
    private final ViewGroup group;

    ApplyTitleTextClickListener(ViewFlipperMainActivity a, ViewGroup g) {
        activity = a;
        group = g;
    }

    @Override
    public void onClick(View v) {
        // This assumes the group holds a TextView with id text1; if it has none, title is null and
        // the next line throws.
        TextView title = (TextView) group.findViewById(android.R.id.text1);
        activity.thkerInput.setText(title.getText().toString());
    }
}
