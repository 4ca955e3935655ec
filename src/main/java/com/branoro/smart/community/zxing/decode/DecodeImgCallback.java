package com.branoro.smart.community.zxing.decode;

import lib.barcode.core.ScanResult;

/**
 * Reports the result of decoding a picture; exactly one of the two methods is called for each
 * decode.
 */
public interface DecodeImgCallback {

    public void onImageDecodeSuccess(ScanResult result);
    public void onImageDecodeFailed();
}
