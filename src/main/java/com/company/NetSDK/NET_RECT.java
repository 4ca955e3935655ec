/*
 * Holds four public int coordinates, all zero until assigned and never range-checked; toString
 * prints them left, top, right, bottom.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_RECT implements Serializable {
    public static final long serialVersionUID = 1L;
    public int nLeft;
    public int nTop;
    public int nRight;
    public int nBottom;

    @Override
    public String toString() {
        return "NET_RECT{" + "nLeft=" + nLeft + ", nTop=" + nTop + ", nRight=" + nRight + ", nBottom=" + nBottom + '}';
    }
}
