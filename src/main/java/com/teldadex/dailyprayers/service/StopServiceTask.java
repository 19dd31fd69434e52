/*
 * Timed task that AthkarService posts to stop itself: it leaves the foreground state, stops the
 * service and cancels all of its notifications. The service's onDestroy then slides the overlay
 * out and removes it.
 */
package com.teldadex.dailyprayers.service;

class StopServiceTask implements Runnable {
    final AthkarService athkarService;

    StopServiceTask(AthkarService athkarService) {
        this.athkarService = athkarService;
    }

    @Override
    public void run() {

        try {
            athkarService.stopForeground(true);
            athkarService.stopSelf();
            athkarService.notificationManager.cancelAll();
        } catch (Exception e) {
            athkarService.stopForeground(true);
            athkarService.stopSelf();
            athkarService.notificationManager.cancelAll();

        }
    }
}
