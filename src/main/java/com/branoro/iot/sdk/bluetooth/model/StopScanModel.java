/*
 * Adds no members; only its type distinguishes it from BaseBleModel.
 */
package com.branoro.iot.sdk.bluetooth.model;

public class StopScanModel extends BaseBleModel {
}
