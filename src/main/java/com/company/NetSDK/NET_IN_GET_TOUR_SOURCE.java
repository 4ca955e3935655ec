/*
 * Serializable type holding no state, with a version constant of 1.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_IN_GET_TOUR_SOURCE implements Serializable {
    public static final long serialVersionUID = 1L;
}
