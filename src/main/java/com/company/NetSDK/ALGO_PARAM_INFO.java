package com.company.NetSDK;

import java.io.Serializable;

/**
 * 类描述：算法相关信息
 */
public class ALGO_PARAM_INFO implements Serializable {
    public static final long serialVersionUID = 1L;

    /**
     * Only 0 and 1 are defined; a byte keeps the field one byte wide.
     */
    public byte byAlgoWorkMode; // 工作模式 0-普通模式 1-智能模式
    /**
     * Only read when algorithm encryption is set; otherwise it can stay 0.
     */
    public short wEncryptLenth; // 设定算法加密时 基本智能下发要加密数据长度,单位制U16(7),如果没有设定算法加密功能,则不用管此字段
}
