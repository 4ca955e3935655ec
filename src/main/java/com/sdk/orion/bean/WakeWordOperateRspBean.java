/*
 * Carries the reply to a wake-word operation, and its only constructor sets all four values. There
 * are no setters, but the fields are public, so they can still be reassigned after construction.
 * The class has no no-argument constructor, so any code that creates one must supply every value.
 */
package com.sdk.orion.bean;

import java.io.Serializable;

/**
 * 唤醒词操作的服务返回结果
 * 客户端可通过txid查询操作的结果
 */
public class WakeWordOperateRspBean implements Serializable {
    public int txid;
    public int expire_in;
    public int rst_code;
    public String rst_msg;

    /**
     * 构造方法
     * @param txid 操作唤醒词的唯一ID
     * @param expire_in 多少秒后过期
     * @param rst_code 操作码
     * @param rst_msg 操作结果说明
     */
    public WakeWordOperateRspBean(int txid, int expire_in, int rst_code, String rst_msg) {
        this.txid = txid;
        this.expire_in = expire_in;
        this.rst_code = rst_code;
        this.rst_msg = rst_msg;
    }

    public int getExpire_in() {
        return expire_in;
    }

    public int getRst_code() {
        return rst_code;
    }

    public String getRst_msg() {
        return rst_msg;
    }

    public int getTxid() {
        return txid;
    }
}
