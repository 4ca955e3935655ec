package com.zenlavex.homemate.model.device.deviceProperty;

import com.zenlavex.homemate.bo.device.DevicePropertyStatus;

import java.util.List;

/**
 * <p>Description: 设备状态上报监听接口用于观察，设备被用户主动改变和设备自身改变状态后的状态</p>
 */
public interface OnDevicePropertyStatusReportListener {
    /**
     * 设备状态上报监听接口
     *
     * @param uid                    网关imei编号
     * @param deviceId               设备编号，最好用这个配合上一个参数，定位唯一设备。
     * @param devicePropertyStatusList 该设备状态集合
     */
    void onDevicePropertyStatusReport(String uid, String deviceId, List<DevicePropertyStatus> devicePropertyStatusList);

}
