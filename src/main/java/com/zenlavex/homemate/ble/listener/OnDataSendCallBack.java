/*
 * Callback for a data transfer: progress by request number and sizes, then completion.
 */
package com.zenlavex.homemate.ble.listener;

public interface OnDataSendCallBack {
    /**
     * 数据发完了
     */
    void onFinish();

    /**
     * 进度
     */
    void onProgress(String requestNo, long totalDataSize, long currentSize);


}
