/*
 * Runs a zero-config task through DeviceConfigManager twice against a local appliance cloud: once
 * with a random code the cloud has online and once with one it never saw. ConfigProgress records
 * the steps, the device that is done and the error, and start clears it before launching a
 * TYPE_ZERO config for the same serial and type 0xAC. The second run needs the finder's timeout
 * message to be queued on the main looper before the looper clock is advanced 180 seconds. The
 * finally block stops the manager so a task still running cannot carry into other tests.
 */
package com.branoro.iot.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.branoro.iot.sdk.common.utils.ErrorCode;
import com.branoro.iot.sdk.config.ConfigType;
import com.branoro.iot.sdk.config.zeroconfig.DeviceZeroConfigParams;
import com.branoro.iot.sdk.entity.MideaConfigStepName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.HashMap;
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

    private final ConfigProgress progress = new ConfigProgress();

    @Test
    public void zeroConfigFindsDeviceInCloudThenTimesOutForUnknownCode() throws Exception {
        try (ApplianceCloudStandIn cloud = new ApplianceCloudStandIn("sign-secret", "unused")) {
            cloud.addOnlineAppliance(SN, "A1B2C3D4", "151732606527917");
            String host = "http://127.0.0.1:" + cloud.getPort();
            MideaSDK.getInstance().initOpenSDKWithAppID(RuntimeEnvironment.getApplication(), "1010", "app-key", host);
            MideaSDK.getInstance().initHttp(host, "sign-secret", "", new HashMap());

            start("A1B2C3D4");
            progress.awaitDoneOrError(15000);
            assertNull(progress.error);
            assertNotNull(progress.done);
            // A successful run reports only the WAN search step; the device ID comes from the
            // cloud and the type from the params.
            assertEquals(Collections.singletonList(MideaConfigStepName.FIND_DEVICE_IN_WAN), progress.steps);
            assertEquals("151732606527917", progress.done.getDeviceID());
            assertEquals("0xAC", progress.done.getDeviceType());

            // a random code the cloud never saw: the search runs out after three minutes
            start("FFFF0000");
            // Waits until the second run has reported its first step, idling the main looper on
            // each pass so that posted callbacks run.
            long end = System.currentTimeMillis() + 5000;
            while (progress.steps.isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            // the finder arms its three-minute timeout on the main looper once it runs on the pool
            ZeroConfigTask task = (ZeroConfigTask) DeviceConfigManager.getInstance().configTask;
            end = System.currentTimeMillis() + 15000;
            // searchTask and its handler are filled in by the task after it starts on the pool, so
            // both are checked before message 1 is looked for.
            while ((task.searchTask == null || !task.searchTask.handler.hasMessages(1)) && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            // Advancing the looper clock by 180 seconds fires the timeout; the second idle runs
            // whatever the timeout posts in turn.
            ShadowLooper.idleMainLooper(180, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper();
            assertNull(progress.done);
            assertNotNull(progress.error);
            assertEquals(ErrorCode.getErrCode(ErrorCode.BusinessCode.CONFIG_NET, ErrorCode.SrcCode.SRC_SDK,
                    ErrorCode.BLEConfigErrorCode.CODE_BLE_FIND_DEVICE_IN_WAN_TIMEOUT), progress.error.getErrorCode());
            // After the failure the manager is back to no config type.
            assertEquals(ConfigType.TYPE_NONE, DeviceConfigManager.getInstance().getConfigType());
        } finally {
            DeviceConfigManager.getInstance().stop();
        }
    }

    private void start(String randomCode) {
        progress.clear();
        DeviceZeroConfigParams params = new DeviceZeroConfigParams();
        params.setContext(RuntimeEnvironment.getApplication());
        params.setZeroConfigDevice(SN);
        params.setRandomCodeStr(randomCode);
        params.setApplianceType("0xAC");
        DeviceConfigManager.getInstance().startConfig(ConfigType.TYPE_ZERO, params, progress);
    }
}
