/*
 * As a Filter over device records, decides which BLE locks to drop: non-lock devices and WiFi C1
 * or C1 Pro locks are not dropped, and locks with an empty blue ext address are dropped.
 */
package com.zenlavex.homemate.filter.device;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.filter.Filter;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.UserGatewayBindDao;
import com.zenlavex.homemate.data.DeviceType;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.util.StringUtil;

/**
 * 按设备判断的锁过滤规则.
 */
public class DeviceLockFilter implements Filter<Device> {

    @Override
    public boolean accept(Device device) {
        if (device != null && device.getDeviceType() == DeviceType.BLE_LOCK) {
            if (ProductManager.getInstance().isWiFiC1OrC1ProLockByDevice(device)) {//C1也不显示在列表上
                return false;
            }
            if (StringUtil.isEmpty(device.getBlueExtAddr())) {//DeviceLock需要过滤的蓝牙锁
                return true;
            }
            //判断面板是否存在
            String familyId = FamilyManager.getCurrentFamilyId();
            // The lock is dropped unless the current family has a gateway binding for its blue ext
            // address and its uid counts as an Ember hub.
            boolean show = UserGatewayBindDao.getInstance().selUserGatewayBind(familyId,
                    device.getBlueExtAddr()) == null || !ProductManager.isEmberHub(ViHomeApplication
                    .getContext(), device.getUid());
            if (show) {
                return true;
            }
        }
        return false;
    }
}
