/*
 * Single invoke taking a long, a String and an int, returning nothing.
 */
package com.company.NetSDK;

/**
 * Called by the camera SDK's native library; the app implements it.
 */
public interface CB_fDisConnect {
    void invoke(long lLoginID, String pchDVRIP, int nDVRPort);
}
