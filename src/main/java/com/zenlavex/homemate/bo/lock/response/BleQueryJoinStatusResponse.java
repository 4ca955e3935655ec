package com.zenlavex.homemate.bo.lock.response;

public class BleQueryJoinStatusResponse extends BaseBleResponse {


	/**
	 * 0:secure pair enable, 1:secure pair disable.
     * must be non-zero ,the pair is not finish/
	 */
    public int paried;

	/**
	 * 组网状态
     * 0x00:默认是未加过网，未配对状态
     * 0x01：密钥已设置好，配网中
     * 0x02：锁已基本配网成功并正常注册，当前状态与协调器正常
     * 0x03：密钥已设置好，重新配对状态
     * 0x04：锁在线上报配对成功后调用
	 */
    public int nwkStatus;


    /**
     * Both fields default to 0, which means pairing is enabled and the lock is in the initial
     * unpaired network state.
     */
    public int getParied() {
        return paried;
    }

    public int getNwkStatus() {
        return nwkStatus;
    }


    public void setParied(int paried) {
        this.paried = paried;
    }

    public void setNwkStatus(int nwkStatus) {
        this.nwkStatus = nwkStatus;
    }
}
