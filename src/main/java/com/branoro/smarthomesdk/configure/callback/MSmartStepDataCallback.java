/*
 * Typed data callback that also reports step, sub-step and extra Bundle data.
 */
package com.branoro.smarthomesdk.configure.callback;

import android.os.Bundle;

public interface MSmartStepDataCallback<T> extends MSmartDataCallback<T> {
    void onStepChanged(int step, int subStep, Bundle bundle);

}
