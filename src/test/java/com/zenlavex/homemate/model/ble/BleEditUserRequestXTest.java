/*
 * Stores one member of a lock in the local table, runs BleEditUserRequestX for one item of that
 * member against a loopback socket server, and checks the listener's result and the single request
 * the server got. setUp points the application context and cache at the Robolectric application,
 * releases the database and connects; tearDown disconnects. No lock object is involved, so the
 * server's answer alone completes the edit.
 */
package com.zenlavex.homemate.model.ble;

import static com.zenlavex.homemate.api.ServerApiTestBase.idleUntil;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.zenlavex.homemate.api.ServerApiTestBase;
import com.zenlavex.homemate.application.ViHomeApplication;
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
 * Editing a member of a lock without a gateway: BleEditUserRequestX sends the edit of one item of
 * the stored member (cmd 244, server only) over the SDK's socket to the loopback server, and the
 * server's answer reaches the listener as success for that member.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleEditUserRequestXTest {

    private SocketServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = new SocketServerStandIn();
        Context context = RuntimeEnvironment.getApplication();
        ViHomeApplication.context = context;
        BaseCache.setContext(context);
        BaseDao.releaseDB();
        ServerApiTestBase.connect(server, context);
    }

    @After
    public void tearDown() {
        ServerApiTestBase.disconnect(server);
    }

    @Test
    public void editOfAStoredMemberReachesTheServerAndTheListener() throws Exception {
        // The stored row's bindId appears in the sent request, so the request takes it from this
        // row. The row must therefore exist before the edit is sent.
        DoorUserBind bind = new DoorUserBind();
        bind.bindId = "bind-3";
        bind.extAddr = "AA:BB:CC:DD:EE:FF";
        bind.authorizedId = 3;
        bind.name = "Mum";
        DoorUserBindDao.getInstance().insertData(bind);

        final AtomicReference<String> result = new AtomicReference<String>();
        BleEditUserRequestX request = new BleEditUserRequestX();
        request.setOnBleEditUserListener(new BleEditUserRequestX.OnBleEditUserListener() {
            @Override
            public void onSuccess(int authorizedId) {
                result.set("ok " + authorizedId);
            }

            @Override
            public void onFail(FailType type, int code) {
                result.set(type + " " + code);
            }
        });
        // Clears anything queued while connecting, so the next poll returns the edit.
        server.requests.clear();
        // Sets item fp1 of member 3 at this lock address to a new value.
        request.request("AA:BB:CC:DD:EE:FF", 3, DoorUserBind.COL_FP1, "right thumb");
        idleUntil(() -> result.get() != null);

        assertEquals("ok 3", result.get());
        // Polled only after the result arrived, waiting up to two seconds. The request carries the
        // stored bindId, the lock address, the member id, and the new value under the item's
        // column name.
        JSONObject sent = server.requests.poll(2, TimeUnit.SECONDS);
        assertEquals(244, sent.getInt("cmd"));
        assertEquals("bind-3", sent.getString("bindId"));
        assertEquals("AA:BB:CC:DD:EE:FF", sent.getString("extAddr"));
        assertEquals(3, sent.getInt("authorizedId"));
        assertEquals("right thumb", sent.getString("fp1"));
    }
}
