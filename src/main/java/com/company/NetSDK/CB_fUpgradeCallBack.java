package com.company.NetSDK;

/**
 * Called by the camera SDK's native library; the app implements it. Its call is defined by the
 * vendor's native side, which no Java code here calls or implements.
 */
public interface CB_fUpgradeCallBack {
}
