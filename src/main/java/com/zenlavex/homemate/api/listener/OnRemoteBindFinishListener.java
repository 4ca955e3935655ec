package com.zenlavex.homemate.api.listener;

import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.RemoteBind;

import java.util.List;

/**
 * 远程绑定回调接口。
 */

public interface OnRemoteBindFinishListener {
    /**
     * @param remoteBinds  绑定成功列表
     * @param bindFailIds  绑定失败列表
     */
    void onRemoteBindFinish(String uid, boolean isSmallAppBind, int result, List<RemoteBind> remoteBinds, List<BindFail> bindFailIds);
}
