/*
 * Checks that sorting a device's remote keys through SequenceSynch leaves the stored order
 * untouched when the server refuses it. setUp points ViHomeApplication.context and BaseCache at
 * the Robolectric application and reopens the database on a fresh helper. It then connects the
 * SDK's socket to the loopback server through ServerApiTestBase. The server's statuses map picks
 * the result code for each command, and its requests queue records what the SDK sent.
 */
package com.zenlavex.homemate.model;

import static com.zenlavex.homemate.api.ServerApiTestBase.idleUntil;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.zenlavex.homemate.api.ServerApiTestBase;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.DeviceIr;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.dao.BaseDao;
import com.zenlavex.homemate.dao.DeviceIrDao;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.event.BaseEvent;

import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.cloud.SocketServerStandIn;

/**
 * Sorting a device's remote keys over the SDK's socket to the loopback server: the new order is
 * kept locally only once the server accepts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SequenceSynchTest {

    private SocketServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = new SocketServerStandIn();
        Context context = RuntimeEnvironment.getApplication();
        // A new request takes this as its context (BaseRequest.mContext).
        ViHomeApplication.context = context;
        BaseCache.setContext(context);
        // Dropping the cached helper before releaseDB and initDB makes the database open on this
        // test's application, not on one left by an earlier test.
        DBHelper.sHelper = null;
        BaseDao.releaseDB();
        BaseDao.initDB(context);
        ServerApiTestBase.connect(server, context);
    }

    @After
    public void tearDown() {
        ServerApiTestBase.disconnect(server);
        DBHelper.sHelper = null;
    }

    @Test
    public void anOrderTheHubRefusesIsNotWrittenLocally() throws Exception {
        DeviceIr key = new DeviceIr();
        key.setDeviceIrId("ir-1");
        key.setDeviceId("device-1");
        key.setSequence(1);
        DeviceIrDao.getInstance().insertData(key);
        // The server answers the sequence command with status 1, which is a refusal.
        server.statuses.put(Cmd.VIHOME_CMD_SEQUENCE_SYNCHRONIZATION, 1);
        HashMap<String, String> row = new HashMap<>();
        row.put("deviceIrId", "ir-1");
        row.put("sequence", "5");
        AtomicReference<BaseEvent> result = new AtomicReference<>();
        SequenceSynch request = new SequenceSynch();
        request.setEventDataListener(result::set);
        // Clears what the connection sent earlier, so poll below returns the sorting request.
        server.requests.clear();

        request.synchSequence("hub-1", "deviceIr", Collections.singletonList(row));
        // Runs the loopers until the listener has received its event.
        idleUntil(() -> result.get() != null);

        // Waits up to 2 seconds for the recorded request, which must carry the sequence command.
        assertEquals(Cmd.VIHOME_CMD_SEQUENCE_SYNCHRONIZATION, server.requests.poll(2, TimeUnit.SECONDS).getInt("cmd"));
        assertEquals(1, result.get().getResult());
        // The stored sequence stays 1; the requested 5 is never written.
        assertEquals(1, DeviceIrDao.getInstance().selDeviceIrByUidAndDeviceIrId("ir-1").getSequence());
    }
}
