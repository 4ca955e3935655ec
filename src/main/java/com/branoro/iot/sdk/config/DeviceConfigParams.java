package com.branoro.iot.sdk.config;

import android.content.Context;

import java.io.Serializable;

/**
 * 设备配网参数的基类
 */
public class DeviceConfigParams implements Serializable {

    //上下文
    public Context mContext;

    /**
     * 获取上下文
     *
     * @return 上下文
     */
    public Context getContext() {
        // Returns null until setContext has been called or a subclass constructor has set it.
        return mContext;
    }

    /**
     * 设置上下文
     *
     * @param context 上下文
     */
    public void setContext(Context context) {
        // The Context field is not serializable, so a serialized copy of these params does not
        // carry a usable context.
        mContext = context;
    }
}
