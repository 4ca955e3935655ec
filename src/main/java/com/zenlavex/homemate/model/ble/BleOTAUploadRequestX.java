/*
 * Uploads an OTA image to a device over BLE in packets of at most ONE_PACKET_SIZE bytes, sent one
 * at a time. request sends the packet at offset, and each successful reply advances offset by the
 * bytes it returns and calls request again, until offset reaches the file length and onSuccess
 * fires. Progress inside a packet is combined with offset into a whole-file figure. setOffset lets
 * the caller start from a non-zero position, and a failure hands back the offset reached.
 */
package com.zenlavex.homemate.model.ble;

import com.zenlavex.homemate.ble.BleOTAUploadRequest;
import com.zenlavex.homemate.common.lib.log.MyLogger;

public class BleOTAUploadRequestX {

    /**
     * 进度计算时扣除的偏移量
     */
    public static final int DIFF_OFFSET = 29;
    /**
     * 每个分包的大小
     */
    public static final int ONE_PACKET_SIZE = 1024;
    public byte[] file;
    /**
     * Bytes of file already confirmed; it picks the next packet and is the base for progress.
     */
    public int offset = 0;
    public int otaType;
    public BleOTAUploadRequest bleOTAUploadRequest;
    public onUploadListener onUploadListener;
    public long cur = System.currentTimeMillis();

    public BleOTAUploadRequestX(byte[] file, int otaType) {
        this.otaType = otaType;
        this.file = file;
    }

    /**
     * Returns null when firstIndex is past the end, and an index equal to the length yields an
     * empty array. Example: 2500-byte data, firstIndex 2048 and length 1024 give 452 bytes.
     */
    private byte[] copy(byte[] data, int firstIndex, int length) {
        if (data == null || firstIndex > data.length) {
            return null;
        }
        int len = Math.min(data.length - firstIndex, length);

        byte[] copy = new byte[len];
        System.arraycopy(data, firstIndex, copy, 0, len);

        return copy;
    }

    public byte[] getBytes() {
        // Example: a 2500-byte file is sent as 1024, 1024, then 452 bytes.
        int length = Math.min(file.length - offset, ONE_PACKET_SIZE);
        return copy(file, offset, length);
    }

    public void setFile(byte[] file) {
        this.offset = 0;
        this.file = file;
    }

    /**
     * 设置设备的偏移量
     *
     * @param offset
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void onSuccess() {
        if (onUploadListener != null) {
            onUploadListener.onSuccess(otaType);
        }
    }

    public void onFail(int result, long offset) {
        if (onUploadListener != null) {
            onUploadListener.onFail(result, offset, otaType);
        }
    }

    public void setOnUploadListener(onUploadListener onUploadListener) {
        this.onUploadListener = onUploadListener;
    }

    public void onUploadProgress(long current, long total) {
        MyLogger.wulog().i("onUploadProgress " + current);
        if (onUploadListener != null) {
            onUploadListener.onProgress(current, total, otaType);
        } else {
            MyLogger.wulog().i("onUploadListener is null");
        }
    }

    public void request() {
        // An empty file, or an offset already at or past the end, reports success without sending
        // anything.
        if (offset >= file.length) {
            MyLogger.hlog().e("the file upload finish");
            onSuccess();
        } else {
            // The request object is created once and reused for every packet until stopRequest
            // clears it.
            if (bleOTAUploadRequest == null) {
                bleOTAUploadRequest = new BleOTAUploadRequest();
                bleOTAUploadRequest.setCallback(new BleOTAUploadRequest.Callback() {
                    @Override
                    public void onResult(int resultCode, byte[] data) {
                        if (resultCode == 0) {
                            if (data != null) {
                                // If data is null the offset stays where it is and the same packet
                                // is sent again.
                                offset += data.length;
                            } else {
                                MyLogger.hlog().e("error: the data is null");
                            }
                            MyLogger.hlog().i("分包发送完成,继续发送" + offset + "," + file.length);
                            request();
                        } else {
                            onFail(resultCode, offset);
                        }
                    }

                    @Override
                    public void onProgress(String address, long current, long total) {
                        // Example: offset 2048 and current 529 give 2048 + 529 - 29 = 2548;
                        // results at or below 0 are clamped to 0.
                        long offset = BleOTAUploadRequestX.this.offset + current - DIFF_OFFSET;
                        MyLogger.hlog().i("分包的进度：" + BleOTAUploadRequestX.this.offset + "," + current + ">>>" + total);
                        if (offset <= 0) {
                            offset = 0;
                        }
                        onUploadProgress(offset, file.length);
                    }
                });
            }
            bleOTAUploadRequest.request(getBytes());
        }
    }

    public void stopRequest() {
        if (bleOTAUploadRequest != null) {
            bleOTAUploadRequest.stopProcessResult();
            bleOTAUploadRequest = null;
        }
    }

    public interface onUploadListener {
        void onSuccess(int otaType);

        void onProgress(long current, long total, int otaType);

        void onFail(int errorCode, long offset, int otaType);
    }
}
