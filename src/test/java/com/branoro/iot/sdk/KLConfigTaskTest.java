/*
 * Tests the KL set-up's CONNECT_ROUTER step. One run goes through the config manager with a router
 * using EAP security, and expects a failure at that step with the manager freed. The other runs a
 * KLConfigTask directly with a 200 ms connect timeout: it checks the timeout error, then checks
 * that resume while still off the router fails again at the same step. Each test stops the task or
 * manager in finally.
 */
package com.branoro.iot.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.branoro.iot.sdk.common.utils.ErrorCode;
import com.branoro.iot.sdk.config.ConfigType;
import com.branoro.iot.sdk.config.kl.DeviceKLConfigParams;
import com.branoro.iot.sdk.entity.MideaConfigStepName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * KL (multicast) set-up starts by joining the router; a router the SDK cannot join (enterprise
 * EAP security) fails the task at that first step, before anything is multicast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KLConfigTaskTest {

    /**
     * A new instance per test method, so steps starts empty in each test.
     */
    private final ConfigProgress progress = new ConfigProgress();

    @Test
    public void eapRouterFailsAtConnectRouter() throws Exception {
        MideaSDK.getInstance().initOpenSDKWithAppID(RuntimeEnvironment.getApplication(), "1010", "app-key", "http://127.0.0.1:9");
        DeviceKLConfigParams params = new DeviceKLConfigParams();
        params.setContext(RuntimeEnvironment.getApplication());
        params.setDeviceSSID("midea_ac_0042");
        params.setRouterSSID("office");
        params.setRouterPassword("secret");
        // The EAP in these security flags is what makes the router unsupported, so the task fails
        // before joining.
        params.setRouterSecurityParams("[WPA2-EAP-CCMP][ESS]");
        try {
            // TYPE_MLC is the type this test starts for the KL set-up through the config manager.
            DeviceConfigManager.getInstance().startConfig(ConfigType.TYPE_MLC, params, progress);
            // Waits up to 10 s, idling the main looper so the error callback is delivered.
            progress.awaitDoneOrError(10000);
            assertNull(progress.done);
            assertNotNull(progress.error);
            assertEquals(Collections.singletonList(MideaConfigStepName.CONNECT_ROUTER), progress.steps);
            assertEquals(ErrorCode.getErrCode(ErrorCode.BusinessCode.CONFIG_NET, ErrorCode.SrcCode.SRC_SDK,
                    ErrorCode.KLConfigErrorCode.CODE_CONNECT_ROUTER_SECURITY_UNSUPPORTED), progress.error.getErrorCode());
            // a failure that cannot be retried frees the manager for the next set-up
            assertEquals(ConfigType.TYPE_NONE, DeviceConfigManager.getInstance().getConfigType());
        } finally {
            DeviceConfigManager.getInstance().stop();
        }
    }

    /**
     * A router that is not joined in time leaves the task waiting; resuming while the phone is
     * still off the router reports the failure again instead of multicasting.
     */
    @Test
    public void resumeWhileStillOffTheRouterStaysAtConnectRouter() throws Exception {
        MideaSDK.getInstance().initOpenSDKWithAppID(RuntimeEnvironment.getApplication(), "1010", "app-key", "http://127.0.0.1:9");
        DeviceKLConfigParams params = new DeviceKLConfigParams();
        params.setContext(RuntimeEnvironment.getApplication());
        params.setDeviceSSID("midea_ac_0042");
        params.setRouterSSID("home");
        params.setRouterPassword("secret");
        params.setRouterSecurityParams("[WPA2-PSK-CCMP][ESS]");
        // Built directly rather than through the config manager, so its helper's connect timeout
        // can be cut to 200 ms and the router step times out quickly.
        KLConfigTask task = new KLConfigTask();
        task.wifiManagerHelper.connectTimeout = 200;
        try {
            task.startConfig(params, progress);
            progress.awaitDoneOrError(10000);
            assertEquals(ErrorCode.getErrCode(ErrorCode.BusinessCode.CONFIG_NET, ErrorCode.SrcCode.SRC_SDK,
                    ErrorCode.KLConfigErrorCode.CODE_CONNECT_ROUTER_TIMEOUT), progress.error.getErrorCode());
            // Only the error is reset, not the step list, so the list shown after resume still has
            // CONNECT_ROUTER once: resume reports no second step.
            progress.error = null;
            // The shadowed connection is never set to the router here, so the phone is still off
            // it when the task resumes.
            task.resume();
            progress.awaitDoneOrError(10000);
            assertNull(progress.done);
            assertEquals(Collections.singletonList(MideaConfigStepName.CONNECT_ROUTER), progress.steps);
            assertEquals(ErrorCode.getErrCode(ErrorCode.BusinessCode.CONFIG_NET, ErrorCode.SrcCode.SRC_SDK,
                    ErrorCode.KLConfigErrorCode.CODE_CONNECT_ROUTER_FAILED), progress.error.getErrorCode());
        } finally {
            task.stop();
        }
    }
}
