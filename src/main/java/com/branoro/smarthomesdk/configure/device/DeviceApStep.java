/*
 * Declares one shared constant: the key name for a step.
 */
package com.branoro.smarthomesdk.configure.device;

public interface DeviceApStep {
     String KEY_STEP_NAME = "step_name";
}
