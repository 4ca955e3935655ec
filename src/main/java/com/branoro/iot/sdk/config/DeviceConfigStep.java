/*
 * Holds the progress of a configuration run as a step index out of a total, along with the step's
 * name and an optional device record. Step, total and name come from the three-argument
 * constructor or the setters; updateStep later moves step and name together while total stays
 * fixed.
 */
package com.branoro.iot.sdk.config;

import com.branoro.iot.sdk.entity.MideaConfigStepName;
import com.branoro.iot.sdk.entity.MideaDevice;

public class DeviceConfigStep {

    /**
     * 当前步骤
     */
    public int step;

    /**
     * 步骤数量
     */
    public int total;

    /**
     * 步骤名称
     */
    public MideaConfigStepName stepName;

    /**
     * 设备信息
     */
    public MideaDevice mideaDevice;


    public DeviceConfigStep(int step, int total, MideaConfigStepName stepName) {
        this.step = step;
        this.total = total;
        this.stepName = stepName;
    }
    public DeviceConfigStep(){}
    public MideaDevice getMideaDevice() {
        return mideaDevice;
    }

    public int getStep() {
        return step;
    }

    public MideaConfigStepName getStepName() {
        return stepName;
    }

    public int getTotal() {
        return total;
    }

    public void setMideaDevice(MideaDevice mideaDevice) {
        this.mideaDevice = mideaDevice;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Leaves total and mideaDevice untouched, so one object can be advanced through every step of
     * a run.
     */
    public void updateStep(int step, MideaConfigStepName stepName) {
        this.step = step;
        this.stepName = stepName;
    }

}
