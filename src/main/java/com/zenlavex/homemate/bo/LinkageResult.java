/*
 * Holds one linkage difference entry: an operation code, an icon number, a device type, a product
 * model, an on/off flag and, optionally, a device id. Values come in through either constructor or
 * the setters and go out through the getters. The class does nothing beyond storing these values
 * and printing them in toString.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;

/**
 * 根据联动查询差异，生成LinkageResult实体类
 */
public class LinkageResult implements Serializable {

    /**
     * command and model start as empty strings, so a getter returns "" rather than null until a
     * constructor or setter assigns them.
     */
    public String command="";  //操作码
    public int pic;  //图标
    public int type;  //设备类型
    public String model="";  //产品型号
    public int sceneOnOffFlag;//联动开关标记

    public LinkageResult(String command,int pic,int type,String model,int sceneOnOffFlag){
        this.command=command;
        this.pic=pic;
        this.type=type;
        this.model=model;
        this.sceneOnOffFlag=sceneOnOffFlag;
    }

    /**
     * Same as the five-argument constructor, but it also records deviceId; the shorter constructor
     * leaves deviceId null.
     */
    public LinkageResult(String command,int pic,int type,String model,int sceneOnOffFlag,String deviceId){
        this.command=command;
        this.pic=pic;
        this.type=type;
        this.model=model;
        this.sceneOnOffFlag=sceneOnOffFlag;
        this.deviceId = deviceId;
    }

    public int getSceneOnOffFlag() {
        return sceneOnOffFlag;
    }

    /**
     * deviceId has no initializer, unlike command and model, so it stays null unless passed to the
     * six-argument constructor or set.
     */
    public String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCommand() {
        return command;
    }

    public int getPic() {
        return pic;
    }

    public int getType() {
        return type;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSceneOnOffFlag(int sceneOnOffFlag) {
        this.sceneOnOffFlag = sceneOnOffFlag;
    }

    @Override
    public String toString() {
        // The printed form includes command, pic, type and sceneOnOffFlag but leaves out model and
        // deviceId.
        return "LinkageResult{" +
                "command='" + command + '\'' +
                ", pic=" + pic +
                ", type=" + type +
                ",sceneOnOffFlag=" +sceneOnOffFlag+
                '}';
    }

}
