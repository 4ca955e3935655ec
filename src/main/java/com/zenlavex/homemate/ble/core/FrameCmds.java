/*
 * A table of shared FrameCmd instances, one per lock command. Each name's suffix is the command
 * code in decimal, so CMD_170 is 0xAA and CMD_241 is 0xF1. All of them request acknowledgement
 * except CMD_161, whose ackRequire is 0. The fields are public, static and not final, and the
 * getters return the same objects rather than new ones. A setCmd or setEncryptKey call through any
 * getter is therefore seen by every later user of that constant.
 */
package com.zenlavex.homemate.ble.core;

/**
 * Description：帧数据
 */
public class FrameCmds {
    /**
     * 帧数据CMD1，连接设备时，发送ID和密码到智能锁
     */
    public static FrameCmd CMD_1 = new FrameCmd(0x01, 1, 0, 0);

    /**
     * 帧数据CMD2，用户名添加
     */
    public static FrameCmd CMD_2 = new FrameCmd(0x02, 1, 0, 0);

    /**
     * 帧数据CMD3，录入指纹命令
     */
    public static FrameCmd CMD_3 = new FrameCmd(0x03, 1, 0, 0);

    /**
     * 帧数据CMD4，录入密码命令
     */
    public static FrameCmd CMD_4 = new FrameCmd(0x04, 1, 0, 0);

    /**
     * 帧数据CMD5，删除用户
     */
    public static FrameCmd CMD_5 = new FrameCmd(0x05, 1, 0, 0);

    /**
     * 帧数据CMD6，用户信息删除
     */
    public static FrameCmd CMD_6 = new FrameCmd(0x06, 1, 0, 0);

    /**
     * 帧数据CMD7，添加使用权命令
     */
    public static FrameCmd CMD_7 = new FrameCmd(0x07, 1, 0, 0);

    /**
     * 帧数据CMD8，顺序录入指纹密码命令
     */
    public static FrameCmd CMD_8 = new FrameCmd(0x08, 1, 0, 0);

    /**
     * 帧数据CMD9，问题添加操作命令
     */
    public static FrameCmd CMD_9 = new FrameCmd(0x09, 1, 0, 0);

    /**
     * 帧数据CMDA，上传已录入用户名
     */
    public static  FrameCmd CMD_10 = new FrameCmd(0x0A, 1, 0, 0);

    /**
     * 帧数据CMDB，设置智能锁管理员ID和密码(同时创建普通用户ID和密码)
     */
    public static FrameCmd CMD_11 = new FrameCmd(0x0B, 1, 0, 0);

    /**
     *帧数据CMDC，用户名操作
     */
    public static FrameCmd CMD_12 = new FrameCmd(0x0C, 1, 0, 0);

    /**
     *帧数据CMDA1，开锁命令
     */
    public static FrameCmd CMD_161 = new FrameCmd(0xA1, 0, 0, 0);

    /**
     *帧数据CMDAA，设置家居生活模式
     */
    public static FrameCmd CMD_170 = new FrameCmd(0xAA, 1, 0, 0);

    /**
     *帧数据CMDF1，上传异常错误码命令
     */
    public static FrameCmd CMD_241 = new FrameCmd(0xF1, 1, 0, 0);

    /**
     *帧数据CMDF2，获取当前蓝牙锁状态
     */
    public static FrameCmd CMD_242 = new FrameCmd(0xF2, 1, 0, 0);

    /**
     *帧数据CMDF3，设置参数命令
     */
    public static FrameCmd CMD_243 = new FrameCmd(0xF3, 1, 0, 0);


    /**
     * *帧数据CMDD，录入RF卡信息
     */
    public static FrameCmd CMD_13 = new FrameCmd(0x0D, 1, 0, 0);

    /**
     * *帧数据CMDE
     */
    public static FrameCmd CMD_14 = new FrameCmd(0x0E, 1, 0, 0);

    /**
     * *帧数据CMD5A,和随机数加密
     */
    public static FrameCmd CMD_90 = new FrameCmd(0x5A, 1, 0, 0);

    /**
     * *帧数据CMDF
     */
    public static FrameCmd CMD_15 = new FrameCmd(0x0F, 1, 0, 0);


    /**
     * *帧数据CMD11
     */
    public static FrameCmd CMD_17 = new FrameCmd(0x11, 1, 0, 0);

    /**
     * This returns the shared CMD_1 object itself, so changes made to it last beyond the caller.
     */
    public static FrameCmd getCmd1() {
        return CMD_1;
    }

    /**
     * 为CMD对象的CMD字段赋值，且CMD对象可通用
     */
    public static FrameCmd withCmd(int cmd) {
        // withCmd rewrites the cmd field of the shared CMD_161 object and returns that object.
        // Example: after withCmd(0x05), CMD_161.getCmd() is 5, not 0xA1, until the next call.
        // Every frame built this way keeps ackRequire 0.
        CMD_161.setCmd(cmd);
        return CMD_161;
    }

    public static FrameCmd getCmd3() {
        return CMD_3;
    }

    public static FrameCmd getCmd4() {
        return CMD_4;
    }

    public static FrameCmd getCmd5() {
        return CMD_5;
    }

    public static FrameCmd getCmd6() {
        return CMD_6;
    }

    public static FrameCmd getCmd8() {
        return CMD_8;
    }

    public static FrameCmd getCmd9() {
        return CMD_9;
    }

    public static FrameCmd getCmd10() {
        return CMD_10;
    }

    public static FrameCmd getCmd11() {
        return CMD_11;
    }

    public static FrameCmd getCmd12() {
        return CMD_12;
    }

    public static FrameCmd getCmd15() {
        return CMD_15;
    }

    public static FrameCmd getCmd17() {
        return CMD_17;
    }

    public static FrameCmd getCmd170() {
        return CMD_170;
    }

    public static FrameCmd getCmd241() {
        return CMD_241;
    }

    public static FrameCmd getCmd242() {
        return CMD_242;
    }

    public static FrameCmd getCmd243() {
        return CMD_243;
    }
}
