package com.company.NetSDK;

import java.io.Serializable;

/**
 * 类描述：时间段
 */
public class AV_CFG_TimeSection implements Serializable {
    public static final long serialVersionUID = 1L;

    /**
     * Treated bit by bit; the time fields below apply only where a bit is set.
     */
    public int nMask; // 是否有效的掩码[按位]
    
    public int nBeginHour; // 开始时- 
    /**
     * Times run linearly within one day, so a section cannot wrap past midnight.
     */
    public int nBeginMinute; // 开始分- 每一个时间段(起始时间-终止时间)的小时、分钟范围指的是线性增长 
    public int nBeginSecond; // 开始秒- 的(即00:00至23:59)
    public int nEndHour; // 结束时- 
    public int nEndMinute; // 结束分-
    public int nEndSecond; // 结束秒-
}
