package com.branoro.iot.sdk;

public interface ConfigCallback extends BaseCallback2 {
    void onFinish();
}
