/*
 * Listener interface for reports pushed by a door lock. Each method receives the reporting
 * DoorLockDevice plus a parsed payload: MCU factory info, fingerprint input percentage, key
 * additions, deletions and clears, lock status, volume, language or alarm status.
 */
package com.branoro.smarthomesdk.doorlock.msmart.openapi.listener;

import com.branoro.smarthomesdk.doorlock.msmart.openapi.bean.DoorLockAlarmStatusInfo;
import com.branoro.smarthomesdk.doorlock.msmart.openapi.bean.DoorLockDevice;
import com.branoro.smarthomesdk.doorlock.msmart.openapi.bean.DoorLockKeyInfo;
import com.branoro.smarthomesdk.doorlock.msmart.openapi.bean.DoorLockStatusInfo;
import com.branoro.smarthomesdk.doorlock.msmart.openapi.bean.McuFactoryInfo;

public interface DataReportListener {

    void onMcuFactoryInfoReport(DoorLockDevice device, McuFactoryInfo factoryInfo);

    void onDoorLockFingerInputReport(DoorLockDevice device, int inputPercent);

    /**
     * Key addition and deletion reports carry an int percentage alongside the key info.
     */
    void onAddKeyInfoReport(DoorLockDevice device, DoorLockKeyInfo keyInfo, int keyInputPercent);

    void onDeleteKeyInfoReport(DoorLockDevice device, DoorLockKeyInfo keyInfo, int keyInputPercent);

    void onDoorLockStatusInfoReport(DoorLockDevice device, DoorLockStatusInfo statusInfo);

    void onDoorLockVolumeReport(DoorLockDevice device, int volume);

    void onDoorLockLanguageReport(DoorLockDevice device, int language);

    void onAlarmStatusInfoReport(DoorLockDevice device, DoorLockAlarmStatusInfo alarmStatusInfo);

    /**
     * Unlike the add and delete reports, the clean report carries only the key info and no
     * percentage.
     */
    void onCleanKeyInfoReport(DoorLockDevice device, DoorLockKeyInfo keyInfo);
}
