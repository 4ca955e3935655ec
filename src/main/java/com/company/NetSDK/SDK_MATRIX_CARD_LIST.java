/*
 * Declares no instance state; serialization uses the fixed version 1.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_MATRIX_CARD_LIST implements Serializable {
    public static final long serialVersionUID = 1L;
}
