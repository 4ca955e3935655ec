package com.zenlavex.homemate.api.listener;

import com.zenlavex.homemate.bo.BindFail;

import java.util.List;

/**
 * 删除情景绑定上报。
 */

public interface OnDeleteSceneBindReportListener {
    /**
     * @param uid           uid
     * @param result        结果
     * @param deviceIds     设备ID列表
     * @param deleteFailIds 删除绑定失败的列表。
     */
    void onSceneBindFinish(String uid, int result, List<String> deviceIds, List<BindFail> deleteFailIds);
}
