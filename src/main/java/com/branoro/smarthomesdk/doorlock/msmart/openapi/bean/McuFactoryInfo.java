package com.branoro.smarthomesdk.doorlock.msmart.openapi.bean;

/**
 * Factory information the lock's MCU reports unasked (DataReportListener.onMcuFactoryInfoReport).
 */
public class McuFactoryInfo {
}
