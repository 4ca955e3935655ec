/*
 * Serializable mutable boolean box whose value starts false.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 类描述：布尔类型值
 */
public class BOOL_RET implements Serializable {
    public static final long serialVersionUID = 1L;
    public boolean value = false;

}
