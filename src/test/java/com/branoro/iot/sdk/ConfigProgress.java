/*
 * Collects the callbacks of one device set-up so a test can read them afterwards: progress updates
 * append each step's name, completion and error are stored in two fields, and awaitDoneOrError
 * polls those fields while idling the main looper so callbacks posted there get delivered. The
 * same object can serve several set-ups in a row if clear is called before each one.
 */
package com.branoro.iot.sdk;

import com.branoro.iot.sdk.config.DeviceConfigStep;
import com.branoro.iot.sdk.entity.MideaConfigStepName;
import com.branoro.iot.sdk.entity.MideaDevice;
import com.branoro.iot.sdk.entity.MideaErrorMessage;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Records a set-up's progress: the name of each step it reports, the device it completes with and its error. */
class ConfigProgress extends MideaProgressCallback<MideaDevice, DeviceConfigStep> {

    final List<MideaConfigStepName> steps = new ArrayList<>();
    /**
     * Volatile, so a value written by a callback on another thread is seen by the polling loop in
     * awaitDoneOrError.
     */
    volatile MideaDevice done;
    volatile MideaErrorMessage error;

    @Override
    public void onProgressUpdate(DeviceConfigStep step) {
        steps.add(step.getStepName());
    }

    @Override
    public void onComplete(MideaDevice device) {
        done = device;
    }

    @Override
    public void onError(MideaErrorMessage e) {
        error = e;
    }

    /** Forgets what was recorded, for the next set-up. */
    void clear() {
        steps.clear();
        done = null;
        error = null;
    }

    /** Idles the main looper until the set-up has completed or failed, for at most timeoutMs. */
    void awaitDoneOrError(long timeoutMs) throws InterruptedException {
        // The deadline is checked only between 50 ms sleeps, so the wait can run up to about 50 ms
        // past timeoutMs; it returns silently on timeout and leaves the assertions to the caller.
        long end = System.currentTimeMillis() + timeoutMs;
        while (done == null && error == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            // Runs what is queued on the main looper, which Robolectric holds until it is idled;
            // without this, callbacks posted there never arrive and the loop runs to its deadline.
            ShadowLooper.idleMainLooper();
        }
    }
}
