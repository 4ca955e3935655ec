package com.zenlavex.homemate.api.listener;

import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.SceneBind;

import java.util.List;

/**
 * 情景绑定回调接口。
 *
 */

public interface OnSceneBindFinishListener {
    /**
     * 删除情景绑定的上报。
     *
     * @param uid           uid
     * @param result        结果
     * @param dsceneId      情景ID列表
     * @param bindFailIds   失败列表
     */
    void onDeleteSceneBindFinish(String uid, int result, List<String> dsceneId, List<BindFail> bindFailIds);

    /**
     * 设备绑定场景的上报。
     *
     * @param uid           uid
     * @param sceneBinds    绑定成功列表
     * @param bindFailIds   绑定失败列表
     * @param deleteSceneId 取消被绑定的情景id
     */
    void onSceneBindFinish(String uid, boolean isSmallAppBind, int result, List<SceneBind> sceneBinds, List<BindFail> bindFailIds, List<String> deleteSceneId);
}
