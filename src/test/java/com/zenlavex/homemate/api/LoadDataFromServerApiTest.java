package com.zenlavex.homemate.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.zenlavex.homemate.core.load.LoadTarget;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A table of the family loaded through LoadDataFromServerApi: it asks the signed-in server for the
 * table (cmd 4) and hands the outcome to loadResult.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadDataFromServerApiTest extends ServerApiTestBase {

    @Test
    public void familyTableIsLoadedFromTheServer() throws Exception {
        signIn(LoadDataFromServerApi.context);
        JSONArray rooms = new JSONArray();
        for (String name : new String[]{"Kitchen", "Hall"}) {
            rooms.put(new JSONObject().put("roomId", "room-" + name).put("roomName", name).put("updateTime", 2000));
        }
        server.tables.put("room", rooms);
        AtomicReference<String> finished = new AtomicReference<>();
        LoadDataFromServerApi api = new LoadDataFromServerApi() {
            @Override
            public void loadResult(LoadTarget loadTarget, boolean loadParamUsed, int isSuccessful) {
                finished.set(loadTarget.tableName + " " + loadParamUsed + " " + isSuccessful);
            }
        };
        try {
            api.loadTableData(USER_ID, null, "room");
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
        assertEquals(0, read.getInt("pageIndex"));
    }
}
