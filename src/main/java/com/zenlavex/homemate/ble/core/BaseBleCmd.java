/*
 * Base type for a BLE protocol command, holding a command code and a serial number. Subclasses
 * build on it, and it is Serializable so a command can be passed around as one object.
 */
package com.zenlavex.homemate.ble.core;

import com.zenlavex.homemate.ble.utils.AppTool;

import java.io.Serializable;

/**
 * BLE协议指令基类
 */

public class BaseBleCmd implements Serializable {
    public static final long serialVersionUID = 2180482623680378556L;
    /**
     * serial默认值
     */
    public static final int NULL_SERIAL = -1;

    /**
     * 指令
     */
    public int cmd;
    /**
     * 指令序号
     */
    public long serial = NULL_SERIAL;

    /**
     * Both constructors replace the NULL_SERIAL default with AppTool.getSerial(), so NULL_SERIAL
     * appears again only if a caller passes it to setSerial.
     */
    public BaseBleCmd(){
        serial = AppTool.getSerial();
    }

    public BaseBleCmd(int cmd){
        this.cmd = cmd;
        serial = AppTool.getSerial();
    }

    public int getCmd() {
        return cmd;
    }

    public long getSerial() {
        return serial;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setSerial(long serial) {
        this.serial = serial;
    }


    @Override
    public String toString() {
        return "BaseBleCmd{" +
                ", cmd=" + cmd +
                ", serial=" + serial +
                '}';
    }
}
