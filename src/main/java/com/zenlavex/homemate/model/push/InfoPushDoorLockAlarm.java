/*
 * Door lock alarm push built on the property-report parse. processData sets the notification and
 * message targets and asks for a dialog while the app is open. When the device id is missing, it
 * takes it from the payload data. The scheme link defaults to the lock record screen, but BLE or
 * WiFi C1 locks switch both the scheme and message links to the smart lock screen and trigger a
 * lock status check for the current family.
 */
package com.zenlavex.homemate.model.push;

import android.text.TextUtils;

import com.zenlavex.homemate.ble.record.BleLockRecordObserver;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.InfoPushPropertyReportInfo;
import com.zenlavex.homemate.bo.PayloadData;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.model.family.FamilyManager;

public class InfoPushDoorLockAlarm extends InfoPushPropertyReportInfo {
    @Override
    public void processData() {
        super.processData();
        setNotificationActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
        setMsgActivityUrl("com.zenlavex.homemate.security.SecurityMessageActivity");
        setShowDialogAfterEnterApp(false);
        setShowDialogOnApp(true);

        PayloadData payloadData = getPayloadData();
        String deviceId = getDeviceId();
        // The payload id is used only when the parsed id is empty, and it is written back so
        // getDeviceId returns it afterwards.
        if (TextUtils.isEmpty(deviceId) && payloadData != null) {
            deviceId = payloadData.getDeviceId();
            setDeviceId(deviceId);
        }
        String activityUrl = "com.zenlavex.homemate.device.smartlock.LockRecordActivity";
        if(!TextUtils.isEmpty(deviceId)) {
            Device device = DeviceDao.getInstance().getDevice(deviceId);
            // The result of getDevice is passed on unchecked, so an unknown id still reaches
            // isBLELockOrWiFiC1Lock.
            if (ProductManager.isBLELockOrWiFiC1Lock(device)) {
                activityUrl = "com.zenlavex.homemate.device.smartlock.SmartLockActivity";
                setMsgActivityUrl("com.zenlavex.homemate.device.smartlock.SmartLockActivity");
                BleLockRecordObserver.getInstance().checkBleLockStatusChange(FamilyManager.getCurrentFamilyId(), device);
            }
        }
        // Set in both cases, so the scheme link is never left unset by this method.
        setMsgSchemeUrl(activityUrl);
    }
}
