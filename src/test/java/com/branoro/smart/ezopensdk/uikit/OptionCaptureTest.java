/*
 * Checks that the EZ option screen's capture button reports its outcome through a toast.
 * SmartHomeCloudServer runs on a local port and answers the EZOpenSDK calls. Setup points the SDK
 * at that port, registers the SDK's token with the server and adds one camera. The test fills the
 * screen's list from the SDK's device list, clicks capture, and polls until the screen's url field
 * and the latest toast agree. It then empties the server's token table, so a second click on the
 * same screen must show the refusal text instead.
 */
package com.branoro.smart.ezopensdk.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.branoro.smart.home.application.SmartHomeBaseApplication;
import com.videogo.openapi.EZOpenSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.config.ResourceIds;
import standin.cloud.SmartHomeCloudServer;

/**
 * The EZ option screen's capture: the first listed camera takes a picture on the platform and the screen shows
 * the picture's address; when the platform refuses, it shows why.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionCaptureTest {

    private SmartHomeCloudServer cloud;

    @Before
    public void ezvizStandIn() throws Exception {
        cloud = new SmartHomeCloudServer();
        ((SmartHomeBaseApplication) RuntimeEnvironment.getApplication()).appStatus = 0;
        cloud.start();
        EZOpenSDK.apiUrl = "http://127.0.0.1:" + cloud.getPort();
        EZOpenSDK.getInstance().setAccessToken("ez-token");
        // The server only knows tokens listed in ezTokens, so this entry lets the first capture
        // succeed; the test later clears the map to make the server refuse the same token.
        cloud.ezTokens.put("ez-token", 1);
        cloud.addCamera("C24681357", "Yard", "V5.1", "V5.1");
    }

    @After
    public void stop() {
        cloud.stop();
    }

    @Test
    public void captureShowsThePictureAddressOrWhyNot() throws Exception {
        OptionActivity option = Robolectric.buildActivity(OptionActivity.class).setup().get();
        // The list is filled after setup() so that capture acts on its first entry, which is the
        // one camera added in setup; getDeviceList(0, 20) asks for page 0 with up to 20 devices.
        option.mList.addAll(EZOpenSDK.getInstance().getDeviceList(0, 20));

        option.findViewById(ResourceIds.id.btn_capture).performClick();
        // Both the url field and the toast must match before the asserts run, so neither assert
        // can race the other's update.
        waitFor(() -> option.url != null && option.url.equals(ShadowToast.getTextOfLatestToast()));
        // The expected address is the server's base URL followed by files/capture/, the serial and
        // _1.jpg.
        assertEquals(cloud.getBaseUrl() + "files/capture/C24681357_1.jpg", option.url);
        assertEquals(option.url, ShadowToast.getTextOfLatestToast());
        assertNotNull(cloud.last("/api/lapp/device/capture"));

        // With the token table empty, the server refuses the token the SDK still sends, so the
        // second click takes the failure path.
        cloud.ezTokens.clear();
        option.findViewById(ResourceIds.id.btn_capture).performClick();
        // String.valueOf turns a missing toast into the text "null", so startsWith never throws
        // while polling.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("抓图失败"));
        assertEquals("抓图失败：accessToken expired", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Polls up to 200 rounds of 25 ms, about 5 s, and runs pending main-looper tasks each round so
     * callbacks posted from worker threads get delivered; on timeout it returns quietly and leaves
     * the asserts after it to fail.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }
}
