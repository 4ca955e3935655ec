/*
 * Declares the callback that reports a scene-binding change: a user id, a result code, the binds
 * added, the failures and an exit list.
 */
package com.zenlavex.homemate.model.bind.scene;

import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.SceneBind;

import java.util.List;

public interface OnSceneBindModifyListener {
    /**
     * 场景绑定设备本地更新报告
     *
     * @param uid     用户id
     * @param result  0:设备操作成功,其它：失败
     */
    void onSceneBindModifyReport(String uid, int result, List<SceneBind> bindAdd,
                                 List<BindFail> bindDel, List<String> exitList);
}
