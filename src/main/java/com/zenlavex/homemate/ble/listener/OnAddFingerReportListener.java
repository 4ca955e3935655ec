/*
 * Narrows the property report listener so that it delivers AddFingerReport objects.
 */
package com.zenlavex.homemate.ble.listener;

import com.zenlavex.homemate.bo.lock.response.AddFingerReport;

public interface OnAddFingerReportListener extends OnPropertyReportListener<AddFingerReport> {
}
