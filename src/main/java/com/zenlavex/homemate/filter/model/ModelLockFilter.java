/*
 * Same kind of lock rule as the device-based filter, but the C1 check uses the model string and
 * there is no Ember hub test. A BLE lock with a blue ext address is kept only if the current
 * family has a gateway binding for that address.
 */
package com.zenlavex.homemate.filter.model;

import com.zenlavex.homemate.filter.Filter;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.UserGatewayBindDao;
import com.zenlavex.homemate.data.DeviceType;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.util.StringUtil;

/**
 * 按型号判断的锁过滤规则.
 */
public class ModelLockFilter implements Filter<Device> {

    @Override
    public boolean accept(Device device) {
        if (device != null && device.getDeviceType() == DeviceType.BLE_LOCK) {
            if (ProductManager.getInstance().isWiFiC1OrC1ProLockByModel(device.getModel())) {//C1也不显示在列表上
                return false;
            }
            if (StringUtil.isEmpty(device.getBlueExtAddr())) {//modelLock需要过滤的蓝牙锁
                return true;
            }
            //判断面板是否存在
            String familyId = FamilyManager.getCurrentFamilyId();
            // A missing binding is logged as a warning before the lock is dropped, so the log
            // shows which address had no record.
            if (UserGatewayBindDao.getInstance().selUserGatewayBind(familyId,
                    device.getBlueExtAddr()) == null) {
                MyLogger.hlog().w("UserGatewayBind中没有对应" + device.getBlueExtAddr() + "的数据");
                return true;
            }

        }
        return false;
    }
}
