/*
 * Delivers push notifications to the app's receiver as broadcasts on the push channel's receive
 * action and checks what MainActivity does with them. Setup gives each test its own RxEventBus,
 * starts the server, and signs in one user through SDKContext, SharedPrefs, the family cache and
 * AppConfig. All of these use the same user and house, so the main screen opens as signed in.
 * push() sends the broadcast and runs the main looper once, so the receiver's event reaches the
 * open screen. The tests cover a kicked-out notice, an alarm whose messageConfig cannot be parsed,
 * and a cold start from a notification held in the receiver's static extMap.
 */
package com.branoro.smart.smarthomelib.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.branoro.smart.R;
import com.branoro.smart.home.application.SmartHomeBaseApplication;
import com.branoro.smart.smarthomelib.view.activity.LoginActivity;
import com.branoro.smart.smarthomelib.view.activity.MainActivity;
import com.branoro.smarthomesdk.base.SDKContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.base.utils.SharedPrefs;
import app.event.RxEventBus;
import app.home.data.HomeCaches;
import app.network.api.AppConfig;
import app.network.api.RetrofitClient;
import standin.cloud.SmartHomeCloudServer;

/**
 * Push: a notification the push channel delivers to the app's receiver reaches the screen on top (a
 * dialog, then what the main screen does with the event).
 */
@RunWith(RobolectricTestRunner.class)
public class SmartHomeMessageReceiverTest {
    private SmartHomeCloudServer cloud;
    private Application app;
    /**
     * House created in setup; it is made current in the family cache and used for the alarm's
     * gateway device.
     */
    private int houseId;

    @Before
    public void signedIn() throws Exception {
        // Screens left open by earlier tests stay subscribed to the process-wide bus: this test gets a bus of its own.
        RxEventBus.instance = new RxEventBus();
        cloud = new SmartHomeCloudServer();
        cloud.start();
        app = RuntimeEnvironment.getApplication();
        ((SmartHomeBaseApplication) app).appStatus = 0;
        AppConfig config = AppConfig.getInstance();
        config.init(app, config.getAppId(), config.getAppSrc(), cloud.getBaseUrl(), true, null);
        config.setServerHost("127.0.0.1");
        RetrofitClient.reset();
        SmartHomeCloudServer.User user = cloud.addUser("13800000052", "secret");
        houseId = cloud.addHouse(user.userId, "home").getInt("houseId");
        String accessToken = cloud.issueAccessToken(user);
        // SDKContext, SharedPrefs and the family cache are all filled, so every place the main
        // screen looks sees the same signed-in user and house.
        SDKContext.getInstance().setLogined(true);
        SDKContext.getInstance().setUserID("" + user.userId);
        SDKContext.getInstance().setAuthToken(accessToken);
        SharedPrefs.put(app, "userId", user.userId);
        SharedPrefs.put(app, "mobile", "13800000052");
        HomeCaches.FamilyCache2.getInstance().setCurrentFamilyId(houseId);
        config.setAuthorization(accessToken);
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    @Test
    public void kickedOutPushAsksThenGoesToLogin() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // messageConfig is itself a JSON string inside extraMap, so pushType sits two encodings
        // deep.
        push("下线通知", "账号已在另一台手机登录", new JSONObject()
                .put("messageConfig", new JSONObject().put("pushType", "login-kicked").toString()));
        // push() already idled the looper, so the dialog is up without polling.
        Dialog dialog = ShadowDialog.getLatestDialog();

        assertTrue(dialog.isShowing());
        assertEquals("账号已在另一台手机登录", ((TextView) dialog.findViewById(R.id.tv_rx_dialog_content)).getText().toString());
        // A back press must not dismiss this dialog; only the confirm button leaves it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // Confirming must start LoginActivity and finish the main screen; the idle lets the
        // click's work run.
        dialog.findViewById(R.id.tv_rx_dialog_sure).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void alarmPushWithUnreadableConfigFallsBackToMessageEvent() throws Exception {
        // The gateway must exist in the house for the status query that the alarm triggers.
        cloud.addDevice(houseId, "gw-1", "Gateway", "midea.gateway.001", false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        push("网关告警", "客厅有人闯入", new JSONObject().put("messageEvent", "gateway-alarm")
                .put("messageConfig", "{not json").put("masterCode", "gw-1"));
        // Polls because the dialog appears only after the device status request returns.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // body() returns the first request to this path, whose devCode must be the masterCode from
        // the push.
        assertEquals("gw-1", body("/sl/home/device/status/get").getString("devCode"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("网关告警", ((TextView) dialog.findViewById(R.id.tv_rx_dialog_title)).getText().toString());
        assertEquals("客厅有人闯入", ((TextView) dialog.findViewById(R.id.tv_rx_dialog_content)).getText().toString());
        // Unlike the kicked-out case, the main screen stays open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void openedNotificationWithoutConfigStillShowsTheMainScreen() throws Exception {
        // The app is opened from a notification whose extras carry no messageConfig.
        Map<String, String> extras = new HashMap<>();
        // The nested map has only messageEvent, so the screen must cope with a missing
        // messageConfig.
        extras.put("messageEvent", "gateway-alarm");
        // The receiver's static extMap holds the notification the app was opened from, and
        // MainActivity reads it while starting.
        SmartHomeMessageReceiver.extMap.put("title", "网关告警");
        SmartHomeMessageReceiver.extMap.put("summary", "客厅有人闯入");
        SmartHomeMessageReceiver.extMap.put("extMap", extras);
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertFalse(activity.isFinishing());
        } finally {
            // extMap is static and would leak into later tests, so it is cleared even when the
            // assert fails.
            SmartHomeMessageReceiver.extMap.clear();
        }
    }

    /** The push channel delivers a notification to the app's receiver. */
    private void push(String title, String summary, JSONObject extraMap) {
        // setPackage aims the broadcast at this app, and every extra is a string, with extraMap
        // serialized as JSON.
        app.sendBroadcast(new Intent(MessageReceiver.ACTION_RECEIVE).setPackage(app.getPackageName())
                .putExtra("type", "notification").putExtra("title", title).putExtra("summary", summary)
                .putExtra("extraMap", extraMap.toString()));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Copies cloud.requests under its lock and returns the first body sent to path, or null if
     * there is none.
     */
    private JSONObject body(String path) {
        synchronized (cloud.requests) {
            for (Map.Entry<String, JSONObject> request : new ArrayList<>(cloud.requests)) {
                if (request.getKey().equals(path)) {
                    return request.getValue();
                }
            }
        }
        return null;
    }

    /**
     * Up to 100 rounds: each advances the main looper's clock by 100 ms, running tasks that fall
     * due, then sleeps 50 ms so network threads can post.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
