/*
 * Robolectric test of DeviceApConfigHelper's access-point set-up run. It sets MideaSDK up again
 * for this test's application and starts a run with a device SSID, router details and a house id.
 * It then runs the main looper until the SDK reports an error. The callback records each step as
 * "step/total name", so the test can check that the run got no further than its second step.
 * tearDown stops the helper, so the singleton's run does not carry into a later test.
 */
package com.branoro.smarthomesdk.configure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.branoro.iot.sdk.MideaSDK;
import com.branoro.iot.sdk.common.utils.ErrorCode;
import com.branoro.smarthomesdk.configure.callback.MSmartStepDataCallback;
import com.branoro.smarthomesdk.configure.device.DeviceApStep;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Gateway AP set-up as DeviceModule starts it: the helper hands the run to the SDK's
 * DeviceApConfigTask, whose steps reach the callback with their names, and a router whose security
 * type is unknown ends the run with the SDK's error (no packet is sent: the run stops before the
 * device AP is joined).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceApConfigHelperTest {

    @After
    public void tearDown() {
        DeviceApConfigHelper.getInstance().stopConfigDevice();
    }

    @Test
    public void unknownRouterSecurityEndsRunAfterConnectRouterStep() throws Exception {
        final List<String> steps = new ArrayList<>();
        // Arrays let the callback hand its error back to the test thread.
        final MSmartErrorMessage[] error = new MSmartErrorMessage[1];
        DeviceApConfigParams params = new DeviceApConfigParams();
        params.setDeviceSSID("midea_16_0001");
        params.setRouterSSID("home");
        params.setRouterPassword("12345678");
        params.setHouseID("7");
        // The SDK is set up once per process and holds that test's application only softly: once
        // that test is over the reference may be cleared. Set it up as a fresh process would.
        MideaSDK.getInstance().mInitialized = false;
        // Clearing mInitialized first makes this call set the SDK up again with the current
        // application.
        MideaSDK.getInstance().initOpenSDKWithAppID(RuntimeEnvironment.getApplication(), "1010", "app-key", "http://127.0.0.1:9");

        DeviceApConfigHelper.getInstance().startConfigDevice(RuntimeEnvironment.getApplication(), params,
                new MSmartStepDataCallback<Bundle>() {
                    @Override
                    public void onStepChanged(int total, int step, Bundle bundle) {
                        // For example, the first step is recorded as "1/11 ENABLE_WIFI".
                        steps.add(step + "/" + total + " " + bundle.getString(DeviceApStep.KEY_STEP_NAME));
                    }

                    @Override
                    public void onComplete(Bundle result) {
                        steps.add("complete");
                    }

                    @Override
                    public void onError(MSmartErrorMessage e) {
                        error[0] = e;
                    }
                });
        long end = System.currentTimeMillis() + 20000;
        // Waits up to 20 s. If no error arrives the loop just ends, and assertNotNull below fails.
        while (error[0] == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(error[0]);
        assertEquals(ErrorCode.ApConfigErroCode.CODE_CONNECT_ROUTER_SECURITY_UNSUPPORTED, error[0].getErrorCode());
        // Only the first two of the eleven steps ran, and onComplete never did.
        assertEquals("[1/11 ENABLE_WIFI, 2/11 CONNECT_ROUTER]", steps.toString());
        // A run that ended with a final error cannot be resumed.
        assertFalse(DeviceApConfigHelper.getInstance().resumeConfigureDevice());
    }
}
