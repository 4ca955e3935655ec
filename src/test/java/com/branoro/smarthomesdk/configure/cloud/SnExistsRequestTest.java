/*
 * Sends the serial-number existence query through DeviceRequest to a cloud server on a local port,
 * then checks the parsed HttpResponse and the parameters that server last received. setUp fills
 * the shared SDKContext singleton with the same app key and data key the server was built with, so
 * signatures agree. One test swaps the key afterwards to see the refusal. Each test gets a fresh
 * server, which is closed in tearDown.
 */
package com.branoro.smarthomesdk.configure.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.branoro.smarthomesdk.base.SDKContext;
import com.branoro.smarthomesdk.configure.cloud.request.DeviceRequest;
import com.branoro.smarthomesdk.configure.cloud.response.ApplianceSNApExistsResult;
import com.branoro.smarthomesdk.configure.network.http.HttpResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import standin.appliance.ApplianceCloudStandIn;

/** Signed cloud request of the gateway SDK: does the device with this SN exist on the router yet? */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SnExistsRequestTest {

    private static final String APP_KEY = "371d0ac65f2a80d5e4a014bc9ecc9adb";
    private static final String DATA_KEY = "7c1e2a9d4b5f6031";
    private static final String SN = "000000P0000000Q1B88C29C963BC0000";

    private ApplianceCloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        // Built with the same two keys the SDK gets below, so the pair must stay in step or every
        // request fails its signature check.
        cloud = new ApplianceCloudStandIn(APP_KEY, DATA_KEY);
        SDKContext sdk = SDKContext.getInstance();
        sdk.setContext(RuntimeEnvironment.getApplication());
        sdk.setAppId("1017");
        sdk.setAppKey(APP_KEY);
        sdk.setAppSrc("17");
        // These fields are written straight into a process-wide singleton. Rewriting all of them
        // before every test also undoes the wrong key that requestSignedWithAnotherKeyIsRefused
        // leaves behind.
        sdk.mDataKey = DATA_KEY;
        sdk.mSessionID = "session-1";
        sdk.mHost = "127.0.0.1";
        // Points every SDK request at the local server's port instead of a real host.
        sdk.mPort = cloud.getPort();
    }

    @After
    public void tearDown() throws Exception {
        cloud.close();
    }

    private HttpResponse<ApplianceSNApExistsResult> ask(String sn) {
        // The second argument is the random code, which reaches the server as the clear randomCode
        // parameter. The response is read as soon as submitRequest returns.
        return new DeviceRequest().getApplianceSNApExistsReqContext(sn, "a1b2").submitRequest(null).getResponse();
    }

    @Test
    public void deviceOnlineInCloudIsFoundBySerial() {
        cloud.addOnlineDevice(SN);
        HttpResponse<ApplianceSNApExistsResult> response = ask(SN);
        assertTrue(response.getMessage(), response.isSuccess());
        assertEquals(Collections.singletonList(SN), response.getResult().getList());
        // the serial travels encrypted, the random code and session in clear
        assertNotEquals(SN, cloud.lastParams.get("sn"));
        assertEquals("a1b2", cloud.lastParams.get("randomCode"));
        assertEquals("session-1", cloud.lastParams.get("sessionId"));
    }

    @Test
    public void allZeroSerialIsSentInClear() {
        cloud.addOnlineDevice("0000000000");
        HttpResponse<ApplianceSNApExistsResult> response = ask("0000000000");
        assertEquals("0000000000", cloud.lastParams.get("sn"));
        assertTrue(response.isSuccess());
        assertEquals(1, response.getResult().list.size());
    }

    @Test
    public void requestSignedWithAnotherKeyIsRefused() {
        SDKContext.getInstance().setAppKey("wrong-key");
        HttpResponse<ApplianceSNApExistsResult> response = ask(SN);
        assertFalse(response.isSuccess());
        // 3301 and its text come from the server's signature check and are passed on unchanged as
        // the result code and message.
        assertEquals(3301, response.getResultCode());
        assertEquals("sign error", response.getMessage());
    }
}
