/*
 * Turns temperature, power, mode and fan-speed requests for AC and AC_PANEL devices into acControl
 * commands. Each public method checks the device, creates a fresh ControlDevice through
 * newControlDevice, attaches the caller's listener, picks the command string from the device type,
 * and sends four integer values. For temperature, mode and wind, one of those values is first
 * encoded through ByteUtil. A device of type AC gets "ac control" from every method, while other
 * types get a command naming the one setting being changed.
 */
package com.zenlavex.homemate.api;

import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.data.DeviceType;
import com.zenlavex.homemate.model.control.ControlDevice;
import com.zenlavex.homemate.util.ByteUtil;

/**
 * Static facade for air-conditioner panels; each call sends through its own ControlDevice, and
 * every method does nothing when device is null.
 */
public class AcPanelApi extends ZenlavexApi {
    /**
     * Shared static instance kept for existing users; each call below uses its own instance so a
     * later call does not replace the listener an earlier call set.
     */
    public static ControlDevice controlDevice = new ControlDevice(context) {
        @Override
        public void onControlDeviceResult(String srcUid, String uid, int result) {
        }
    };

    private static ControlDevice newControlDevice() {
        // Each instance's own result hook is empty, so the caller learns the outcome only through
        // the listener attached with setEventDataListener.
        return new ControlDevice(context) {
            @Override
            public void onControlDeviceResult(String srcUid, String uid, int result) {
            }
        };
    }

    public static void acPanelSetTemperature(String userName, String uid, Device device, int temperature, int swing, int model, int value1, int value2, BaseResultListener listener) {
        if (device != null) {
            ControlDevice controlDevice = newControlDevice();
            controlDevice.setEventDataListener(listener);
            String cmd = device.getDeviceType() == DeviceType.AC ? "ac control" : "temperature setting";
            // AC_PANEL temperatures are offset by 10 and all other types by 16: 26 on an AC_PANEL
            // gives 16, while 26 on an AC gives 10.
            int value = device.getDeviceType() == DeviceType.AC_PANEL ? temperature - 10 : temperature - 16;
            int deviceValue2 = ByteUtil.setTemperatureToValue2(model, value);
            // Swing goes in the first value slot and the encoded temperature in the second, so the
            // caller's value1 and value2 move to the third and fourth slots.
            controlDevice.acControl(userName, uid, device.getDeviceId(), cmd, swing, deviceValue2, value1, value2);
        }
    }

    public static void acPanelPowerOff(String userName, String uid, Device device, boolean on, int value0, int value1, int value2, int value3, BaseResultListener listener) {
        if (device != null) {
            ControlDevice controlDevice = newControlDevice();
            controlDevice.setEventDataListener(listener);
            // For AC the on flag does not change the command, and only value0 to value3 reach the
            // device; other types get "on" or "off" from the flag.
            String cmd = device.getDeviceType() == DeviceType.AC ? "ac control" : on ? "on" : "off";
            controlDevice.acControl(userName, uid, device.getDeviceId(), cmd, value0, value1, value2, value3);
        }
    }

    public static void acPanelSetModel(String userName, String uid, Device device, int model, int value0, int value1, int value2, int value3, BaseResultListener listener) {
        if (device != null) {
            ControlDevice controlDevice = newControlDevice();
            controlDevice.setEventDataListener(listener);
            String cmd = device.getDeviceType() == DeviceType.AC ? "ac control" : "mode setting";
            // The ByteUtil result replaces value0 in the first slot; value1 to value3 are passed
            // unchanged.
            int deviceValue0 = ByteUtil.setModelToValue1(value0, model);
            controlDevice.acControl(userName, uid, device.getDeviceId(), cmd, deviceValue0, value1, value2, value3);
        }
    }

    public static void acPanelSetWindLevel(String userName, String uid, Device device, int wind, int value0, int value1, int value2, int value3, BaseResultListener listener) {
        if (device != null) {
            ControlDevice controlDevice = newControlDevice();
            controlDevice.setEventDataListener(listener);
            String cmd = device.getDeviceType() == DeviceType.AC ? "ac control" : "wind setting";
            // Same pattern as the mode setting: wind and value0 go through ByteUtil and the result
            // takes value0's slot.
            int deviceValue0 = ByteUtil.setWindLevelToValue1(value0, wind);
            controlDevice.acControl(userName, uid, device.getDeviceId(), cmd, deviceValue0, value1, value2, value3);
        }
    }
}
