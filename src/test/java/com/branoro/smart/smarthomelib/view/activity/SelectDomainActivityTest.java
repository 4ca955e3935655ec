/*
 * Moves devices between rooms through SelectDomainActivity against a SmartHomeCloudServer. Set-up
 * signs a user in, gives the user a house with two lamps both in room 1, and fills the family and
 * room caches with Living (1) and Bedroom (2). open() passes the current room and the device codes
 * in the intent. Tapping a room must send a batch update naming the house and the room, move only
 * the listed devices and finish the screen. A code the server lacks must bring its error toast and
 * keep the screen open.
 */
package com.branoro.smart.smarthomelib.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.client.core.home.R;
import app.home.data.HomeCaches;
import app.network.api.AppConfig;
import app.network.api.RetrofitClient;
import standin.cloud.SmartHomeCloudServer;

/**
 * Moving checked devices to another room: the picked room goes to the cloud with the devices and
 * the screen closes; a device the cloud does not know is refused and the screen stays.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectDomainActivityTest {

    private SmartHomeCloudServer cloud;
    private int houseId;

    @Before
    public void familyWithTwoRooms() throws Exception {
        cloud = new SmartHomeCloudServer();
        cloud.start();
        Application app = RuntimeEnvironment.getApplication();
        // The splash has run: other screens are not sent back to it.
        ((SmartHomeBaseApplication) app).appStatus = 0;
        AppConfig config = AppConfig.getInstance();
        config.init(app, config.getAppId(), config.getAppSrc(), cloud.getBaseUrl(), true, null);
        config.setServerHost("127.0.0.1");
        RetrofitClient.reset();
        SmartHomeCloudServer.User user = cloud.addUser("13800000061", "secret61");
        config.setAuthorization(cloud.issueAccessToken(user));
        // The house id the server assigns is kept, because both the family cache and the batch
        // request body must carry it.
        houseId = cloud.addHouse(user.userId, "Home").getInt("houseId");
        cloud.addDevice(houseId, "lamp-1", "Lamp", "light", true).put("domainId", 1);
        cloud.addDevice(houseId, "lamp-2", "Lamp 2", "light", true).put("domainId", 1);
        HomeCaches.FamilyCache2.getInstance().setCurrentFamilyId(houseId);
        // The rooms offered come from Living and Bedroom; with current room 1 left out, exactly
        // one row remains.
        HomeCaches.RoomDomainCache.getInstance().setDomainList(new ArrayList<>(Arrays.asList(room(1, "Living"), room(2, "Bedroom"))));
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    @Test
    public void pickedRoomReceivesTheCheckedDevices() throws Exception {
        SelectDomainActivity activity = open("lamp-1");
        ListView rooms = activity.findViewById(R.id.lv_domain);
        // The devices' own room is not offered.
        assertEquals(1, rooms.getAdapter().getCount());
        assertEquals("Bedroom", rooms.getAdapter().getItem(0));

        // Position 0 is Bedroom, the only row, clicked with row id 0.
        rooms.performItemClick(rooms.getAdapter().getView(0, null, rooms), 0, 0);
        waitUntil(activity::isFinishing);

        assertTrue(activity.isFinishing());
        // Only lamp-1 was in the intent's code list, so it moves from room 1 to room 2 while
        // lamp-2 stays in room 1.
        assertEquals(2, cloud.devices.get("lamp-1").getInt("domainId"));
        assertEquals(1, cloud.devices.get("lamp-2").getInt("domainId"));
        JSONObject body = cloud.last("/sl/home/device/domain/update/batch");
        assertEquals(houseId, body.getInt("houseId"));
        assertEquals("Bedroom", body.getJSONObject("domain").getString("domainName"));
    }

    @Test
    public void unknownDeviceIsRefused() throws Exception {
        SelectDomainActivity activity = open("lamp-9");
        ListView rooms = activity.findViewById(R.id.lv_domain);

        // Bedroom again, but the server has no device with the code lamp-9, so the update is
        // refused.
        rooms.performItemClick(rooms.getAdapter().getView(0, null, rooms), 0, 0);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("no such device", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    /**
     * Current room 1 and a single device code go in as extras; setup() carries the screen through
     * create, start and resume.
     */
    private static SelectDomainActivity open(String devCode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectDomainActivity.class)
                .putExtra("currentDomainId", 1)
                .putStringArrayListExtra("dev_code_list", new ArrayList<>(Arrays.asList(devCode)));
        return Robolectric.buildActivity(SelectDomainActivity.class, intent).setup().get();
    }

    /**
     * One room in the map form the room cache holds, keyed by domainId and domainName.
     */
    private static HashMap<String, Object> room(int domainId, String name) {
        HashMap<String, Object> room = new HashMap<>();
        room.put("domainId", domainId);
        room.put("domainName", name);
        return room;
    }

    /**
     * Up to 100 rounds of 50 ms looper time and 30 ms real sleep. It returns silently on timeout,
     * so each caller asserts the state afterwards.
     */
    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
    }
}
