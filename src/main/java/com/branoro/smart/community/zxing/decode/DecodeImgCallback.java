/*
 * Callback pair reporting whether decoding an image gave a ZXing Result or failed.
 */
package com.branoro.smart.community.zxing.decode;

import com.google.zxing.Result;

public interface DecodeImgCallback {

    public void onImageDecodeSuccess(Result result);
    public void onImageDecodeFailed();
}
