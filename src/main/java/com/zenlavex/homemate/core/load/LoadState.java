package com.zenlavex.homemate.core.load;

/**
 * Description:加载状态
 *
 */
public enum LoadState {

    /**
     * 空闲
     */
    IDLE,
    /**
     * 加载中
     */
    LOADING,
    /**
     * 加载完成后的状态
     */
    DONE,
}
