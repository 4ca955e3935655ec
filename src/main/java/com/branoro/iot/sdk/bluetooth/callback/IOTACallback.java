package com.branoro.iot.sdk.bluetooth.callback;

import com.branoro.iot.sdk.ResultCallback;

/**
 * OTA callback with a Boolean final result plus progress updates in between.
 */
public interface IOTACallback extends ResultCallback<Boolean> {
    /**
     * @param speed，实时速度
     * @param progress，进度
     * @param aim,文件完成的大小
     */
    void onProgress(int speed, int progress, float aim);
}
