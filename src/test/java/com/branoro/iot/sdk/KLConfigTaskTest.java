package com.branoro.iot.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.branoro.iot.sdk.common.utils.ErrorCode;
import com.branoro.iot.sdk.config.ConfigType;
import com.branoro.iot.sdk.config.DeviceConfigStep;
import com.branoro.iot.sdk.config.kl.DeviceKLConfigParams;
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
import java.util.List;

/**
 * KL (multicast) set-up starts by joining the router; a router the SDK cannot join (enterprise
 * EAP security) fails the task at that first step, before anything is multicast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KLConfigTaskTest {

    private final List<MideaConfigStepName> steps = new ArrayList<>();
    private MideaErrorMessage error;
    private MideaDevice done;

    @Test
    public void eapRouterFailsAtConnectRouter() throws Exception {
        MideaSDK.getInstance().initOpenSDKWithAppID(RuntimeEnvironment.getApplication(), "1010", "app-key", "http://127.0.0.1:9");
        DeviceKLConfigParams params = new DeviceKLConfigParams();
        params.setContext(RuntimeEnvironment.getApplication());
        params.setDeviceSSID("midea_ac_0042");
        params.setRouterSSID("office");
        params.setRouterPassword("secret");
        params.setRouterSecurityParams("[WPA2-EAP-CCMP][ESS]");
        try {
            DeviceConfigManager2.getInstance().startConfig(ConfigType.TYPE_MLC, params, recording());
            awaitErrorOrDone();
            assertNull(done);
            assertNotNull(error);
            assertEquals(Collections.singletonList(MideaConfigStepName.CONNECT_ROUTER), steps);
            assertEquals(ErrorCode.getErrCode(ErrorCode.BusinessCode.CONFIG_NET, ErrorCode.SrcCode.SRC_SDK,
                    ErrorCode.KLConfigErrorCode.CODE_CONNECT_ROUTER_SECURITY_UNSUPPORTED), error.getErrorCode());
            // a failure that cannot be retried frees the manager for the next set-up
            assertEquals(ConfigType.TYPE_NONE, DeviceConfigManager2.getInstance().getConfigType());
        } finally {
            DeviceConfigManager2.getInstance().stop();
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
        KLConfigTask task = new KLConfigTask();
        task.wifiManagerHelper.connectTimeout = 200;
        try {
            task.startConfig(params, recording());
            awaitErrorOrDone();
            assertEquals(ErrorCode.getErrCode(ErrorCode.BusinessCode.CONFIG_NET, ErrorCode.SrcCode.SRC_SDK,
                    ErrorCode.KLConfigErrorCode.CODE_CONNECT_ROUTER_TIMEOUT), error.getErrorCode());
            error = null;
            task.resume();
            awaitErrorOrDone();
            assertNull(done);
            assertEquals(Collections.singletonList(MideaConfigStepName.CONNECT_ROUTER), steps);
            assertEquals(ErrorCode.getErrCode(ErrorCode.BusinessCode.CONFIG_NET, ErrorCode.SrcCode.SRC_SDK,
                    ErrorCode.KLConfigErrorCode.CODE_CONNECT_ROUTER_FAILED), error.getErrorCode());
        } finally {
            task.stop();
        }
    }

    /** Records the task's steps, its device and its error. */
    private MideaProgressCallback<MideaDevice, DeviceConfigStep> recording() {
        return new MideaProgressCallback<MideaDevice, DeviceConfigStep>() {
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
        };
    }

    private void awaitErrorOrDone() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (error == null && done == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }
}
