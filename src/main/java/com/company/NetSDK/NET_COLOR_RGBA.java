/*
 * Serializable holder of four int colour channels, each zero until set and unchecked for range;
 * toString lists each channel by field name.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_COLOR_RGBA implements Serializable {
    public static final long serialVersionUID = 1L;
    public int nRed;
    public int nGreen;
    public int nBlue;
    public int nAlpha;

    @Override
    public String toString() {
        return "NET_COLOR_RGBA{" + "nRed=" + nRed + ", nGreen=" + nGreen + ", nBlue=" + nBlue + ", nAlpha=" + nAlpha + '}';
    }
}
