/*
 * Narrows the property report listener so that it delivers SetSsidReport objects.
 */
package com.zenlavex.homemate.ble.listener;

import com.zenlavex.homemate.bo.lock.response.SetSsidReport;

public interface OnSetSsidReportListener extends OnPropertyReportListener<SetSsidReport> {
}
