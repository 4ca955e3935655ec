/*
 * Two enum keys, for SDK init parameters and a device serial.
 */
package com.branoro.smart.ezopensdk.sdkex.demo;

public enum ValueKeys {
	SDK_INIT_PARAMS,
	DEVICE_SERIAL;
}
