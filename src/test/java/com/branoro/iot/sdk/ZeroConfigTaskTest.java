package com.branoro.iot.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.branoro.iot.sdk.common.utils.ErrorCode;
import com.branoro.iot.sdk.config.ConfigType;
import com.branoro.iot.sdk.config.DeviceConfigStep;
import com.branoro.iot.sdk.config.zeroconfig.DeviceZeroConfigParams;
import com.branoro.iot.sdk.entity.MideaConfigStepName;
import com.branoro.iot.sdk.entity.MideaDevice;
import com.branoro.iot.sdk.entity.MideaErrorMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.appliance.ApplianceCloudStandIn;

/**
 * Zero config: the device joins the router by itself; the task asks the appliance cloud until a
 * device with this serial and random code has come online, and hands it on with the code the cloud
 * gave it. A device that never comes online ends in a WAN search timeout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZeroConfigTaskTest {

    private static final String SN = "000000P0000000Q1B88C1A2E3F40000";

    private final List<MideaConfigStepName> steps = new ArrayList<>();
    private MideaDevice done;
    private MideaErrorMessage error;

    @Test
    public void zeroConfigFindsDeviceInCloudThenTimesOutForUnknownCode() throws Exception {
        try (ApplianceCloudStandIn cloud = new ApplianceCloudStandIn("sign-secret", "unused")) {
            cloud.addOnlineAppliance(SN, "A1B2C3D4", "151732606527917");
            String host = "http://127.0.0.1:" + cloud.getPort();
            MideaSDK.getInstance().initOpenSDKWithAppID(RuntimeEnvironment.getApplication(), "1010", "app-key", host);
            MideaSDK.getInstance().initHttp(host, "sign-secret", "", new HashMap());

            start("A1B2C3D4");
            long end = System.currentTimeMillis() + 15000;
            while (done == null && error == null && System.currentTimeMillis() < end) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertNull(error);
            assertNotNull(done);
            assertEquals(Collections.singletonList(MideaConfigStepName.FIND_DEVICE_IN_WAN), steps);
            assertEquals("151732606527917", done.getDeviceID());
            assertEquals("0xAC", done.getDeviceType());

            // a random code the cloud never saw: the search runs out after three minutes
            start("FFFF0000");
            end = System.currentTimeMillis() + 5000;
            while (steps.isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            // the finder arms its three-minute timeout on the main looper once it runs on the pool
            ZeroConfigTask task = (ZeroConfigTask) DeviceConfigManager2.getInstance().configTask;
            end = System.currentTimeMillis() + 15000;
            while ((task.searchTask == null || !task.searchTask.handler.hasMessages(1)) && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            ShadowLooper.idleMainLooper(180, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper();
            assertNull(done);
            assertNotNull(error);
            assertEquals(ErrorCode.getErrCode(ErrorCode.BusinessCode.CONFIG_NET, ErrorCode.SrcCode.SRC_SDK,
                    ErrorCode.BLEConfigErrorCode.CODE_BLE_FIND_DEVICE_IN_WAN_TIMEOUT), error.getErrorCode());
            assertEquals(ConfigType.TYPE_NONE, DeviceConfigManager2.getInstance().getConfigType());
        } finally {
            DeviceConfigManager2.getInstance().stop();
        }
    }

    private void start(String randomCode) {
        steps.clear();
        done = null;
        error = null;
        DeviceZeroConfigParams params = new DeviceZeroConfigParams();
        params.setContext(RuntimeEnvironment.getApplication());
        params.setZeroConfigDevice(SN);
        params.setRandomCodeStr(randomCode);
        params.setApplianceType("0xAC");
        DeviceConfigManager2.getInstance().startConfig(ConfigType.TYPE_ZERO, params,
                new MideaProgressCallback<MideaDevice, DeviceConfigStep>() {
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
                });
    }
}
