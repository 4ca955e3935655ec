/*
 * Holds one saved frequently used mode for a device: its own id, a mode number, a display name, a
 * command string and four int value slots. The accessors only read and write the public fields,
 * with no validation. Unset ints read as 0, which can't be told apart from a stored 0, and unset
 * strings read as null.
 */
package com.zenlavex.homemate.bo;

/**
 * 常用模式（frequentlyMode表）
 */
public class FrequentlyMode extends BaseBo {

    public String frequentlyModeId;
    public int modeId;
    public String name;
    public String deviceId;
    /**
     * Kept as free text; nothing here checks it against a set of known commands.
     */
    public String command;
    /**
     * The four value slots are independent ints; this class gives them no meaning and no range.
     */
    public int value1;
    public int value2;
    public int value3;
    public int value4;

    public String getFrequentlyModeId() {
        return frequentlyModeId;
    }

    public void setFrequentlyModeId(String frequentlyModeId) {
        this.frequentlyModeId = frequentlyModeId;
    }

    public int getModeId() {
        return modeId;
    }

    public void setModeId(int modeId) {
        this.modeId = modeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public int getValue1() {
        return value1;
    }

    public void setValue1(int value1) {
        this.value1 = value1;
    }

    public int getValue2() {
        return value2;
    }

    public void setValue2(int value2) {
        this.value2 = value2;
    }

    public int getValue3() {
        return value3;
    }

    public void setValue3(int value3) {
        this.value3 = value3;
    }

    public int getValue4() {
        return value4;
    }

    public void setValue4(int value4) {
        this.value4 = value4;
    }

}
