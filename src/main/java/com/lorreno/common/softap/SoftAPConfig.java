/*
 * Loads the SoftAPConfig native library when the class initializes and declares startSoftAPConfig,
 * whose body lives in that library.
 */
package com.lorreno.common.softap;

public class SoftAPConfig {
	static {
		try {
			System.loadLibrary("SoftAPConfig");
		} catch (Throwable e) {
			// A load failure is only printed, so a later startSoftAPConfig call would then throw
			// UnsatisfiedLinkError.
			System.err.println("Lcopen-----SoftAPConfig库加载失败! ----" + e.toString());
		}
	}

	//SoftAp配置启动接口
	public static native int startSoftAPConfig(String strSsid, String strPwd , String strToken ,String strRegion, int outTime);
}
