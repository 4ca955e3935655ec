/*
 * Serializable class with no fields and a fixed version constant.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_IN_QUERY_COURSEMEDIA_FILECLOSE implements Serializable {
    public static final long serialVersionUID = 1L;
}
