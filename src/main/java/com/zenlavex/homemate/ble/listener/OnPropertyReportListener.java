/*
 * Generic callback that receives one report of a chosen PropertyReport subtype.
 */
package com.zenlavex.homemate.ble.listener;

import com.zenlavex.homemate.bo.lock.response.PropertyReport;

public interface OnPropertyReportListener<T extends PropertyReport> {

    void onPropertyReport(T t);

}
