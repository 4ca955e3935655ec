/*
 * Pairs a UDP result callback with the BoShengUdpClient it belongs to, so the two can be stored or
 * passed around together; both fields are public and can also be replaced through the setters.
 */
package com.branoro.smarthomesdk.bosheng.bean;

import com.branoro.smarthomesdk.bosheng.callback.BoShengUdpCallback;
import com.branoro.smarthomesdk.bosheng.model.BoShengUdpClient;

public class UdpMonitorBean {
    public BoShengUdpCallback listener = null;
	public BoShengUdpClient udpManager = null;

	public UdpMonitorBean(BoShengUdpCallback listener,BoShengUdpClient udpManager){
		this.listener = listener;
		this.udpManager = udpManager;
	}

	public BoShengUdpCallback getListener() {
		return listener;
	}

	public void setListener(BoShengUdpCallback listener) {
		this.listener = listener;
	}

	public BoShengUdpClient getUdpManager() {
		return udpManager;
	}

	public void setUdpManager(BoShengUdpClient udpManager) {
		this.udpManager = udpManager;
	}
}
