package com.zenlavex.homemate.api.listener;

import com.zenlavex.homemate.bo.PayloadData;

public interface OnPropertyReportListener {

    /**意义：设备状态上报
     *
     * @param serial       gatewayId
     * @param uid          uid
     * @param actionId     actionId
     * @param actionParam  actionParam
     * @param errorID      代表错误ID
     * @param subProperty  子业务类型
     * @param mainState    当前状态
     * @param currentValue 进度-当前所处进度值
     * @param targetValue  目标值
     * @param attachValue  定语-根据子业务抽象出具有共性的属性
     * @param data         payload
     */
    void onPropertyReport(String serial, String uid, int actionId, int actionParam, int errorID, int subProperty, int mainState,
                          int currentValue, int targetValue, int attachValue, PayloadData data);
}
