/*
 * Extends PropertyReport with two fingerprint counters from the lock, the total and the valid
 * number. Both are public ints with matching accessors and read 0 until set.
 */
package com.zenlavex.homemate.bo.lock.response;

/**
 * 添加指纹后上报的消息
 */
public class AddFingerReport extends PropertyReport {
    /**
     * 当前锁上指纹的总数
     */
    public int cur_sum_nbr;


    /**
     * 当前锁上指纹的有效总数
     */
    public int cur_valid_nbr;

    public int getCur_sum_nbr() {
        return cur_sum_nbr;
    }

    public int getCur_valid_nbr() {
        return cur_valid_nbr;
    }

    public void setCur_sum_nbr(int cur_sum_nbr) {
        this.cur_sum_nbr = cur_sum_nbr;
    }

    public void setCur_valid_nbr(int cur_valid_nbr) {
        this.cur_valid_nbr = cur_valid_nbr;
    }


}
