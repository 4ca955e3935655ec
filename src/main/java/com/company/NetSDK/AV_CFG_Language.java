/*
 * Serializable wrapper around a single int language code.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 类描述：语言
 */
public class AV_CFG_Language implements Serializable {
    public static final long serialVersionUID = 1L;

    public int emLanguage;
}
