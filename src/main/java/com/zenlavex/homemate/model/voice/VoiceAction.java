/*
 * Describes the action a voice reply asks for: a name, a command string, four numeric values, and
 * freq, pluseData, pluseNum and delayTime. It has only plain getters and setters and checks
 * nothing, so any int passes through unchanged.
 */
package com.zenlavex.homemate.model.voice;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoiceAction implements Serializable {
    public String actionName;

    /**
     * Gson maps this field to the JSON key order rather than command. Java callers use getCommand,
     * while the payload carries it as order, so renaming the field alone does not change the key.
     */
    @SerializedName("order")
    public String command;

    public int value1;

    public int value2;

    public int value3;

    public int value4;

    /**
     * freq, pluseNum and delayTime read as 0 when the payload omits them, which cannot be told
     * apart from an explicit 0.
     */
    public int freq;

    public String pluseData;

    public int pluseNum;

    public int delayTime;

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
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

    public int getFreq() {
        return freq;
    }

    public void setFreq(int freq) {
        this.freq = freq;
    }

    public String getPluseData() {
        return pluseData;
    }

    public void setPluseData(String pluseData) {
        this.pluseData = pluseData;
    }

    public int getPluseNum() {
        return pluseNum;
    }

    public void setPluseNum(int pluseNum) {
        this.pluseNum = pluseNum;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }
}
