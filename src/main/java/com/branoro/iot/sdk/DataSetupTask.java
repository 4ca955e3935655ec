/*
 * Runnable, posted by OtaSetupTask, that runs data-service notification setup with the device and
 * gatt that task holds.
 */
package com.branoro.iot.sdk;

public class DataSetupTask implements Runnable {

    public final OtaSetupTask setupTask;

    public DataSetupTask(OtaSetupTask setupTask) {
        this.setupTask = setupTask;
    }

    @Override
    public void run() {
        BleAuthDevice.dispatchDataSetup(setupTask.device, setupTask.gatt);
    }
}
