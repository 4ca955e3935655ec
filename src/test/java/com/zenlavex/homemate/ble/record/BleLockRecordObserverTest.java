package com.zenlavex.homemate.ble.record;

import static com.zenlavex.homemate.api.ServerApiTestBase.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.zenlavex.homemate.api.ServerApiTestBase;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.dao.BaseDao;
import com.zenlavex.homemate.event.ViewEvent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import standin.cloud.SocketServerStandIn;

/**
 * A lock's status check as Login and the door-lock pushes start it
 * (BleLockRecordObserver.checkBleLockStatusChange): a second before it runs, repeated checks of the
 * same lock collapse into one; it asks the server for the lock's latest records (cmd 130), and
 * records it gets make the device and latest-message views refresh and the lock's listeners hear
 * of it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleLockRecordObserverTest {

    private SocketServerStandIn server;
    /**
     * Listener calls and view events can arrive off the polling thread, so both lists are
     * copy-on-write.
     */
    private final List<Device> updated = new CopyOnWriteArrayList<>();
    private final List<ViewEvent> views = new CopyOnWriteArrayList<>();
    private final BleLockRecordObserver.OnBleLockRecordUpdateListener listener = updated::add;

    /**
     * greenrobot EventBus calls methods named onEventMainThread on the main thread; every
     * ViewEvent posted during a test lands here.
     */
    public void onEventMainThread(ViewEvent event) {
        views.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server = new SocketServerStandIn();
        Context context = RuntimeEnvironment.getApplication();
        ViHomeApplication.context = context;
        BaseCache.setContext(context);
        BaseDao.releaseDB();
        ServerApiTestBase.connect(server, context);
        // Clearing the queue makes recordQuery see only the requests that the checks send.
        server.requests.clear();
        // A new observer instance starts with an empty mRequests and no listeners left from
        // earlier tests.
        BleLockRecordObserver.sBleLockStatusObserver = null;
        BleLockRecordObserver.getInstance().addBleLockRecordUpdateListener(listener);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unsubscribing first keeps late events from landing in the lists while the rest is torn
        // down.
        EventBus.getDefault().unregister(this);
        BleLockRecordObserver.getInstance().removeBleLockRecordUpdateListener(listener);
        BleLockRecordObserver.sBleLockStatusObserver = null;
        ServerApiTestBase.disconnect(server);
    }

    /**
     * Returns a new Device on every call; the first test reuses one instance so that it can check
     * the listener gets that very object.
     */
    private static Device lock() {
        Device device = new Device();
        device.setDeviceId("lock-1");
        device.setUid("lockuid0001");
        device.setDeviceType(107);
        return device;
    }

    /** The next cmd 130 the server got, or null within the time. */
    private JSONObject recordQuery() throws Exception {
        // Each poll waits up to 2 s, and commands other than 130 are skipped. Null comes back only
        // after 2 s with no request, so a null check costs that much time.
        JSONObject request;
        while ((request = server.requests.poll(2, TimeUnit.SECONDS)) != null) {
            if (request.getInt("cmd") == 130) {
                return request;
            }
        }
        return null;
    }

    @Test
    public void aNewRecordOfTheLockRefreshesItsViewsAndListenersOnce() throws Exception {
        // The record the server will answer the lock's query with.
        server.statusRecords.add(new JSONObject().put("messageId", "rec-1").put("deviceId", "lock-1")
                .put("time", 1700000000).put("text", "Opened by fingerprint 3"));
        Device device = lock();
        BleLockRecordObserver.getInstance().checkBleLockStatusChange("fam-1", device);
        // A second check of the same device before the delay has passed; it should merge with the
        // first.
        BleLockRecordObserver.getInstance().checkBleLockStatusChange("fam-1", device);
        // idleFor moves the main looper's clock forward by exactly the delay, which fires the
        // pending check once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BleLockRecordObserver.DELAY_CHECK_BLELOCK_STATUS_TIME));
        // The answer comes back asynchronously, so the test waits for the listener instead of
        // asserting at once.
        idleUntil(() -> !updated.isEmpty());

        JSONObject query = recordQuery();
        assertEquals("lock-1", query.getString("deviceId"));
        assertEquals("lockuid0001", query.getString("uid"));
        assertEquals("fam-1", query.getString("familyId"));
        // the two checks within a second went as one query
        assertEquals(null, recordQuery());
        assertEquals(1, updated.size());
        // The listener gets the same Device object that was passed to checkBleLockStatusChange,
        // not a copy.
        assertSame(device, updated.get(0));
        // Exactly two view refreshes, in order: first the device table, then the latest-message
        // table with loadDataType 6.
        assertEquals(2, views.size());
        assertEquals("device", views.get(0).tableNames.get(0));
        assertEquals(6, views.get(1).loadDataType);
        assertEquals("messageLast", views.get(1).tableNames.get(0));
    }

    @Test
    public void aRefusedOrEmptyAnswerLeavesTheViewsAlone() throws Exception {
        // The server answers cmd 130 with status 26 even though a record is stored; this is the
        // refused case.
        server.statuses.put(130, 26);
        server.statusRecords.add(new JSONObject().put("messageId", "rec-1").put("deviceId", "lock-1"));
        BleLockRecordObserver.getInstance().checkBleLockStatusChange("fam-1", lock());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BleLockRecordObserver.DELAY_CHECK_BLELOCK_STATUS_TIME));
        assertEquals("lock-1", recordQuery().getString("deviceId"));
        // With no outcome to wait for, an empty mRequests shows the observer has finished with the
        // answer.
        idleUntil(() -> BleLockRecordObserver.getInstance().mRequests.isEmpty());

        // Second round: a normal status but no records, the empty case.
        server.statuses.remove(130);
        server.statusRecords.clear();
        BleLockRecordObserver.getInstance().checkBleLockStatusChange("fam-1", lock());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BleLockRecordObserver.DELAY_CHECK_BLELOCK_STATUS_TIME));
        assertEquals("lock-1", recordQuery().getString("deviceId"));
        idleUntil(() -> BleLockRecordObserver.getInstance().mRequests.isEmpty());
        // Neither round may reach the listener or post a view event.
        assertTrue(updated.isEmpty());
        assertTrue(views.isEmpty());
    }
}
