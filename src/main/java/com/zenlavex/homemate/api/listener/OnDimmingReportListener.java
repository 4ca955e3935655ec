/*
 * Extends the property-report callback with a dimming level reported per device and action.
 */
package com.zenlavex.homemate.api.listener;

public interface OnDimmingReportListener extends OnPropertyReportListener {
    void onDimming(String deviceId, int actionId, int dimming);
}
