/*
 * Like CB_fDataCallBack's parameters plus one int, but invoke here returns nothing.
 */
package com.company.NetSDK;

/**
 * Called by the camera SDK's native library; the app implements it.
 */
public interface CB_fRealDataCallBackEx {
    void invoke(long lRealHandle, int dwDataType, byte[] pBuffer, int dwBufSize, int param);
}
