/*
 * Replaces DeviceStatusHelper's static model configuration with two entries indexed by modelId: a
 * switch panel with one endpoint and an air conditioner. The previous configuration is restored
 * after each test. Each test builds an online device map, switches it off with setDevicePower and
 * checks that the status text becomes "关".
 */
package app.device.status;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * Switching a device on or off from a list: the status text shown afterwards follows the switch.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceStatusHelperTest {

    private JSONArray savedArray;
    private HashMap<String, Integer> savedIndex;

    @Before
    public void useConfig() throws Exception {
        // These statics are shared by every test in the process, so the old values are saved for
        // restoring.
        savedArray = DeviceStatusHelper.deviceConfigArray;
        savedIndex = DeviceStatusHelper.modelIndexMap;
        DeviceStatusHelper.deviceConfigArray = new JSONArray(
                "[{\"modelId\":\"panel.1\",\"group_type\":\"switch_panel\",\"endpoint\":1},"
                        + "{\"modelId\":\"ac.1\",\"group_type\":\"air_condition\"}]");
        // Maps each modelId to its position in deviceConfigArray.
        DeviceStatusHelper.modelIndexMap = new HashMap<>();
        DeviceStatusHelper.modelIndexMap.put("panel.1", 0);
        DeviceStatusHelper.modelIndexMap.put("ac.1", 1);
    }

    @After
    public void restoreConfig() {
        DeviceStatusHelper.deviceConfigArray = savedArray;
        DeviceStatusHelper.modelIndexMap = savedIndex;
    }

    private static HashMap<String, Object> device(String modelId, HashMap<String, Object> status) {
        // Every device is marked online (onlineStatus 1), and devCode is fixed at "100".
        status.put("onlineStatus", 1);
        HashMap<String, Object> device = new HashMap<>();
        device.put("devCode", "100");
        device.put("modelId", modelId);
        device.put("status", status);
        return device;
    }

    @Test
    public void singleSwitchPanelTurnedOffStaysOff() {
        HashMap<String, Object> switch1 = new HashMap<>();
        // OnOff 1 starts the single switch on, so the off text can only come from setDevicePower.
        switch1.put("OnOff", 1);
        HashMap<String, Object> status = new HashMap<>();
        status.put("switch_1", switch1);
        HashMap<String, Object> panel = device("panel.1", status);

        DeviceStatusHelper.setDevicePower(panel, false);

        // The panel's text is read through getDeviceStatus.
        assertEquals("关", DeviceStatusHelper.getDeviceStatus(panel));
    }

    @Test
    public void airConditionerTurnedOffShowsOff() {
        HashMap<String, Object> status = new HashMap<>();
        status.put("power", "on");
        HashMap<String, Object> conditioner = device("ac.1", status);

        DeviceStatusHelper.setDevicePower(conditioner, false);

        // The air conditioner has no device_status before the call, so setDevicePower itself
        // writes it into the device map.
        assertEquals("关", conditioner.get("device_status"));
    }
}
