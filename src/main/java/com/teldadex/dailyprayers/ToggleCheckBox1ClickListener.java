/*
 * Click handler for the rlCB1 area that flips autoHideCheckBox. The area's background follows the
 * new state: repeat_complete when checked, checkbox when unchecked.
 */
package com.teldadex.dailyprayers;

import android.view.View;

class ToggleCheckBox1ClickListener implements View.OnClickListener {
    final ViewFlipperMainActivity activity;

    ToggleCheckBox1ClickListener(ViewFlipperMainActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        if(activity.autoHideCheckBox.isChecked()) {
            // setChecked notifies the box's change listener, if one is set, so this tap acts like
            // toggling the box itself.
            activity.autoHideCheckBox.setChecked(false);
            activity.findViewById(R.id.rlCB1).setBackgroundResource(R.drawable.checkbox);
        }
        else {
            activity.autoHideCheckBox.setChecked(true);
            activity.findViewById(R.id.rlCB1).setBackgroundResource(R.drawable.repeat_complete);
        }
    }
}
