/*
 * Drives a room's device list on the smart tab end to end against a SmartHomeCloudServer run
 * inside the test. Setup gives the test its own event bus, starts the server and points AppConfig
 * and the Retrofit client at it. It seeds one user and one house with room ROOM and two sockets
 * that are off, then writes the session into SDKContext, shared preferences, the family cache and
 * AppConfig. The test opens the room, clicks switches and a card, and waits until the server's
 * device record and the adapter item agree on the power state. last reads the request log and rows
 * reads the laid-out rows, while find, waitFor, openRoom and quiet come from SignedInScreenTest.
 */
package com.branoro.smart.smarthomelib.view.fragment;

import static com.branoro.smart.smarthomelib.view.fragment.SignedInScreenTest.find;
import static com.branoro.smart.smarthomelib.view.fragment.SignedInScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.base.utils.SharedPrefs;
import app.device.status.MapUtils;
import app.device.weex.WeexDistributeManager;
import app.event.RxEventBus;
import app.home.data.HomeCaches;
import app.network.api.AppConfig;
import app.network.api.RetrofitClient;
import app.smart.lib.home.R;
import standin.cloud.SmartHomeCloudServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The room pages of the smart tab: a device's switch in its room's list turns the appliance on
 * through the cloud and shows the new state; when the cloud refuses, the switch goes back.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceControlTest {
    /** An appliance (a fan) with a switch in the device config the app ships. */
    private static final String MODEL = "0xFA";
    /**
     * The domain id shared by the room added to the house and by both sockets, and matched when
     * looking up the room's list fragment.
     */
    private static final int ROOM = 7;

    /**
     * Started before each test and stopped after it; its devices, requests and base URL are read
     * throughout.
     */
    private SmartHomeCloudServer cloud;

    @Before
    public void signedInWithARoom() throws Exception {
        // Screens left open by earlier tests stay subscribed to the process-wide bus: this test gets a bus of its own.
        RxEventBus.instance = new RxEventBus();
        // The server starts before AppConfig reads its base URL below.
        cloud = new SmartHomeCloudServer();
        cloud.start();
        Application app = RuntimeEnvironment.getApplication();
        ((SmartHomeBaseApplication) app).appStatus = 0;
        AppConfig config = AppConfig.getInstance();
        // App id and source stay as they are; only the base URL changes, to the server's.
        config.init(app, config.getAppId(), config.getAppSrc(), cloud.getBaseUrl(), true, null);
        config.setServerHost("127.0.0.1");
        // Comes after the base URL and host are set, so a client built from here on uses them.
        RetrofitClient.reset();
        SmartHomeCloudServer.User user = cloud.addUser("13800000036", "secret");
        JSONObject house = cloud.addHouse(user.userId, "home");
        house.getJSONArray("domains").put(new JSONObject().put("domainId", ROOM).put("domainName", "Living"));
        for (String devCode : new String[]{"socket-1", "socket-2"}) {
            // Both sockets go in the same room and start with power off, so their switches begin
            // unchecked.
            JSONObject device = cloud.addDevice(house.getInt("houseId"), devCode, "Socket " + devCode, MODEL, false);
            device.put("domainId", ROOM);
            device.getJSONObject("status").put("power", "off");
        }
        // The same token goes into SDKContext here and into AppConfig's authorization at the end.
        String accessToken = cloud.issueAccessToken(user);
        SDKContext.getInstance().setLogined(true);
        SDKContext.getInstance().setUserID("" + user.userId);
        SDKContext.getInstance().setAuthToken(accessToken);
        SharedPrefs.put(app, "userId", user.userId);
        SharedPrefs.put(app, "mobile", "13800000036");
        // The house becomes the current family before any screen is built.
        HomeCaches.FamilyCache2.getInstance().setCurrentFamilyId(house.getInt("houseId"));
        config.setAuthorization(accessToken);
    }

    @After
    public void stopCloud() {
        // Only the server stops here; the activity stays, and the next test's new bus keeps it
        // from receiving that test's events.
        cloud.stop();
    }

    @Test
    public void switchTurnsApplianceOnAndRefusalPutsItBack() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.vp_main)).setCurrentItem(1);
        SignedInScreenTest.openRoom(activity, ROOM);
        DeviceListFragment[] room = new DeviceListFragment[1];
        // The start-up loads reload the room's list from the devices they cache: the list is taken once they are in.
        SignedInScreenTest.quiet(cloud);
        // Polls until a list fragment for ROOM exists with its RecyclerView and two laid-out rows;
        // the predicate skips the lists of other rooms.
        waitFor(() -> (room[0] = find(activity.getSupportFragmentManager(), DeviceListFragment.class,
                list -> list.getDomainId() == ROOM && list.mRecyclerView != null)) != null
                && rows(room[0].mRecyclerView).size() == 2);
        assertNotNull("no device list for the room", room[0]);
        List<View> rows = rows(room[0].mRecyclerView);
        assertEquals(2, rows.size());
        Switch first = rows.get(0).findViewById(R.id.iv_switch);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertFalse(first.isChecked());

        // The user turns the first socket on.
        String devCode = (String) room[0].mDeviceAdapter.getItem(0).get("devCode");
        first.performClick();
        // Runs the main-thread work the click posted before waiting on the network answer.
        shadowOf(Looper.getMainLooper()).idle();
        // The switch turns itself at the click: the answer is in once the list's device holds the new state.
        waitFor(() -> "on".equals(cloud.devices.get(devCode).optJSONObject("status").optString("power"))
                && "on".equals(MapUtils.getString("power", MapUtils.getMap("status", room[0].mDeviceAdapter.getItem(0)))));
        // The last transport body carries the device code and, under command.control, the power
        // value sent.
        JSONObject sent = last("/sl/home/device/appliance/transport");
        assertEquals(devCode, sent.getString("devCode"));
        assertEquals("on", sent.getJSONObject("command").getJSONObject("control").getString("power"));
        // The list's device now holds the new state, which its row shows.
        assertEquals("on", MapUtils.getString("power", MapUtils.getMap("status", room[0].mDeviceAdapter.getItem(0))));
        // Rebinding and then laying out again makes the row read the updated status.
        room[0].mDeviceAdapter.notifyDataSetChanged();
        assertTrue(rows(room[0].mRecyclerView).get(0).<Switch>findViewById(R.id.iv_switch).isChecked());

        // Tapped again, the switch turns it back off.
        rows(room[0].mRecyclerView).get(0).findViewById(R.id.iv_switch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> "off".equals(cloud.devices.get(devCode).optJSONObject("status").optString("power"))
                && "off".equals(MapUtils.getString("power", MapUtils.getMap("status", room[0].mDeviceAdapter.getItem(0)))));
        assertEquals("off", last("/sl/home/device/appliance/transport").getJSONObject("command").getJSONObject("control").getString("power"));

        // A tap on its card hands the device to the plug-in pages, which its config names for it.
        rows(room[0].mRecyclerView).get(0).findViewById(R.id.device_shadow_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The card's click fills deviceMap with that device.
        assertEquals(devCode, MapUtils.getString("devCode", WeexDistributeManager.getInstance().deviceMap));

        // The second socket was removed in the meantime: the cloud refuses and the switch goes back to off.
        String other = (String) room[0].mDeviceAdapter.getItem(1).get("devCode");
        // Removed only on the server; the adapter still lists it, so the app still sends the
        // command.
        cloud.devices.remove(other);
        Switch second = rows(room[0].mRecyclerView).get(1).findViewById(R.id.iv_switch);
        second.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast carries the server's error text.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("no such device"));
        assertEquals(other, last("/sl/home/device/appliance/transport").getString("devCode"));
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), String.valueOf(ShadowToast.getTextOfLatestToast()).contains("no such device"));
        // The click had checked the switch; after the refusal it reads unchecked again.
        assertFalse(rows(room[0].mRecyclerView).get(1).<Switch>findViewById(R.id.iv_switch).isChecked());
    }

    /**
     * Walks the whole log under its lock and keeps overwriting, so it returns the body of the last
     * request for path, or null if none was made.
     */
    private JSONObject last(String path) {
        JSONObject body = null;
        synchronized (cloud.requests) {
            for (Map.Entry<String, JSONObject> request : cloud.requests) {
                body = path.equals(request.getKey()) ? request.getValue() : body;
            }
        }
        return body;
    }

    /**
     * Idles the main looper, then measures and lays the list out at exactly 1080 by 1920 so the
     * adapter's rows are attached; only the attached children are returned, in screen order.
     */
    private static List<View> rows(RecyclerView list) {
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }
}
