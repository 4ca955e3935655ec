/*
 * Loads tables over a loopback socket from SocketServerStandIn, which serves the device and room
 * rows and logs every request it gets. setUp opens the database, points MinaSocket at the server's
 * port, connects, and waits for the server key before any load is sent. tearDown cancels all three
 * loaders before releasing the socket, then restores the static port and family. The test runs the
 * server load, then a hub load through MultiLoad, then a single-table load through LoadTable.
 * await pumps the main looper so that callbacks and delayed loss checks run.
 */
package com.zenlavex.homemate.core.load;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Room;
import com.zenlavex.homemate.core.load.loadhub.MultiLoad;
import com.zenlavex.homemate.core.load.loadserver.LoadServer;
import com.zenlavex.homemate.core.load.loadtable.LoadTable;
import com.zenlavex.homemate.dao.BaseDao;
import com.zenlavex.homemate.dao.RoomDao;
import com.zenlavex.homemate.event.LoadEvent;
import com.zenlavex.homemate.model.RequestKey;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.socket.MinaSocket;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.cloud.SocketServerStandIn;

/**
 * Loading data as the SDK sequences it, from the server stand-in on loopback: LoadHelper starts the
 * server's own load (LoadServer, cmd 4 pages of every table; the page lost when the request stops at
 * the first answer is read again by the loss check), MultiLoad loads a hub (cmd 3 statistics, then
 * each changed table page by page), LoadTable reads one table and hands its rows over parsed; every
 * page's rows land in the local store, and a row the server deleted leaves it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadFromServerAndHubTest {

    /**
     * Every device row names this hub as its uid, and every room names this family.
     */
    private static final String HUB = "hub-0001";
    private static final String FAMILY = "family-1";

    private SocketServerStandIn server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        ViHomeApplication.context = context;
        BaseDao.initDB(context);
        FamilyManager.sCurrentFamilyId = FAMILY;
        server = new SocketServerStandIn();
        JSONArray devices = new JSONArray();
        // 25 devices plus the 3 rooms make the 28 rows that the server load pages through.
        for (int i = 0; i < 25; i++) {
            devices.put(new JSONObject().put("deviceId", "dev-" + i).put("deviceName", "Lamp " + i)
                    .put("uid", HUB).put("updateTime", 1000 + i));
        }
        JSONArray rooms = new JSONArray();
        for (String name : new String[]{"Kitchen", "Hall", "Study"}) {
            rooms.put(new JSONObject().put("roomId", "room-" + name).put("roomName", name)
                    .put("familyId", FAMILY).put("updateTime", 2000));
        }
        server.tables.put("device", devices);
        server.tables.put("room", rooms);
        // The port is set before initMina and connectServer so that the connection reaches the
        // local server. tearDown puts back 10001.
        MinaSocket.sServerPort = server.getPort();
        MinaSocket.initMina();
        // connectServer returns 0 on success.
        assertEquals(0, MinaSocket.connectServer("127.0.0.1"));
        final BlockingQueue<Integer> keyResults = new LinkedBlockingQueue<>();
        // This RequestKey records only the server-key result; the hub-key overload is left empty.
        new RequestKey(context) {
            @Override
            public void onRequestResult(int result, String serverKey) {
                keyResults.add(result);
            }

            @Override
            public void onRequestResult(String uid, int result, String hubKey) {
            }
        }.requestServerKey(false);
        // setUp blocks here until the key result 0 arrives, so no load starts without it.
        await(() -> !keyResults.isEmpty());
        assertEquals(Integer.valueOf(0), keyResults.poll());
    }

    @After
    public void tearDown() {
        // getInstance hands out shared loaders, so each one is cancelled before the socket goes
        // away.
        LoadServer.getInstance(context).cancelQueryData();
        MultiLoad.getInstance(context).cancel();
        LoadTable.getInstance(context).cancelLoadTable();
        MinaSocket.releaseSocket();
        MinaSocket.sServerPort = 10001;
        FamilyManager.sCurrentFamilyId = null;
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds; while nothing happens for a second of real
     * time, the looper's clock moves 2 s on, so the loaders' delayed loss checks come due.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The wait is bounded at 20 s of wall time, after which the final assert fails with the
        // condition still false.
        long end = System.currentTimeMillis() + 20000;
        long advanceAt = System.currentTimeMillis() + 1000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // idle runs everything already due on the main looper without moving its clock.
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > advanceAt) {
                // For example, a loss check posted 1.5 s ahead is never run by idle alone. After a
                // quiet second, idleFor moves the clock on 2 s, the check comes due, and it runs.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                advanceAt = System.currentTimeMillis() + 1000;
            }
            // The sleep gives the socket threads time to deliver replies between looper passes.
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Collects the pageIndex of each cmd 4 request for one table. The server load sends no
     * tableName, and optString's default "" lets an empty tableName select those requests.
     */
    private List<Integer> pagesRequested(String tableName) {
        List<Integer> pages = new ArrayList<>();
        for (JSONObject request : server.requests) {
            if (request.optInt("cmd") == 4 && tableName.equals(request.optString("tableName", ""))) {
                pages.add(request.optInt("pageIndex"));
            }
        }
        return pages;
    }

    @Test
    public void loadsServerHubAndSingleTable() throws Exception {
        // the server's own load: 28 rows in 2 pages; page 2 is read again after the loss check
        LoadParam serverParam = LoadParam.getLoadServerParam(context, "user-1", FAMILY);
        // Serial 77 makes the broadcast action "LOADED_DATA77", which the receiver below listens
        // on.
        serverParam.serial = 77L;
        final BlockingQueue<LoadEvent> loaded = new LinkedBlockingQueue<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                loaded.add((LoadEvent) intent.getSerializableExtra("LOAD_EVENT"));
            }
        }, new IntentFilter("LOADED_DATA" + 77L));
        final List<Object> serverFinish = new ArrayList<>();
        // The listener records the result and the table list as one string, such as "0 [device,
        // room]".
        LoadServer.getInstance(context).addOnLoadServerListener((familyId, tables, result) ->
                serverFinish.add(result + " " + tables));
        new LoadHelper(context).loadServerData(serverParam);
        await(() -> !loaded.isEmpty());
        assertEquals(0, loaded.poll().getResult());
        assertEquals(Arrays.asList("0 [device, room]"), serverFinish);
        // Hub requests carry a tableName, so the empty name picks out only the server load's
        // requests.
        assertEquals(Arrays.asList(0, 2), pagesRequested(""));
        // the rooms came in page 2, the page read again
        assertEquals("Study", RoomDao.getInstance().selRoomById("room-Study").getRoomName());

        // a hub: statistics first, then its changed tables one after the other
        final BlockingQueue<String> hubFinish = new LinkedBlockingQueue<>();
        MultiLoad multiLoad = MultiLoad.getInstance(context);
        multiLoad.setOnMultiLoadListener((uid, result, tables) -> hubFinish.add(uid + " " + result + " " + tables));
        LoadParam hubParam = new LoadParam();
        hubParam.loadTarget = LoadTarget.getHubSingleTableTarget(FAMILY, HUB, null);
        hubParam.requestConfig = RequestConfig.getOnlyRemoteConfig();
        // 0 is below every row's updateTime (1000 and up), so every row is newer than it.
        hubParam.lastUpdateTime = 0;
        multiLoad.load(hubParam);
        await(() -> !hubFinish.isEmpty());
        String finish = hubFinish.poll();
        // The finish string is passed as the assert message, so a failure shows what actually
        // arrived.
        assertTrue(finish, finish.startsWith(HUB + " 0 "));
        assertTrue(finish, finish.contains("device") && finish.contains("room"));
        assertTrue(pagesRequested("device").contains(2));
        assertTrue(multiLoad.isAllHubLoadFinish());

        // one table, its rows handed over parsed
        final BlockingQueue<String> tableFinish = new LinkedBlockingQueue<>();
        final List<Object> rows = new ArrayList<>();
        LoadTable loadTable = LoadTable.getInstance(context);
        loadTable.addOnLoadTableListener((target, isReadData, result) ->
                tableFinish.add(target.tableName + " " + isReadData + " " + result));
        loadTable.addLoadTableDataCallback((target, dataList) -> rows.addAll(dataList));
        LoadParam tableParam = LoadParam.getLoadHubSingleTableParam(context, FAMILY, HUB, "room");
        // 1500 is below the rooms' updateTime of 2000, and the wait below expects all three rooms.
        tableParam.lastUpdateTime = 1500;
        loadTable.load(tableParam);
        // The wait needs both the finish call and all three parsed rows, since they can arrive at
        // different times.
        await(() -> !tableFinish.isEmpty() && rows.size() == 3);
        assertEquals("room true 0", tableFinish.poll());
        // The rows come as Room objects in the server's order, with Kitchen first.
        assertEquals("Kitchen", ((Room) rows.get(0)).getRoomName());

        // loaded again after the server deleted a room: it leaves the local store, the others stay
        server.tables.get("room").getJSONObject(2).put("delFlag", 1).put("updateTime", 3000);
        // A fresh param is used here, without the 1500 override set on the first one.
        loadTable.load(LoadParam.getLoadHubSingleTableParam(context, FAMILY, HUB, "room"));
        // The poll above drained tableFinish, so this waits for the second load's finish.
        await(() -> !tableFinish.isEmpty());
        assertNull(RoomDao.getInstance().selRoomById("room-Study"));
        assertEquals("Kitchen", RoomDao.getInstance().selRoomById("room-Kitchen").getRoomName());
    }
}
