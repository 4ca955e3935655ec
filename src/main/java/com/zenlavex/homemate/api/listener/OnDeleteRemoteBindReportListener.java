package com.zenlavex.homemate.api.listener;

import com.zenlavex.homemate.bo.BindFail;

import java.util.List;

/**
 * 删除遥控器绑定上报。
 */

public interface OnDeleteRemoteBindReportListener {
    /**
     * @param uid           uid
     * @param result        结果
     * @param deviceId      遥控器绑定的家电。
     * @param deleteFailIds 删除绑定失败的列表。
     */
    void onRemoteBindFinish(String uid, int result, List<String> deviceId, List<BindFail> deleteFailIds);
}
