/*
 * Handles a tap on the overlay by starting AthkarService's slide-out animation and setting shown
 * to false, so the animation's end removes the window and stops the service.
 */
package com.teldadex.dailyprayers.service;

import android.util.Log;
import android.view.View;

class OverlayClickListener implements View.OnClickListener {
    final AthkarService athkarService;

    OverlayClickListener(AthkarService athkarService) {
        this.athkarService = athkarService;
    }

    @Override
    public void onClick(View v) {
        athkarService.overlayLayout.startAnimation(athkarService.outAnimation);
        athkarService.shown = false;
        Log.i(athkarService.logTag, "pressed");

    }
}
