/*
 * Holds only a reason code; unlike the other events, it has no cmd, serial or result.
 */
package com.zenlavex.homemate.event;

/**
 * 通知首页刷新，type 说明刷新的原因（2 家庭变化，3 数据读取完成）。
 */
public class HomeViewRefreshEvent {
    public int type;

    public HomeViewRefreshEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
