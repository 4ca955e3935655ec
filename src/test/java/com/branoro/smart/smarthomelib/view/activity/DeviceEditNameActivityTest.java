/*
 * Runs a local SmartHomeCloudServer with one signed-in user whose house holds the device "lamp-1".
 * It points AppConfig and RetrofitClient at that server and drives the rename screen, first with a
 * blank name and then with a real one. The test checks the server's request log and the
 * DeviceDetailUpdateEvent posted on RxEventBus. The setup order matters: init sets the server's
 * base URL, the host is set, RetrofitClient is reset, and only then is the token issued.
 */
package com.branoro.smart.smarthomelib.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.branoro.smart.home.application.SmartHomeBaseApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.core.module.camera.data.bus.event.DeviceDetailUpdateEvent;
import app.event.RxEventBus;
import app.network.api.AppConfig;
import app.network.api.RetrofitClient;
import app.smart.lib.home.R;
import io.reactivex.disposables.Disposable;
import standin.cloud.SmartHomeCloudServer;

/**
 * Device rename: the typed name reaches the cloud for that device, the screens showing it are told
 * to reload it and the screen closes; an empty name is refused before any request.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceEditNameActivityTest {
    private SmartHomeCloudServer cloud;

    @Before
    public void signedInWithALamp() throws Exception {
        cloud = new SmartHomeCloudServer();
        cloud.start();
        Application app = RuntimeEnvironment.getApplication();
        // The app went through its splash in this process (as SplashActivity marks it).
        ((SmartHomeBaseApplication) app).appStatus = 0;
        AppConfig config = AppConfig.getInstance();
        config.init(app, config.getAppId(), config.getAppSrc(), cloud.getBaseUrl(), true, null);
        config.setServerHost("127.0.0.1");
        // The reset comes after the base URL and host change, so requests go to the local server.
        RetrofitClient.reset();
        SmartHomeCloudServer.User user = cloud.addUser("13800000033", "secret");
        config.setAuthorization(cloud.issueAccessToken(user));
        // addHouse returns the house as JSON, and its houseId is where the device "lamp-1", named
        // "Lamp", is registered.
        cloud.addDevice(cloud.addHouse(user.userId, "home").getInt("houseId"), "lamp-1", "Lamp", "zenlavex.light.test", false);
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    @Test
    public void renameReachesCloudAndTellsTheLists() throws Exception {
        // A one-element array lets the lambda keep the event, because locals captured by a lambda
        // must be effectively final.
        DeviceDetailUpdateEvent[] posted = new DeviceDetailUpdateEvent[1];
        Disposable subscription = RxEventBus.getInstance().observeType(DeviceDetailUpdateEvent.class)
                .subscribe(event -> posted[0] = event);
        // The devCode extra says which device to rename. The devName extra fills the field, as the
        // next assertion shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceEditNameActivity.class)
                .putExtra("devCode", "lamp-1").putExtra("devName", "Lamp");
        DeviceEditNameActivity activity = Robolectric.buildActivity(DeviceEditNameActivity.class, intent).setup().get();
        EditText name = activity.findViewById(R.id.et_device_name);
        assertEquals("Lamp", name.getText().toString());

        // A name of spaces only counts as empty. The refusal is checked at once, without idling.
        // The final count of exactly one update request also proves that this click sent nothing
        // later.
        name.setText("   ");
        activity.rightTitleView.performClick();
        assertEquals(null, update());

        name.setText("Desk lamp");
        activity.rightTitleView.performClick();
        // Waits until the screen finishes after a successful rename. That is at most 100 rounds of
        // 100 ms of looper time plus a 50 ms sleep.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // Disposing ends the bus subscription, so later tests' events do not reach this array.
        subscription.dispose();

        assertTrue(activity.isFinishing());
        JSONObject sent = update();
        assertEquals("lamp-1", sent.getString("devCode"));
        assertEquals("Desk lamp", sent.getJSONObject("info").getString("devName"));
        assertEquals("lamp-1", posted[0].getDevCode());
        assertEquals("Desk lamp", posted[0].getDevName());
        // Counts the update requests. One request means the blank name sent none and the real name
        // was sent only once.
        int updates = 0;
        for (java.util.Map.Entry<String, JSONObject> request : cloud.requests) {
            updates += "/sl/home/device/update".equals(request.getKey()) ? 1 : 0;
        }
        assertEquals(1, updates);
    }

    /** The rename request the cloud got, if any (screens of other tests may send other requests). */
    private JSONObject update() {
        // Locks the list while reading it, because the server's thread may append requests during
        // the loop.
        synchronized (cloud.requests) {
            for (java.util.Map.Entry<String, JSONObject> request : cloud.requests) {
                if ("/sl/home/device/update".equals(request.getKey())) {
                    return request.getValue();
                }
            }
        }
        // Returns null when no rename request reached the server. The blank-name check relies on
        // this.
        return null;
    }
}
