/*
 * Seeds the server's family list and its floor, room and scene tables, then switches to the family
 * so they are read into the local store, and checks LocalDataApi's reads. It then renames a room
 * on the server and loads only the room table through a LoadDataFromServerApi subclass. That
 * subclass's loadResult records the outcome, and the test polls for it while running the main
 * looper.
 */
package com.zenlavex.homemate.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.core.load.LoadTarget;
import com.zenlavex.homemate.model.family.FamilyManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The family's data loaded from the server lands in the local store: signing in to the family
 * loads every table (cmd 4) and LocalDataApi then returns its floors, rooms and scenes; a table of
 * the current family loaded later through LoadDataFromServerApi replaces a room renamed since.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadDataFromServerApiTest extends ServerApiTestBase {

    /**
     * Every seeded row belongs to this family, the floor and scene directly and the rooms through
     * floor-1.
     */
    private static final String FAMILY = "fam-1";

    @After
    public void clearFamily() {
        FamilyManager.sCurrentFamilyId = null;
    }

    /**
     * The room id comes from the name, so the renamed Kitchen row below keeps id room-Kitchen and
     * has to replace the stored room rather than add a third one.
     */
    private static JSONObject room(String name, long updateTime) throws Exception {
        return new JSONObject().put("roomId", "room-" + name).put("roomName", name).put("floorId", "floor-1")
                .put("updateTime", updateTime);
    }

    private static List<String> roomNames() {
        List<String> names = new ArrayList<>();
        for (Room room : LocalDataApi.getAllRooms(FAMILY)) {
            names.add(room.getRoomName());
        }
        // Sorted so the check does not depend on the order the store returns rows in.
        Collections.sort(names);
        return names;
    }

    @Test
    public void familyDataLoadedFromTheServerLandsInTheLocalStore() throws Exception {
        signIn(LoadDataFromServerApi.context);
        server.families.add(new JSONObject().put("familyId", FAMILY).put("familyName", "Home").put("userId", USER_ID));
        server.tables.put("floor", new JSONArray().put(new JSONObject().put("floorId", "floor-1")
                .put("familyId", FAMILY).put("floorName", "Ground").put("updateTime", 1000)));
        JSONArray rooms = new JSONArray().put(room("Kitchen", 1000)).put(room("Hall", 1000));
        server.tables.put("room", rooms);
        server.tables.put("scene", new JSONArray().put(new JSONObject().put("sceneNo", "scene-1")
                .put("sceneName", "Away").put("familyId", FAMILY).put("updateTime", 1000)));

        assertEquals(0, await(l -> FamilyApi.switchFamily(USER, "secret-1", false, FAMILY, l)).getResult());
        assertEquals("Ground", LocalDataApi.getAllFloors(FAMILY).get(0).getFloorName());
        assertEquals(Arrays.asList("Hall", "Kitchen"), roomNames());
        assertEquals("Away", LocalDataApi.getAllScenes(FAMILY).get(0).getSceneName());

        // rooms is the same JSONArray put into server.tables, so editing it in place changes what
        // the server sends next; the renamed row also gets updateTime 3000 against the stored
        // 1000.
        rooms.put(0, room("Kitchen", 3000).put("roomName", "Cook room"));
        // Cleared so sent(4) below finds this load's request and not one left from the family
        // switch.
        server.requests.clear();
        AtomicReference<String> finished = new AtomicReference<>();
        LoadDataFromServerApi api = new LoadDataFromServerApi() {
            @Override
            public void loadResult(LoadTarget loadTarget, boolean loadParamUsed, int isSuccessful) {
                finished.set(loadTarget.tableName + " " + loadParamUsed + " " + isSuccessful);
            }
        };
        // removeListener runs in finally so this instance stops listening even when the wait times
        // out.
        try {
            api.loadTableData(USER_ID, null, "room");
            // waitUntil only sleeps, so the condition itself idles the main looper each round to
            // let a loadResult posted there run.
            waitUntil(() -> {
                shadowOf(Looper.getMainLooper()).idle();
                return finished.get() != null;
            });
        } finally {
            api.removeListener();
        }
        assertEquals("room true 0", finished.get());
        JSONObject read = sent(4);
        assertEquals("room", read.getString("tableName"));
        // The load was asked with a user id and no family, yet the request names FAMILY: the table
        // is read for the current family the switch set.
        assertEquals(FAMILY, read.getString("familyId"));
        assertEquals(Arrays.asList("Cook room", "Hall"), roomNames());
    }
}
