package com.lorreno.opensdk;

import android.util.Log;

import com.lorreno.opensdk.api.client.SdkConfigurator;

public class SdkInitializer {
	
	static {
		// gnustl_shared loads before LorrenoSDK, which depends on it; swapping the order makes
		// the second load fail.
		try {
			System.loadLibrary("gnustl_shared");
			System.loadLibrary("LorrenoSDK");
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// The configuration runs even if loading failed, so errors appear later, at SDK calls.
		SdkConfigurator.configure();

		SdkConfigurator.configure("1.5", "V3.2", "1.5");
		Log.i("LCOpenSDKInfo", "=============================================");
		Log.i("LCOpenSDKInfo", "SDKVersion : V3.2 || SVNVersion : Version");
		Log.i("LCOpenSDKInfo", "=============================================");
	}
	//调用此方法以触发上面的静态初始化
	public static void init(){
	}
}
