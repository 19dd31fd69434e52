/*
 * Removes one custom card. The group's view id is mapped to a list index by findThkerIndex, and
 * that entry leaves the static customThkers list. The card view then leaves customContainer, and
 * the empty view is shown once no cards remain.
 */
package com.teldadex.dailyprayers;

import android.view.View;
import android.view.ViewGroup;

class DeleteCardClickListener implements View.OnClickListener {
    final ViewFlipperMainActivity activity;
    private final ViewGroup group;

    DeleteCardClickListener(ViewFlipperMainActivity a, ViewGroup g) {
        activity = a;
        group = g;
    }

    @Override
    public void onClick(View view) {

        int cardId = group.getId();
        int cardIndex = activity.findThkerIndex(cardId);
        // The list entry and the view are removed together so the two stay in step.
        ViewFlipperMainActivity.customThkers.remove(cardIndex);
        activity.customContainer.removeView(group);
        if(activity.customContainer.getChildCount() == 0) {
            activity.findViewById(android.R.id.empty).setVisibility(View.VISIBLE);
        }
    }
}
