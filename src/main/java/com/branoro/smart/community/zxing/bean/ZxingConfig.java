/*
 * Carries the scan screen's options as a Serializable object through an intent extra. A new
 * instance has bar code reading on, the same as when no config is sent.
 */
package com.branoro.smart.community.zxing.bean;

import java.io.Serializable;

/**
 * Options of the scan screen, handed in as the "zxingConfig" extra: whether bar codes are read
 * besides QR codes.
 */
public class ZxingConfig implements Serializable {

    private boolean isDecodeBarCode = true;

    public boolean isDecodeBarCode() {
        return isDecodeBarCode;
    }

    public void setDecodeBarCode(boolean decodeBarCode) {
        isDecodeBarCode = decodeBarCode;
    }
}
