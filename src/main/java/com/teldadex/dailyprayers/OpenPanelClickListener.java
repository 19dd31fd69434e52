/*
 * Click handler that opens the activity's check-text dialog, unless the main flipper is showing
 * its child at index 1.
 */
package com.teldadex.dailyprayers;

import android.view.View;

class OpenPanelClickListener implements View.OnClickListener {
    final ViewFlipperMainActivity activity;

    OpenPanelClickListener(ViewFlipperMainActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        if (activity.mainFlipper.getDisplayedChild() != 1) {
            activity.showCheckTextDialog();
        }
    }
}
