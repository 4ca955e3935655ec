/*
 * Output of the audio matrix silence call; it declares no instance fields.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_AUDIO_MATRIX_SILENCE implements Serializable {
    public static final long serialVersionUID = 1L;
}
