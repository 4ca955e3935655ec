package com.zenlavex.homemate.event.bindaction.remote;

/**
 * 遥控器绑定关系通知事件接收类型
 */
public enum RemoteBindEventAction {
    /**
     * 添加遥控器绑定关系
     */
    ADD,
    /**
     * 修改遥控器绑定关系
     */
    MODIFY,
    /**
     * 删除遥控器绑定关系
     */
    DELETE;
}
