/*
 * Input for comparing two face images: each side has a name string and a NET_IMAGE_COMPARE_INFO
 * that the constructor creates, so both info objects start non-null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_MATCH_TWO_FACE_IN implements Serializable {
    public static final long serialVersionUID = 1L;
    public String OriginalImageName;
    public NET_IMAGE_COMPARE_INFO stuOriginalImage;
    public String compareImageName;
    public NET_IMAGE_COMPARE_INFO stuCompareImage;

    public NET_MATCH_TWO_FACE_IN() {
        this.stuOriginalImage = new NET_IMAGE_COMPARE_INFO();
        this.stuCompareImage = new NET_IMAGE_COMPARE_INFO();
    }
}
