/*
 * Keys for App.getTracker, each picking a tracker configuration and cache slot.
 */
package com.teldadex.dailyprayers.app;

public enum TrackerId {
    APP_TRACKER,
    GLOBAL_TRACKER,
    ECOMMERCE_TRACKER,
}
