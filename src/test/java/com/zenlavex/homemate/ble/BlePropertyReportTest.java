package com.zenlavex.homemate.ble;

import static com.zenlavex.homemate.api.ServerApiTestBase.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.ble.listener.OnAddFingerReportListener;
import com.zenlavex.homemate.ble.listener.OnPropertyReportListener;
import com.zenlavex.homemate.bo.lock.response.AddFingerReport;
import com.zenlavex.homemate.bo.lock.response.PropertyReport;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.dao.BaseDao;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import de.greenrobot.event.EventBus;

/**
 * Reports a BLE lock sends on its own: UartManager, connected to the lock, takes the notified
 * packets to BleDataReceiver, which joins them into frames for BleMessageReceiver; the report comes
 * to BlePropertyReport, which acks it to the lock when the lock asks for an ack and hands it to
 * the listeners registered for its kind.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BlePropertyReportTest {

    private final BleLockStandIn lock = new BleLockStandIn();
    /**
     * Reports arrive on the delivery path while the test thread polls these lists; a
     * CopyOnWriteArrayList lets the test read while another thread appends, with no
     * ConcurrentModificationException.
     */
    private final List<PropertyReport> reports = new CopyOnWriteArrayList<>();
    private final List<AddFingerReport> fingers = new CopyOnWriteArrayList<>();
    /**
     * Both listeners go to the same registerPropertyReport, and the second test checks that each
     * one gets only its own kind of report.
     */
    private final OnPropertyReportListener<PropertyReport> reportListener = reports::add;
    private final OnAddFingerReportListener fingerListener = fingers::add;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ViHomeApplication.context = context;
        BaseCache.setContext(context);
        // Releases any database held from an earlier test.
        BaseDao.releaseDB();
        // Nulling the static instance makes getInstance build a new one, so listeners registered
        // by an earlier test are not carried over.
        BlePropertyReport.sBlePropertyReport = null;
        BlePropertyReport.getInstance().registerPropertyReport(reportListener);
        BlePropertyReport.getInstance().registerPropertyReport(fingerListener);
        // The lock connects only after both listeners are registered, so no report is lost to a
        // listener that is not there yet.
        lock.connect(context, "AA:BB:CC:DD:EE:01");
    }

    @After
    public void tearDown() {
        // Without this the default bus would keep the old instance subscribed, and it would still
        // get events after the next test builds a new one.
        EventBus.getDefault().unregister(BlePropertyReport.getInstance());
        BlePropertyReport.sBlePropertyReport = null;
        BleLockStandIn.freshStack(RuntimeEnvironment.getApplication());
        BaseDao.releaseDB();
    }

    @Test
    public void aReportOfTheLockReachesItsListenerAndIsAcked() throws Exception {
        // The second argument of report asks the lock's frame for an ack; the second test sends
        // one with false and expects no ack for it.
        lock.notifyFrame(lock.report(new JSONObject().put("cmd", 164).put("serial", 4660).put("status", 0)
                .put("userId", 3).put("timestamp", 1700000000L), true));
        // The listener call and the ack are not ordered against each other, so the wait covers
        // both before anything is checked.
        idleUntil(() -> !reports.isEmpty() && !lock.received.isEmpty());

        assertEquals(1, reports.size());
        assertEquals(3, reports.get(0).getUserId());
        assertEquals(1700000000L, reports.get(0).getTimestamp());
        // Each received entry holds the header byte at index 0 and the JSON body at index 1; the
        // ack echoes the report's cmd 164 and serial 4660.
        JSONObject ack = (JSONObject) lock.received.get(0)[1];
        assertEquals(164, ack.getInt("cmd"));
        assertEquals(4660, ack.getLong("serial"));
        // the ack asks for no ack of its own
        assertEquals(0, (Byte) lock.received.get(0)[0] & 0x80);
        // A cmd 164 report must not reach the finger listener.
        assertTrue(fingers.isEmpty());
    }

    @Test
    public void eachKindGoesToItsListenersOnlyAcksAreAskedAndABrokenFrameIsDropped() throws Exception {
        // A cmd 161 report carries the finger counts and must go only to the finger listener.
        lock.notifyFrame(lock.report(new JSONObject().put("cmd", 161).put("serial", 100)
                .put("cur_sum_nbr", 4).put("cur_valid_nbr", 3), true));
        lock.notifyFrame(lock.report(new JSONObject().put("cmd", 164).put("serial", 101).put("userId", 5), true));
        // Sent with false, so the lock asks for no ack: of serials 100 to 103, only 100 and 101
        // should be acked.
        lock.notifyFrame(lock.report(new JSONObject().put("cmd", 164).put("serial", 102).put("userId", 6), false));
        List<byte[]> broken = lock.report(new JSONObject().put("cmd", 164).put("serial", 103).put("userId", 7), true);
        // Flipping one bit of byte 12 in the first packet corrupts the frame; the test expects it
        // to be dropped with no report and no ack.
        broken.get(0)[12] ^= 0x01;
        lock.notifyFrame(broken);
        // This waits only for the two good reports and their two acks.
        idleUntil(() -> reports.size() >= 2 && lock.received.size() >= 2);
        // The pause and the extra looper drain give a wrong extra delivery, such as one from the
        // corrupted frame, time to arrive before the exact counts are checked.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, fingers.size());
        assertEquals(4, fingers.get(0).getCur_sum_nbr());
        assertEquals(3, fingers.get(0).getCur_valid_nbr());
        // Reports keep their arrival order, serial 101 (userId 5) before 102 (userId 6); userId 7
        // from the corrupted frame never shows up.
        assertEquals(2, reports.size());
        assertEquals(5, reports.get(0).getUserId());
        assertEquals(6, reports.get(1).getUserId());
        // one ack after the other, each for the report that asked for it
        assertEquals(2, lock.received.size());
        assertEquals(100, ((JSONObject) lock.received.get(0)[1]).getLong("serial"));
        assertEquals(161, ((JSONObject) lock.received.get(0)[1]).getInt("cmd"));
        assertEquals(101, ((JSONObject) lock.received.get(1)[1]).getLong("serial"));
    }
}
