/*
 * Receives timer reports of the clothes-drying rack as one ClotheShorseCountdown object.
 */
package com.zenlavex.homemate.api.listener;

import com.zenlavex.homemate.bo.clotheshorse.ClotheShorseCountdown;

/**
 * 晾衣杆定时上报
 *
 */

public interface OnClotheShorseTimeReportListener {
    void onClotheShorseTimeReport(ClotheShorseCountdown clotheShorseCountdown);
}
