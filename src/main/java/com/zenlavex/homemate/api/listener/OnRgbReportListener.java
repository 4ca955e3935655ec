package com.zenlavex.homemate.api.listener;

public interface OnRgbReportListener extends OnPropertyReportListener {
    /**
     *
     * @param deviceId deviceId
     * @param actionId actionId
     * @param red      red
     * @param green    green
     * @param blue     blue
     */
    void onRgbColor(String deviceId, int actionId, int red, int green, int blue);
}
