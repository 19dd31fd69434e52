/*
 * Deletes a custom card. findThkerIndex turns the group's view id into an index, and that entry is
 * dropped from the static customThkers list. The group is then taken out of customContainer, and
 * the empty view becomes visible when no cards are left.
 */
package com.teldadex.dailyprayers;

import android.view.View;
import android.view.ViewGroup;

class RemoveCardClickListener implements View.OnClickListener {
    final ViewFlipperMainActivity activity;
    private final ViewGroup group;

    RemoveCardClickListener(ViewFlipperMainActivity a, ViewGroup g) {
        activity = a;
        group = g;
    }

    @Override
    public void onClick(View view) {

        int cardId = group.getId();
        int cardIndex = activity.findThkerIndex(cardId);
        // The list and the container are kept in step by removing from both in this order.
        ViewFlipperMainActivity.customThkers.remove(cardIndex);
        activity.customContainer.removeView(group);
        if(activity.customContainer.getChildCount() == 0) {
            activity.findViewById(android.R.id.empty).setVisibility(View.VISIBLE);
        }
    }
}
