/*
 * Single invoke taking a long handle and two int sizes, returning nothing.
 */
package com.company.NetSDK;

/**
 * Called by the camera SDK's native library; the app implements it.
 */
public interface CB_fDownLoadPosCallBack {
    void invoke(long lPlayHandle, int dwTotalSize, int dwDownLoadSize);
}
