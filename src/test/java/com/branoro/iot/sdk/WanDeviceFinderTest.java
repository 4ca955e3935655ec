/*
 * Runs WanDeviceFinder.queryCnDevice against ApplianceCloudStandIn, a local HTTP server that knows
 * one online appliance and checks request signatures with its own secret. The SDK is pointed at
 * the server and given the matching secret. The finder then returns the device for the right
 * serial and random code. It returns null both for an unknown code and once requests are signed
 * with another secret.
 */
package com.branoro.iot.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.branoro.iot.sdk.entity.MideaDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import standin.appliance.ApplianceCloudStandIn;

/**
 * Finding a configured appliance through the cloud: the SDK asks the appliance server, with a
 * signed request, whether a device with this serial and random code has come online.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WanDeviceFinderTest {

    private static final String SN = "000000P0000000Q1B88C1A2E3F40000";

    @Test
    public void signedQueryFindsDeviceAndBadSignIsRefused() throws Exception {
        try (ApplianceCloudStandIn cloud = new ApplianceCloudStandIn("sign-secret", "unused")) {
            cloud.addOnlineAppliance(SN, "A1B2C3D4", "151732606527917");
            String host = "http://127.0.0.1:" + cloud.getPort();
            MideaSDK.getInstance().initOpenSDKWithAppID(RuntimeEnvironment.getApplication(), "1010", "app-key", host);
            // The secret passed here equals the server's first constructor argument, which is what
            // lets the first query be accepted.
            MideaSDK.getInstance().initHttp(host, "sign-secret", "", new HashMap());

            WanDeviceFinder finder = new WanDeviceFinder();
            finder.setDeviceSn(SN);
            finder.setRandomCode("A1B2C3D4");
            MideaDevice found = finder.queryCnDevice();
            assertEquals("151732606527917", found.getDeviceID());

            // the wrong random code: the device that joined the router is somebody else's
            finder.setRandomCode("FFFF0000");
            assertNull(finder.queryCnDevice());

            // requests signed with another secret are refused by the server
            String otherHost = "http://localhost:" + cloud.getPort();
            MideaSDK.getInstance().initHttp(otherHost, "other-secret", "", new HashMap());
            finder.setRandomCode("A1B2C3D4");
            assertNull(finder.queryCnDevice());
        }
    }
}
