/*
 * Click handler for the rlCB area that flips autoCheckBox. It swaps the area's background to
 * repeat_complete when checked and back to checkbox when unchecked.
 */
package com.teldadex.dailyprayers;

import android.view.View;

class ToggleCheckBoxClickListener implements View.OnClickListener {
    final ViewFlipperMainActivity activity;

    ToggleCheckBoxClickListener(ViewFlipperMainActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        if(activity.autoCheckBox.isChecked()) {
            // Going through setChecked lets any change listener on the box react to this tap.
            activity.autoCheckBox.setChecked(false);
            activity.findViewById(R.id.rlCB).setBackgroundResource(R.drawable.checkbox);
        }
        else {
            activity.autoCheckBox.setChecked(true);
            activity.findViewById(R.id.rlCB).setBackgroundResource(R.drawable.repeat_complete);
        }
    }
}
