package com.branoro.smart.smarthomelib.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.branoro.smart.base.view.widget.dialog.RxDialogSimple;
import com.branoro.smart.home.application.SmartHomeBaseApplication;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.base.utils.SharedPrefs;
import app.device.status.MapUtils;
import app.home.data.HomeCaches;
import app.network.api.AppConfig;
import app.network.api.RetrofitClient;
import app.smart.lib.home.R;
import standin.cloud.SmartHomeCloudServer;

/**
 * Deleting devices from a room page of the smart tab: in edit mode the user picks devices and deletes them in
 * the cloud; a pick that holds an air conditioner (which the app may not delete) is refused as a whole.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceDeleteTest {
    private static final int ROOM = 8;

    private SmartHomeCloudServer cloud;
    private ActivityController<MainActivity> main;

    @Before
    public void signedInWithARoom() throws Exception {
        cloud = new SmartHomeCloudServer();
        cloud.start();
        Application app = RuntimeEnvironment.getApplication();
        ((SmartHomeBaseApplication) app).appStatus = 0;
        AppConfig config = AppConfig.getInstance();
        config.init(app, config.getAppId(), config.getAppSrc(), cloud.getBaseUrl(), true, null);
        config.setServerHost("127.0.0.1");
        RetrofitClient.reset();
        SmartHomeCloudServer.User user = cloud.addUser("13800000043", "secret");
        JSONObject house = cloud.addHouse(user.userId, "home");
        house.getJSONArray("domains").put(new JSONObject().put("domainId", ROOM).put("domainName", "Living"));
        cloud.addDevice(house.getInt("houseId"), "lamp-1", "Lamp", "midea.plug.001", false).put("domainId", ROOM);
        cloud.addDevice(house.getInt("houseId"), "tv-1", "TV", "midea.plug.001", false).put("domainId", ROOM);
        cloud.addDevice(house.getInt("houseId"), "ac-1", "Aircon", "midea.cac.001", false).put("domainId", ROOM);
        String accessToken = cloud.issueAccessToken(user);
        SDKContext.getInstance().setLogined(true);
        SDKContext.getInstance().setUserID("" + user.userId);
        SDKContext.getInstance().setAuthToken(accessToken);
        SharedPrefs.put(app, "userId", user.userId);
        SharedPrefs.put(app, "mobile", "13800000043");
        HomeCaches.FamilyCache2.getInstance().setCurrentFamilyId(house.getInt("houseId"));
        config.setAuthorization(accessToken);
    }

    @After
    public void stopCloud() {
        // The screen closes, so that its pages leave the event bus, which outlives the test.
        if (main != null) {
            main.pause().stop().destroy();
        }
        cloud.stop();
    }

    @Test
    public void pickedDevicesAreDeletedAndAnAirConditionerRefused() throws Exception {
        MainActivity activity = (main = Robolectric.buildActivity(MainActivity.class).setup()).get();
        ((ViewPager) activity.findViewById(R.id.vp_main)).setCurrentItem(1);
        DeviceListFragment[] room = new DeviceListFragment[1];
        waitFor(() -> (room[0] = roomList(activity.getSupportFragmentManager())) != null
                && rows(room[0].mRecyclerView).getChildCount() == 3);
        quiet();
        assertNotNull("no device list for the room", room[0]);
        // A long press starts a drag, which puts the room in edit mode; the user picks the lamp and the aircon.
        room[0].mItemTouchHelper.startDrag(rows(room[0].mRecyclerView).findViewHolderForAdapterPosition(0));
        shadowOf(Looper.getMainLooper()).idle();
        pick(room[0], "lamp-1");
        pick(room[0], "ac-1");
        delete(room[0]);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Aircon"));
        assertEquals("不能删除Aircon设备", ShadowToast.getTextOfLatestToast());
        assertFalse(asked("/sl/home/device/del/batch"));
        assertTrue(cloud.devices.containsKey("lamp-1"));

        // The user drops the aircon from the pick and adds the TV: both go in one request and leave the room.
        pick(room[0], "ac-1");
        pick(room[0], "tv-1");
        delete(room[0]);
        waitFor(() -> room[0].mDeviceAdapter.getData().size() == 1);
        assertEquals("[\"lamp-1\",\"tv-1\"]", sortedCodes(last("/sl/home/device/del/batch")));
        assertFalse(cloud.devices.containsKey("lamp-1") || cloud.devices.containsKey("tv-1"));
        assertEquals("ac-1", MapUtils.getString("devCode", room[0].mDeviceAdapter.getItem(0)));
    }

    private static void pick(DeviceListFragment room, String devCode) {
        RecyclerView list = rows(room.mRecyclerView);
        for (int i = 0; i < room.mDeviceAdapter.getData().size(); i++) {
            if (devCode.equals(MapUtils.getString("devCode", room.mDeviceAdapter.getItem(i)))) {
                list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.device_shadow_layout).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row for " + devCode);
    }

    private static void delete(DeviceListFragment room) {
        room.editModePopupView.tvDelete.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((RxDialogSimple) ShadowDialog.getLatestDialog()).mSureView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String sortedCodes(JSONObject body) throws Exception {
        java.util.List<String> codes = new java.util.ArrayList<>();
        for (int i = 0; i < body.getJSONArray("devCode").length(); i++) {
            codes.add(body.getJSONArray("devCode").getString(i));
        }
        java.util.Collections.sort(codes);
        return new org.json.JSONArray(codes).toString();
    }

    private boolean asked(String path) {
        return last(path) != null;
    }

    private JSONObject last(String path) {
        JSONObject body = null;
        synchronized (cloud.requests) {
            for (Map.Entry<String, JSONObject> request : cloud.requests) {
                body = path.equals(request.getKey()) ? request.getValue() : body;
            }
        }
        return body;
    }

    private static DeviceListFragment roomList(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof DeviceListFragment && ((DeviceListFragment) fragment).getDomainId() == ROOM
                    && ((DeviceListFragment) fragment).mRecyclerView != null) {
                return (DeviceListFragment) fragment;
            }
            DeviceListFragment found = fragment == null || !fragment.isAdded() ? null : roomList(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static RecyclerView rows(RecyclerView list) {
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Waits until the cloud has had no new request for a while: the screen's start-up loads are all in. */
    private void quiet() throws InterruptedException {
        int[] seen = {-1, 0};
        waitFor(() -> {
            int now;
            synchronized (cloud.requests) {
                now = cloud.requests.size();
            }
            seen[1] = now == seen[0] ? seen[1] + 1 : 0;
            seen[0] = now;
            return seen[1] >= 5;
        });
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
