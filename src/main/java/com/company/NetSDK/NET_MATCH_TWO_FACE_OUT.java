/*
 * Output of a two-face comparison, holding a single similarity score that starts at zero.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_MATCH_TWO_FACE_OUT implements Serializable {
    public static final long serialVersionUID = 1L;
    public int nSimilarity;

    public NET_MATCH_TWO_FACE_OUT() {
        this.nSimilarity = 0;
    }
}
