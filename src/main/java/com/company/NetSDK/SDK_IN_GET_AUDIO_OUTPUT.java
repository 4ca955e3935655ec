/*
 * Declares no fields; serialVersionUID 1 keeps the stream form stable.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_IN_GET_AUDIO_OUTPUT implements Serializable {
    public static final long serialVersionUID = 1L;
}
