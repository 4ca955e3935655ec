/*
 * Response carrying two counters from the lock, sum_nbr and valid_nbr, as public ints with
 * matching accessors. Both read 0 until set.
 */
package com.zenlavex.homemate.bo.lock.response;

/**
 * 更新门锁资料
 */
public class BleAddIdentifyInfoResponse extends BaseBleResponse {

    /**
     * 当前锁上所有参数总数(密码+卡+指纹+电容)
     */
    public int sum_nbr;
    /**
     * 当前锁上所有参数的有效总数(密码+卡+指纹+电容)
     */

    public int valid_nbr;

    public int getSum_nbr() {
        return sum_nbr;
    }

    public int getValid_nbr() {
        return valid_nbr;
    }

    public void setSum_nbr(int sum_nbr) {
        this.sum_nbr = sum_nbr;
    }

    public void setValid_nbr(int valid_nbr) {
        this.valid_nbr = valid_nbr;
    }


}
