package com.branoro.smart.smarthomelib.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.branoro.smart.home.application.SmartHomeBaseApplication;
import com.branoro.smart.smarthomelib.view.activity.MainActivity;
import com.branoro.smart.smarthomelib.weex.SHWeexRegistry;
import com.branoro.smarthomesdk.base.SDKContext;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.base.utils.SharedPrefs;
import app.core.module.camera.data.bus.event.DeviceListUpdateEvent;
import app.device.status.DeviceStatusHelper;
import app.event.RxEventBus;
import app.home.data.HomeCaches;
import app.network.api.AppConfig;
import app.network.api.RetrofitClient;
import app.smart.lib.home.R;
import standin.cloud.SmartHomeCloudServer;

/**
 * The home page of a signed-in user: the weather of the family's area, and the tab of the devices
 * that are on, where the user switches one off or all lights at once.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageDevicesTest {
    private static final String LIGHT = "test.light.002";
    private static final String APPLIANCE = "test.socket.001";
    private static final String PLUG = "test.plug.003";

    private SmartHomeCloudServer cloud;
    private ActivityController<MainActivity> main;
    private JSONArray deviceConfig;

    @Before
    public void signedInWithDevicesOn() throws Exception {
        cloud = new SmartHomeCloudServer();
        cloud.start();
        Application app = RuntimeEnvironment.getApplication();
        ((SmartHomeBaseApplication) app).appStatus = 0;
        AppConfig config = AppConfig.getInstance();
        config.init(app, config.getAppId(), config.getAppSrc(), cloud.getBaseUrl(), true, null);
        config.setServerHost("127.0.0.1");
        RetrofitClient.reset();
        SmartHomeCloudServer.User user = cloud.addUser("13800000041", "secret");
        JSONObject house = cloud.addHouse(user.userId, "home").put("areaCode", "101010100");
        int houseId = house.getInt("houseId");
        cloud.weather.put("101010100", new JSONObject().put("temperature", "18").put("weather_pic", "")
                .put("aqiDetail", new JSONObject().put("area", "Beijing").put("pm2_5", "35").put("quality", "good")));
        JSONObject lamp = cloud.addDevice(houseId, "lamp-1", "Lamp", LIGHT, false).put("identifier", "node-1");
        lamp.getJSONObject("status").put("switch_1", new JSONObject().put("OnOff", 1))
                .put("switch_2", new JSONObject().put("OnOff", 0));
        cloud.addDevice(houseId, "plug-1", "Plug", PLUG, false).put("identifier", "node-2")
                .getJSONObject("status").put("switch_1", new JSONObject().put("OnOff", 1));
        for (String devCode : new String[]{"tv-1", "fan-1"}) {
            cloud.addDevice(houseId, devCode, devCode, APPLIANCE, false).getJSONObject("status").put("power", "on");
        }
        String accessToken = cloud.issueAccessToken(user);
        SDKContext.getInstance().setLogined(true);
        SDKContext.getInstance().setUserID("" + user.userId);
        SDKContext.getInstance().setAuthToken(accessToken);
        SharedPrefs.put(app, "userId", user.userId);
        SharedPrefs.put(app, "mobile", "13800000041");
        HomeCaches.FamilyCache2.getInstance().setCurrentFamilyId(houseId);
        config.setAuthorization(accessToken);
        // The device config shipped with the app: a two-way light, an appliance, and a plug shown among appliances.
        deviceConfig = DeviceStatusHelper.deviceConfigArray;
        DeviceStatusHelper.deviceConfigArray = new JSONArray()
                .put(new JSONObject().put("modelId", LIGHT).put("group_type", "switch").put("showOpened", "light").put("endpoint", 2))
                .put(new JSONObject().put("modelId", APPLIANCE).put("group_type", "appliance").put("fast_control", "switch"))
                .put(new JSONObject().put("modelId", PLUG).put("group_type", "switch").put("showOpened", "appliance").put("endpoint", 1));
        DeviceStatusHelper.modelIndexMap.put(LIGHT, 0);
        DeviceStatusHelper.modelIndexMap.put(APPLIANCE, 1);
        DeviceStatusHelper.modelIndexMap.put(PLUG, 2);
    }

    @After
    public void stopCloud() throws Exception {
        // The screen closes, so that its pages leave the event bus, which outlives the test.
        if (main != null) {
            main.pause().stop().destroy();
        }
        // The home pages that earlier tests left open showed the tab too: with no device on, each drops it again.
        HomeCaches.DeviceCache.getInstance().setDeviceList(new ArrayList<>());
        RxEventBus.getInstance().post(new DeviceListUpdateEvent());
        settle();
        DeviceStatusHelper.modelIndexMap.remove(LIGHT);
        DeviceStatusHelper.modelIndexMap.remove(APPLIANCE);
        DeviceStatusHelper.modelIndexMap.remove(PLUG);
        DeviceStatusHelper.deviceConfigArray = deviceConfig;
        cloud.stop();
    }

    @Test
    public void weatherOfTheFamilysArea() throws Exception {
        MainActivity activity = (main = Robolectric.buildActivity(MainActivity.class).setup()).get();
        HomePageFragment[] page = new HomePageFragment[1];
        waitFor(() -> (page[0] = find(activity.getSupportFragmentManager(), HomePageFragment.class)) != null);
        // The user pulls the home page down: the families reload and the weather of the current one's area shows.
        page[0].refreshLayout.autoRefresh();
        waitFor(() -> "18".equals(page[0].tvTemperature.getText().toString()));
        assertEquals("101010100", last("/sl/home/service/weather/get").getString("areaCode"));
        assertEquals("18", page[0].tvTemperature.getText().toString());
        assertEquals("Beijing", page[0].tvArea.getText().toString());
        assertEquals("PM2.5  35 good", page[0].tvAirQuantity.getText().toString());
        assertEquals(View.GONE, page[0].tvWeatherDefault.getVisibility());
    }

    @Test
    public void openedDevicesCloseOneAndAllLights() throws Exception {
        MainActivity activity = (main = Robolectric.buildActivity(MainActivity.class).setup()).get();
        HomePageFragment[] page = new HomePageFragment[1];
        waitFor(() -> (page[0] = find(activity.getSupportFragmentManager(), HomePageFragment.class)) != null);
        page[0].refreshLayout.autoRefresh();
        waitFor(() -> HomeCaches.DeviceCache.getInstance().getDeviceList() != null
                && HomeCaches.DeviceCache.getInstance().getDeviceList().size() == 4);
        // The device plug-in tells the app that the device list changed, as it does after its pages: the tab of the
        // devices that are on appears with their count (one light endpoint, two appliances, one plug).
        SHWeexRegistry.registerAll();
        WXSDKEngine.callModuleMethod(new WXSDKInstance(activity), "CommunityModule", "updateModuleData",
                "{\"module\":\"device\",\"action\":1}", null);
        HomeDeviceOpenedFragment[] opened = new HomeDeviceOpenedFragment[1];
        waitFor(() -> (opened[0] = find(page[0].getChildFragmentManager(), HomeDeviceOpenedFragment.class)) != null
                && opened[0].applianceDeviceAdapter.getDeviceList() != null);
        assertNotNull("no opened-devices tab", opened[0]);
        assertEquals(activity.getString(R.string.opened_device_count, 4),
                ((TextView) page[0].smartTabLayout.getTabAt(2)).getText().toString());
        assertEquals("lamp-1", opened[0].lightDeviceAdapter.getDeviceList().get(0).get("devCode"));
        assertEquals(3, opened[0].applianceDeviceAdapter.getDeviceList().size());

        // The user switches the TV off: the cloud turns it off and its card goes.
        tap(row(opened[0], "tv-1").findViewById(R.id.iv_switch));
        waitFor(() -> opened[0].applianceDeviceAdapter.findPosition("tv-1") < 0);
        assertEquals("off", cloud.devices.get("tv-1").getJSONObject("status").getString("power"));
        assertEquals("tv-1", last("/sl/home/device/appliance/transport").getString("devCode"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        // The plug (a gateway sub-device) goes off endpoint by endpoint and leaves the appliances.
        tap(row(opened[0], "plug-1").findViewById(R.id.iv_switch));
        waitFor(() -> opened[0].applianceDeviceAdapter.findPosition("plug-1") < 0);
        assertEquals(0, cloud.devices.get("plug-1").getJSONObject("status").getJSONObject("switch_1").getInt("OnOff"));
        assertEquals("node-2", last("/sl/home/device/gateway/control").getString("identifier"));

        // The fan was removed on another phone: the cloud refuses and its card stays.
        cloud.devices.remove("fan-1");
        tap(row(opened[0], "fan-1").findViewById(R.id.iv_switch));
        waitFor(() -> "fan-1".equals(last("/sl/home/device/appliance/transport").optString("devCode")));
        settle();
        assertEquals(0, opened[0].applianceDeviceAdapter.findPosition("fan-1"));

        // "Close all" switches every endpoint of the lamp off, and the lights' list empties.
        tap(row(opened[0], null).findViewById(R.id.tv_close_all));
        waitFor(() -> opened[0].lightDeviceAdapter.getDeviceList().isEmpty());
        JSONObject sent = last("/sl/home/device/gateway/control");
        assertEquals("lamp-1", sent.getString("devCode"));
        assertEquals(0, sent.getJSONObject("command").getJSONObject("switch_2").getInt("OnOff"));
        assertEquals(0, cloud.devices.get("lamp-1").getJSONObject("status").getJSONObject("switch_1").getInt("OnOff"));
        assertTrue(opened[0].lightDeviceAdapter.getDeviceList().isEmpty());
    }

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The card of the device, or the lights' label row when devCode is null. */
    private static View row(HomeDeviceOpenedFragment fragment, String devCode) {
        RecyclerView list = fragment.recyclerView;
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView name = child.findViewById(R.id.tv_device_name);
            if (devCode == null ? child.findViewById(R.id.tv_close_all) != null
                    : name != null && name.getText().toString().equals(devName(devCode))) {
                return child;
            }
        }
        throw new AssertionError("no row for " + devCode);
    }

    private static String devName(String devCode) {
        return devCode.startsWith("lamp") ? "Lamp" : devCode.startsWith("plug") ? "Plug" : devCode;
    }

    private JSONObject last(String path) {
        JSONObject body = new JSONObject();
        synchronized (cloud.requests) {
            for (Map.Entry<String, JSONObject> request : cloud.requests) {
                body = path.equals(request.getKey()) ? request.getValue() : body;
            }
        }
        return body;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return (T) fragment;
            }
            T found = fragment == null || !fragment.isAdded() ? null : find(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
