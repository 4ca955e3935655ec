package com.company.NetSDK;

import java.io.Serializable;

/**
 * Serializable holder declaring nothing but its fixed serial version id.
 */
public class NET_COURSECOMPOSITE_CHANNEL_MODE_ADD_RESULT implements Serializable {
    public static final long serialVersionUID = 1L;
}
