/*
 * Single invoke taking a long handle, an int and an untyped Object.
 */
package com.company.NetSDK;

/**
 * Called by the camera SDK's native library; the app implements it.
 */
public interface CB_fRealPlayDisConnect {
    void invoke(long lOperateHandle, int dwEventType, Object param);
}
