package com.zenlavex.homemate.api.listener;

import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.LinkageOutput;

import java.util.List;

/**
 * 绑定联动出口回调。
 */

public interface OnLinkageOutputFinishListener {

    /**
     * 设备绑定联动的上报。
     *
     * @param uid           uid
     * @param bindFailIds   bindFailIds
     */
    void onLinkageOutputFinish(String uid, boolean success, int result, List<LinkageOutput> linkageOutputs, List<BindFail> bindFailIds);


    /**
     * 删除联动出口绑定的上报
     */
    void onDeleteLinkageOutputFinish(String uid, int result);
}
