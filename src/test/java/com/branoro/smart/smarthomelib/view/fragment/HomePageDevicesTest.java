/*
 * Drives the main screen under Robolectric against the cloud object of SignedInScreenTest, which
 * the setup fills with an area code on the home, weather for that area and four switched-on
 * devices. The weather test pulls the home page down and checks the weather views against the
 * seeded values and the area code the request carried. The devices test makes the device plug-in
 * module announce a device-list change, waits for the opened-devices child fragment, then taps
 * switches row by row and checks both the cloud's stored status and the adapters' lists. Each test
 * keeps its activity controller in main so the teardown can destroy it and empty the shared device
 * cache.
 */
package com.branoro.smart.smarthomelib.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.branoro.smart.smarthomelib.view.activity.MainActivity;
import com.branoro.smart.smarthomelib.weex.SHWeexRegistry;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.core.module.camera.data.bus.event.DeviceListUpdateEvent;
import app.event.RxEventBus;
import app.home.data.HomeCaches;
import app.smart.lib.home.R;

/**
 * The home page of a signed-in user: the weather of the family's area, and the tab of the devices
 * that are on, where the user switches one off or all lights at once.
 */
public class HomePageDevicesTest extends SignedInScreenTest {
    // The device config the app ships: a two-way light, an appliance (a fan), and a plug shown among appliances.
    private static final String LIGHT = "midea.light.002";
    private static final String APPLIANCE = "0xFA";
    private static final String PLUG = "midea.socket.001";

    /**
     * Set by each test as it builds the screen; it stays null if a test fails before that, which
     * is why the teardown checks it.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void signedInWithDevicesOn() throws Exception {
        // The area code put on the signed-in home is also the key the weather entry below is
        // stored under, so the weather request must carry it to get those values.
        signInAtHome("13800000041").put("areaCode", "101010100");
        cloud.weather.put("101010100", new JSONObject().put("temperature", "18").put("weather_pic", "")
                .put("aqiDetail", new JSONObject().put("area", "Beijing").put("pm2_5", "35").put("quality", "good")));
        // The lamp has two switch endpoints, switch_1 on and switch_2 off; with switch_2 off only
        // one lamp endpoint counts, which gives the total of 4 checked later together with the
        // plug, the TV and the fan.
        JSONObject lamp = cloud.addDevice(houseId, "lamp-1", "Lamp", LIGHT, false).put("identifier", "node-1");
        lamp.getJSONObject("status").put("switch_1", new JSONObject().put("OnOff", 1))
                .put("switch_2", new JSONObject().put("OnOff", 0));
        // The plug gets an identifier like the lamp; the plug tap later checks that node-2 reaches
        // the gateway control call.
        cloud.addDevice(houseId, "plug-1", "Plug", PLUG, false).put("identifier", "node-2")
                .getJSONObject("status").put("switch_1", new JSONObject().put("OnOff", 1));
        // TV and fan share the appliance type and take their devCode as their name, which devName
        // relies on to find their rows.
        for (String devCode : new String[]{"tv-1", "fan-1"}) {
            cloud.addDevice(houseId, devCode, devCode, APPLIANCE, false).getJSONObject("status").put("power", "on");
        }
    }

    @After
    public void closeScreen() throws Exception {
        // The screen closes, so that its pages leave the event bus, which outlives the test.
        if (main != null) {
            main.pause().stop().destroy();
        }
        // The home pages that earlier tests left open showed the tab too: with no device on, each drops it again.
        HomeCaches.DeviceCache.getInstance().setDeviceList(new ArrayList<>());
        // The event makes every open page reread the now empty cache; settle then runs the main
        // looper so those reactions finish before the next test starts.
        RxEventBus.getInstance().post(new DeviceListUpdateEvent());
        settle();
    }

    @Test
    public void weatherOfTheFamilysArea() throws Exception {
        // Keeping the controller in main lets closeScreen destroy this activity.
        MainActivity activity = (main = Robolectric.buildActivity(MainActivity.class).setup()).get();
        // The user pulls the home page down: the families reload and the weather of the current one's area shows.
        HomePageFragment page = pullDown(activity);
        // The weather arrives asynchronously, so the test waits for the temperature before reading
        // the other weather fields.
        waitFor(() -> "18".equals(page.tvTemperature.getText().toString()));
        assertEquals("101010100", cloud.last("/sl/home/service/weather/get").getString("areaCode"));
        assertEquals("18", page.tvTemperature.getText().toString());
        assertEquals("Beijing", page.tvArea.getText().toString());
        // The expected text joins the PM2.5 label with the seeded pm2_5 value 35 and the quality
        // good.
        assertEquals("PM2.5  35 good", page.tvAirQuantity.getText().toString());
        assertEquals(View.GONE, page.tvWeatherDefault.getVisibility());
    }

    @Test
    public void openedDevicesCloseOneAndAllLights() throws Exception {
        MainActivity activity = (main = Robolectric.buildActivity(MainActivity.class).setup()).get();
        HomePageFragment page = pullDown(activity);
        // Waits until all four seeded devices are in the shared device cache, so the change
        // announced below finds them there.
        waitFor(() -> HomeCaches.DeviceCache.getInstance().getDeviceList() != null
                && HomeCaches.DeviceCache.getInstance().getDeviceList().size() == 4);
        // The device plug-in tells the app that the device list changed, as it does after its pages: the tab of the
        // devices that are on appears with their count (one light endpoint, two appliances, one plug).
        SHWeexRegistry.registerAll();
        // The JSON argument names the device module with action 1, the message this test uses to
        // announce the change.
        WXSDKEngine.callModuleMethod(new WXSDKInstance(activity), "CommunityModule", "updateModuleData",
                "{\"module\":\"device\",\"action\":1}", null);
        // A one-element array lets the lambda below store the fragment it finds, since a lambda
        // can capture only effectively final locals.
        HomeDeviceOpenedFragment[] opened = new HomeDeviceOpenedFragment[1];
        // Waits for both the fragment and its appliance list, as the fragment can exist before its
        // adapters are filled.
        waitFor(() -> (opened[0] = find(page.getChildFragmentManager(), HomeDeviceOpenedFragment.class)) != null
                && opened[0].applianceDeviceAdapter.getDeviceList() != null);
        assertNotNull("no opened-devices tab", opened[0]);
        // Tab index 2 is where the test expects the opened-devices tab; its text is the formatted
        // count string with 4.
        assertEquals(activity.getString(R.string.opened_device_count, 4),
                ((TextView) page.smartTabLayout.getTabAt(2)).getText().toString());
        assertEquals("lamp-1", opened[0].lightDeviceAdapter.getDeviceList().get(0).get("devCode"));
        assertEquals(3, opened[0].applianceDeviceAdapter.getDeviceList().size());

        // The user switches the TV off: the cloud turns it off and its card goes.
        tap(row(opened[0], "tv-1").findViewById(R.id.iv_switch));
        // findPosition is negative once the TV's card has left the appliance adapter.
        waitFor(() -> opened[0].applianceDeviceAdapter.findPosition("tv-1") < 0);
        assertEquals("off", cloud.devices.get("tv-1").getJSONObject("status").getString("power"));
        assertEquals("tv-1", cloud.last("/sl/home/device/appliance/transport").getString("devCode"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        // The plug (a gateway sub-device) goes off endpoint by endpoint and leaves the appliances.
        tap(row(opened[0], "plug-1").findViewById(R.id.iv_switch));
        waitFor(() -> opened[0].applianceDeviceAdapter.findPosition("plug-1") < 0);
        assertEquals(0, cloud.devices.get("plug-1").getJSONObject("status").getJSONObject("switch_1").getInt("OnOff"));
        // The plug goes through the gateway control path by its identifier, not through the
        // appliance transport path the TV used.
        assertEquals("node-2", cloud.last("/sl/home/device/gateway/control").getString("identifier"));

        // The fan was removed on another phone: the cloud refuses and its card stays.
        cloud.devices.remove("fan-1");
        tap(row(opened[0], "fan-1").findViewById(R.id.iv_switch));
        // The wait is on the fan's request rather than on the screen, since a refused call changes
        // nothing there to wait for; settle then lets the failure's handling run before the check.
        waitFor(() -> "fan-1".equals(cloud.last("/sl/home/device/appliance/transport").optString("devCode")));
        settle();
        // Position 0 shows the fan's card stayed, now first among appliances since the TV and the
        // plug left.
        assertEquals(0, opened[0].applianceDeviceAdapter.findPosition("fan-1"));

        // "Close all" switches every endpoint of the lamp off, and the lights' list empties.
        tap(row(opened[0], null).findViewById(R.id.tv_close_all));
        waitFor(() -> opened[0].lightDeviceAdapter.getDeviceList().isEmpty());
        JSONObject sent = cloud.last("/sl/home/device/gateway/control");
        assertEquals("lamp-1", sent.getString("devCode"));
        // switch_2 was already off, so finding it in the command shows close-all sends every
        // endpoint, not only those that are on.
        assertEquals(0, sent.getJSONObject("command").getJSONObject("switch_2").getInt("OnOff"));
        assertEquals(0, cloud.devices.get("lamp-1").getJSONObject("status").getJSONObject("switch_1").getInt("OnOff"));
        assertTrue(opened[0].lightDeviceAdapter.getDeviceList().isEmpty());
    }

    /** The card of the device, or the lights' label row when devCode is null. */
    private static View row(HomeDeviceOpenedFragment fragment, String devCode) {
        // The list goes through layout before its children are read; only attached children are
        // searched, so a card scrolled out of view is not found.
        RecyclerView list = layout(fragment.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView name = child.findViewById(R.id.tv_device_name);
            // A null devCode picks the row that holds tv_close_all; otherwise a row matches when
            // its name view shows the device's display name.
            if (devCode == null ? child.findViewById(R.id.tv_close_all) != null
                    : name != null && name.getText().toString().equals(devName(devCode))) {
                return child;
            }
        }
        // A missing row fails as an assertion instead of returning null to the caller.
        throw new AssertionError("no row for " + devCode);
    }

    private static String devName(String devCode) {
        // Maps a devCode to the name seeded in setup: lamp-1 gives Lamp, plug-1 gives Plug, and
        // tv-1 stays tv-1 since appliances were named by devCode.
        return devCode.startsWith("lamp") ? "Lamp" : devCode.startsWith("plug") ? "Plug" : devCode;
    }

    private static void settle() throws InterruptedException {
        // Ten rounds each run the main looper over 100 ms of its clock and then sleep 50 ms of
        // real time, giving background work and the tasks it posts about half a second to land.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
