package com.zenlavex.homemate.model.gateway;

/**
 * 添加主机回调接口
 */
public interface OnAddHubListener {

    /**
     * 添加主机成功
     *
     * @param hubUid 主机ID
     */
    void onAddHubSuccess(String hubUid);

    /**
     * 添加主机失败
     *
     * @param hubUid     主机ID
     * @param resultCode 结果
     */
    void onAddHubFail(String hubUid, int resultCode);
}
