/*
 * Single invoke returning an int, given a handle, type, byte buffer and size.
 */
package com.company.NetSDK;

/**
 * Called by the camera SDK's native library; the app implements it.
 */
public interface CB_fDataCallBack {
    int invoke(long lRealHandle, int dwDataType, byte[] pBuffer, int dwBufSize);
}
