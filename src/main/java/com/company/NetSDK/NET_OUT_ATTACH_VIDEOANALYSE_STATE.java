/*
 * Output of the video analysis state attach, holding one long attach handle.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_ATTACH_VIDEOANALYSE_STATE implements Serializable {
    public static final long serialVersionUID = 1L;
    public long lAttachHandle;
}
