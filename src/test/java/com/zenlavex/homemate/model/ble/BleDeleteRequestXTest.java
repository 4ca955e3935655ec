/*
 * Runs BleDeleteUserRequestX and BleDeleteIdentifyRequestX against a loopback socket server and a
 * BLE lock object, stepping each exchange by hand. serverGot pumps the main looper while polling
 * for a server request of one command. lockAnswers waits for the lock's n-th received frame and
 * notifies an answer that echoes the frame's cmd and serial. setUp connects both sides, stores
 * member 3 with a password and a card in the local table, and then clears the server queue so that
 * only requests sent by the tests are seen. The listeners record their outcome as text in result,
 * which the tests compare.
 */
package com.zenlavex.homemate.model.ble;

import static com.zenlavex.homemate.api.ServerApiTestBase.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.zenlavex.homemate.api.ServerApiTestBase;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.ble.BleLockStandIn;
import com.zenlavex.homemate.bo.DoorUserBind;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.dao.BaseDao;
import com.zenlavex.homemate.dao.DoorUserBindDao;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import standin.cloud.SocketServerStandIn;

/**
 * Deleting a member, or one credential of a member, of a lock without a gateway: the server is
 * told first over the SDK's socket (cmd 243 / cmd 244), then the lock over BLE (frame cmd 5 /
 * cmd 6); the lock's answer decides whether the local row goes, or the server's change is undone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleDeleteRequestXTest {

    /**
     * This is the lock address stored in the member row and passed to the requests. It differs
     * from the BLE address the lock connects under in setUp.
     */
    private static final String EXT_ADDR = "AA:BB:CC:DD:EE:FF";

    private SocketServerStandIn server;
    private final BleLockStandIn lock = new BleLockStandIn();
    /**
     * Holds "ok ..." on success, or the fail type and code on failure. It stays null until a
     * listener runs, which is what the waits test for.
     */
    private final AtomicReference<String> result = new AtomicReference<String>();

    @Before
    public void setUp() throws Exception {
        server = new SocketServerStandIn();
        Context context = RuntimeEnvironment.getApplication();
        ViHomeApplication.context = context;
        BaseCache.setContext(context);
        BaseDao.releaseDB();
        ServerApiTestBase.connect(server, context);

        lock.connect(context, "AA:BB:CC:DD:EE:01");

        DoorUserBind bind = new DoorUserBind();
        bind.bindId = "bind-3";
        bind.extAddr = EXT_ADDR;
        bind.authorizedId = 3;
        bind.name = "Mum";
        bind.pwd1 = "front door code";
        bind.rf1 = "blue card";
        DoorUserBindDao.getInstance().insertData(bind);
        // Cleared after the insert and connect, so serverGot only sees requests sent by the tests.
        server.requests.clear();
    }

    @After
    public void tearDown() {
        BleLockStandIn.freshStack(RuntimeEnvironment.getApplication());
        ServerApiTestBase.disconnect(server);
    }

    /** Waits for the lock's n-th frame and answers it with status and the lock's time. */
    private JSONObject lockAnswers(int n, int status, long timestamp) throws Exception {
        // received holds one entry per frame the lock got, and index 1 of an entry is the frame's
        // JSON. n is 1-based, so the first frame is n = 1.
        idleUntil(() -> lock.received.size() >= n);
        JSONObject frame = (JSONObject) lock.received.get(n - 1)[1];
        // The answer copies cmd and serial from the frame it answers and adds the given status and
        // lock time.
        lock.notifyFrame(lock.report(new JSONObject().put("cmd", frame.getInt("cmd"))
                .put("serial", frame.getLong("serial")).put("status", status).put("timestamp", timestamp), false));
        return frame;
    }

    /** The next request of cmd the server got, the main thread running meanwhile; null if none in time. */
    private JSONObject serverGot(int cmd) throws Exception {
        // The deadline is ten seconds. Each pass idles the main looper once and waits up to 20 ms
        // for a request, so there are at most about 500 polls.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            JSONObject request = server.requests.poll(20, TimeUnit.MILLISECONDS);
            // Requests for other commands are taken off the queue and discarded, so a later call
            // can't find them.
            if (request != null && request.getInt("cmd") == cmd) {
                return request;
            }
        }
        return null;
    }

    @Test
    public void aDeletedMemberLeavesServerLockAndLocalTable() throws Exception {
        BleDeleteUserRequestX request = new BleDeleteUserRequestX();
        request.setOnBleDeleteUserListener(new BleDeleteUserRequestX.OnBleDeleteUserListener() {
            @Override
            public void onSuccess(int authorizedId) {
                result.set("ok " + authorizedId);
            }

            @Override
            public void onFail(FailType type, int code) {
                result.set(type + " " + code);
            }
        });
        request.request(3, EXT_ADDR, "lockuid0001", "user-3");

        // cmd 243 must name the lock address and member 3 before the lock is contacted.
        JSONObject delete = serverGot(243);
        assertEquals(EXT_ADDR, delete.getString("extAddr"));
        assertEquals(3, delete.getInt("authorizedId"));
        // The first frame is answered with status 0, which leads to the "ok" result below.
        JSONObject frame = lockAnswers(1, 0, 1700000100L);
        assertEquals(5, frame.getInt("cmd"));
        assertEquals(3, frame.getInt("userId"));
        idleUntil(() -> result.get() != null);

        assertEquals("ok 3", result.get());
        // Once the lock accepts, the local row for member 3 is gone.
        assertNull(DoorUserBindDao.getInstance().getDoorUser(EXT_ADDR, 3));
    }

    @Test
    public void aCredentialTheLockRefusesIsPutBackOnTheServerAndTheNextDeleteStillReachesTheLock() throws Exception {
        BleDeleteIdentifyRequestX request = new BleDeleteIdentifyRequestX();
        request.setOnBleDeleteIdentifyListener(new BleDeleteIdentifyRequestX.OnBleDeleteIdentifyListener() {
            @Override
            public void onSuccess(int authorizedId, String item) {
                result.set("ok " + authorizedId + " " + item);
            }

            @Override
            public void onFail(FailType type, int code) {
                result.set(type + " " + code);
            }
        });
        // Deletes only the password item pwd1 of member 3.
        request.request(3, DoorUserBind.COL_PWD1, EXT_ADDR);

        // The first cmd 244 clears pwd1 on the server by sending it as an empty string.
        assertEquals("", serverGot(244).getString("pwd1"));
        // The lock refuses the frame with status 7.
        JSONObject frame = lockAnswers(1, 7, 1700000100L);
        assertEquals(6, frame.getInt("cmd"));
        assertEquals(3, frame.getInt("userId"));
        assertEquals("pwd1", frame.getString("item"));
        // After the refusal, a second cmd 244 for bind-3 restores the password from the local row.
        JSONObject restore = serverGot(244);
        assertEquals("bind-3", restore.getString("bindId"));
        assertEquals("front door code", restore.getString("pwd1"));
        idleUntil(() -> result.get() != null);
        // The failure reaches the listener as type BLE with the lock's own code 7.
        assertEquals("BLE 7", result.get());

        // the refused frame was answered, so the send queue moves on to the next one
        result.set(null);
        request.request(3, DoorUserBind.COL_RF1, EXT_ADDR);
        assertEquals("", serverGot(244).getString("rf1"));
        // The lock's second frame carries item rf1 and is answered with status 0.
        assertEquals("rf1", lockAnswers(2, 0, 1700000200L).getString("item"));
        idleUntil(() -> result.get() != null);
        assertEquals("ok 3 rf1", result.get());
        // Removing a single credential leaves the member's row in place.
        assertNotNull(DoorUserBindDao.getInstance().getDoorUser(EXT_ADDR, 3));
    }
}
