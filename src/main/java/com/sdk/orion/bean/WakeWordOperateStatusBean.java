/*
 * Describes the state of a wake-word operation. The rst field is meant to match one of three
 * string constants, and rst_code and rst_msg sit beside it.
 */
package com.sdk.orion.bean;

import java.io.Serializable;

/**
 * 唤醒词操作状态信息
 */
public class WakeWordOperateStatusBean implements Serializable{
    public static final String PROCESSING= "PROCESSING"; //正在处理
    /**
     * The value of SUCCESS is "SUCC", not the constant's name. Any check of rst should compare
     * with this constant through equals rather than with a literal word.
     */
    public static final String SUCCESS= "SUCC"; //成功
    public static final String FAIL = "FAIL"; //失败

    public String rst;
    public int rst_code;
    public String rst_msg;

    /**
     * 构造方法
     * @param rst 操作状态
     * @param rst_code 操作码
     * @param rst_msg 操作结果说明
     */
    public WakeWordOperateStatusBean(String rst, int rst_code, String rst_msg) {
        // The constructor stores rst without comparing it to PROCESSING, SUCCESS or FAIL, so any
        // string, including null, is accepted.
        this.rst = rst;
        this.rst_code = rst_code;
        this.rst_msg = rst_msg;
    }

    public String getRst() {
        return rst;
    }

    public int getRst_code() {
        return rst_code;
    }

    public String getRst_msg() {
        return rst_msg;
    }
}
