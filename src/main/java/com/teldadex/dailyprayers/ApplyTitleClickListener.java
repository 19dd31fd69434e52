/*
 * Click handler that copies the text of the android.R.id.text1 view inside its own group into the
 * activity's thkerInput field.
 */
package com.teldadex.dailyprayers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

class ApplyTitleClickListener implements View.OnClickListener {
    final ViewFlipperMainActivity activity;
    private final ViewGroup group;

    ApplyTitleClickListener(ViewFlipperMainActivity a, ViewGroup g) {
        activity = a;
        group = g;
    }

    @Override
    public void onClick(View view) {
        // The lookup is scoped to this group, so each card's listener reads its own title even
        // when many cards reuse the same id.
        TextView title = (TextView)group.findViewById(android.R.id.text1);
        activity.thkerInput.setText(title.getText().toString());
    }
}
