package com.branoro.smarthomesdk.healthscale.library.midea.mwellness.ketchenweight;

import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.frame.bluetooth.IBlueToothManager;

/**
 * 所有与厨房秤交互的回调接口放到这里
 */
public interface IKitchenWeightManager extends IBlueToothManager {
    /**
     * 体重信息返回
     *
     * @param weight   重量
     * @param unitType 单位类型
     */
    public void weightInfo(float weight, int unitType);

    /**
     * 设备进入睡眠状态
     */
    public void sleep();

}
