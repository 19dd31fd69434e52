/*
 * Tasbeeh tap handler. Each click raises the activity's total counter, shows it in the count view,
 * and advances the progress arc by one. The arc is also checked for a full round, which raises
 * roundCount, shows it as the arc's bottom text and plays a click animation.
 */
package com.teldadex.dailyprayers;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

class CountIncrementClickListener implements View.OnClickListener {
    final ViewFlipperMainActivity activity;

    CountIncrementClickListener(ViewFlipperMainActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        activity.tasbeehCounter++;
        ((TextView) activity.findViewById(R.id.tv_masba7a_count)).setText(activity.tasbeehCounter + "");
        // When the arc is already at 33, this tap counts one finished round, e.g. the 34th tap
        // makes roundCount 1.
        if (activity.progressArc.getProgress() == 33) {
            activity.roundCount++;
            activity.progressArc.setBottomText(activity.roundCount + "");
            activity.progressArc.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.button_click_masba7a));
        }
        // This runs after the round check, so the check sees the arc's value from before this tap.
        activity.progressArc.setProgress(activity.progressArc.getProgress() + 1);
    }
}
