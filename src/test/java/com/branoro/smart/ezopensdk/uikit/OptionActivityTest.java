/*
 * Drives OptionActivity and EZRealPlayActivity against SmartHomeCloudServer, which serves the
 * camera API on a local port. Before each test the server starts with one camera and a known
 * access token, and the SDK is pointed at it; after each test the server is stopped. The first
 * test checks that the play button refuses while the list is empty, then loads the list, opens the
 * live view of the first camera and waits until it plays. The second test marks the camera offline
 * and expects the failure text with the reason.
 */
package com.branoro.smart.ezopensdk.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.branoro.smart.ezopensdk.uikit.ui.realplay.EZRealPlayActivity;
import com.videogo.openapi.EZOpenSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import com.branoro.smart.home.application.SmartHomeBaseApplication;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.config.ResourceIds;
import standin.cloud.SmartHomeCloudServer;

/**
 * The EZ camera option screen: the device list comes from the EZVIZ stand-in, and the device list
 * button opens the live view of its first camera, which plays once the platform gives its address.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionActivityTest {

    private SmartHomeCloudServer cloud;

    @Before
    public void ezvizStandIn() throws Exception {
        cloud = new SmartHomeCloudServer();
        // The app was started through its splash (otherwise it restarts there and closes the screen).
        ((SmartHomeBaseApplication) RuntimeEnvironment.getApplication()).appStatus = 0;
        cloud.start();
        EZOpenSDK.apiUrl = "http://127.0.0.1:" + cloud.getPort();
        EZOpenSDK.getInstance().setAccessToken("ez-token");
        // Registers on the server the same token that the SDK was given just above.
        cloud.ezTokens.put("ez-token", 1);
        cloud.addCamera("C12345678", "Door", "V5.1", "V5.1");
    }

    @After
    public void stop() {
        cloud.stop();
    }

    @Test
    public void deviceListThenLiveViewOfTheFirstCamera() throws Exception {
        OptionActivity option = Robolectric.buildActivity(OptionActivity.class).setup().get();

        // Before the list is loaded there is nothing to play.
        option.findViewById(ResourceIds.id.btn_to_device_list).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请先获取设备列表", ShadowToast.getTextOfLatestToast());

        option.findViewById(ResourceIds.id.btn_get_device_list).performClick();
        // The list loads off the main thread; polling 200 times every 25 ms gives it up to 5
        // seconds.
        for (int i = 0; i < 200 && option.mList.isEmpty(); i++) {
            Thread.sleep(25);
        }
        assertEquals("C12345678", option.mList.get(0).getDeviceSerial());

        option.findViewById(ResourceIds.id.btn_to_device_list).performClick();
        // With the list filled, the button starts the live view for the first camera; the intent
        // is read from the shadow and then built into an activity by hand.
        Intent play = Shadows.shadowOf(option).getNextStartedActivity();
        assertEquals(EZRealPlayActivity.class.getName(), play.getComponent().getClassName());

        EZRealPlayActivity realPlay = Robolectric.buildActivity(EZRealPlayActivity.class, play).setup().get();
        TextView status = realPlay.findViewById(ResourceIds.id.realplay_status_tv);
        // The play status is updated through the main looper, so each wait idles it. The request
        // check afterwards shows that the live address was fetched from the server.
        for (int i = 0; i < 200 && !"播放中".contentEquals(status.getText()); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("播放中", status.getText().toString());
        assertNotNull(realPlay.mEZPlayer.getPlayUrl());
        assertTrue(cloud.requests.stream().anyMatch(r -> r.getKey().equals("/api/lapp/live/address/get")));
    }

    @Test
    public void liveViewOfAnOfflineCameraFails() throws Exception {
        // Setting status to 0 on the served camera makes the server report it as offline.
        cloud.cameras.get("C12345678").put("status", 0);
        OptionActivity option = Robolectric.buildActivity(OptionActivity.class).setup().get();
        // The list is filled directly with a synchronous SDK call instead of the button, so no
        // polling is needed before the click.
        option.mList.addAll(EZOpenSDK.getInstance().getDeviceList(0, 20));
        option.findViewById(ResourceIds.id.btn_to_device_list).performClick();

        EZRealPlayActivity realPlay = Robolectric.buildActivity(EZRealPlayActivity.class,
                Shadows.shadowOf(option).getNextStartedActivity()).setup().get();
        TextView status = realPlay.findViewById(ResourceIds.id.realplay_status_tv);
        for (int i = 0; i < 200 && !status.getText().toString().startsWith("播放失败"); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("播放失败：device offline", status.getText().toString());
    }
}
