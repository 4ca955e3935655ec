package com.zenlavex.homemate.bo.lock;

import java.io.Serializable;

/**
 *  event of connecting lock
 */

public class BleConnectEvent implements Serializable {
    /**
     * 连接状态
     */
    public int state;

}
