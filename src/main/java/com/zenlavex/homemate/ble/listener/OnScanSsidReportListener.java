/*
 * Narrows the property report listener so that it delivers ScanSsidReport objects.
 */
package com.zenlavex.homemate.ble.listener;

import com.zenlavex.homemate.bo.lock.response.ScanSsidReport;

public interface OnScanSsidReportListener extends OnPropertyReportListener<ScanSsidReport> {
}
