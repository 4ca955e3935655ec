/*
 * Extends the property-report callback with a stop callback carrying device and action IDs.
 */
package com.zenlavex.homemate.api.listener;

public interface OnCurtainReportListener extends OnPropertyReportListener {
    void onStop(String deviceId, int actionId);
}
