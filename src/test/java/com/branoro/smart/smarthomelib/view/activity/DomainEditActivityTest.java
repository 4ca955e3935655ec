/*
 * Registers a user and a house with three rooms at a local SmartHomeCloudServer and mirrors the
 * same rooms into HomeCaches. The room screen lists rooms from the cache, while its delete and
 * reorder calls go to the server. Each test taps tv_edit to enter edit mode and lays out the list
 * so that row holders exist. It then acts on a row and polls until the adapter or the edit mode
 * changes. Finally it checks the server's house or preferences together with the cache.
 */
package com.branoro.smart.smarthomelib.view.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.branoro.smart.base.view.widget.dialog.RxDialogSimple;
import com.branoro.smart.home.application.SmartHomeBaseApplication;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.base.utils.SharedPrefs;
import app.client.core.home.R;
import app.device.status.MapUtils;
import app.home.data.HomeCaches;
import app.network.api.AppConfig;
import app.network.api.RetrofitClient;
import standin.cloud.SmartHomeCloudServer;

/**
 * Room management: a room deleted in edit mode is gone at the cloud and from the list; a new order
 * is saved as the user's room-order preference for the family.
 */
@RunWith(RobolectricTestRunner.class)
public class DomainEditActivityTest {

    private SmartHomeCloudServer cloud;
    /**
     * The user and houseId are kept because the second test builds the room-order preference key
     * from both.
     */
    private SmartHomeCloudServer.User user;
    private int houseId;

    @Before
    public void familyWithThreeRooms() throws Exception {
        cloud = new SmartHomeCloudServer();
        cloud.start();
        Application app = RuntimeEnvironment.getApplication();
        // The splash has run: other screens are not sent back to it.
        ((SmartHomeBaseApplication) app).appStatus = 0;
        AppConfig config = AppConfig.getInstance();
        config.init(app, config.getAppId(), config.getAppSrc(), cloud.getBaseUrl(), true, null);
        config.setServerHost("127.0.0.1");
        RetrofitClient.reset();
        user = cloud.addUser("13800000071", "secret71");
        config.setAuthorization(cloud.issueAccessToken(user));
        // The same userId is part of the preference key checked by the order test.
        SharedPrefs.put(app, "userId", user.userId);
        JSONObject house = cloud.addHouse(user.userId, "Home");
        houseId = house.getInt("houseId");
        // Makes this house the current family, whose rooms the screen edits.
        HomeCaches.FamilyCache2.getInstance().setCurrentFamilyId(houseId);
        List<HashMap<String, Object>> rooms = new ArrayList<>();
        String[] names = {"Living", "Bedroom", "Kitchen"};
        // Gives ids 1, 2 and 3 to Living, Bedroom and Kitchen. The same ids go into the house JSON
        // and into the cache, so a row's id names the same room at both ends.
        for (int i = 0; i < names.length; i++) {
            house.getJSONArray("domains").put(new JSONObject().put("domainId", i + 1).put("domainName", names[i]));
            HashMap<String, Object> room = new HashMap<>();
            room.put("domainId", i + 1);
            room.put("domainName", names[i]);
            rooms.add(room);
        }
        HomeCaches.RoomDomainCache.getInstance().setDomainList(rooms);
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    @Test
    public void deletedRoomIsGoneAtTheCloudAndFromTheList() throws Exception {
        DomainEditActivity activity = Robolectric.buildActivity(DomainEditActivity.class).setup().get();
        activity.findViewById(R.id.tv_edit).performClick();
        RecyclerView list = activity.findViewById(R.id.rv_domain);
        layout(list);

        // Adapter position 1 is Bedroom (id 2). Its delete icon opens a confirmation dialog rather
        // than deleting at once.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_delete_domain).performClick();
        RxDialogSimple confirm = (RxDialogSimple) ShadowDialog.getLatestDialog();
        // Clicking the dialog's sure view confirms the deletion, which is sent to the server.
        confirm.mSureView.performClick();
        // Waits while three rooms remain, at most 100 rounds of 50 ms of looper time plus a 30 ms
        // sleep.
        for (int i = 0; i < 100 && activity.mAdapter.getData().size() == 3; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }

        assertEquals(2, activity.mAdapter.getData().size());
        assertEquals(2, cloud.houses.get(houseId).getJSONArray("domains").length());
        // With Bedroom gone the order is Living, Kitchen, so Kitchen sits at index 1.
        assertEquals("Kitchen", cloud.houses.get(houseId).getJSONArray("domains").getJSONObject(1).getString("domainName"));
        assertEquals(2, HomeCaches.RoomDomainCache.getInstance().getDomainList().size());
    }

    @Test
    public void newOrderIsSavedAsTheFamilysRoomOrder() throws Exception {
        DomainEditActivity activity = Robolectric.buildActivity(DomainEditActivity.class).setup().get();
        activity.findViewById(R.id.tv_edit).performClick();
        RecyclerView list = activity.findViewById(R.id.rv_domain);
        layout(list);

        // The user drags the kitchen to the top.
        activity.mAdapter.onItemDragMoving(list.findViewHolderForAdapterPosition(2), list.findViewHolderForAdapterPosition(0));
        // A second tap leaves edit mode, and that is when the new order is saved. The loop below
        // waits for the edit mode to end.
        activity.findViewById(R.id.tv_edit).performClick();
        // For house 5 and user 7, for example, the key would be "commonDomainSort_5_7".
        String key = String.format("commonDomainSort_%d_%d", houseId, user.userId);
        for (int i = 0; i < 100 && activity.mAdapter.isEditMode(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }

        JSONArray saved = cloud.preferences.get(String.valueOf(user.userId)).getJSONArray(key);
        // Dragging position 2 to position 0 gives Kitchen, Living, Bedroom, which is ids 3, 1, 2.
        assertEquals("[3,1,2]", saved.toString());
        // The cache is reordered too, so Kitchen (id 3) comes first.
        assertEquals(3, MapUtils.getInt("domainId", HomeCaches.RoomDomainCache.getInstance().getDomainList().get(0)));
    }

    /**
     * Measures and lays out the list at a fixed 1080 by 1920. This makes the RecyclerView bind its
     * rows, so findViewHolderForAdapterPosition returns holders instead of null.
     */
    private static void layout(RecyclerView list) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
