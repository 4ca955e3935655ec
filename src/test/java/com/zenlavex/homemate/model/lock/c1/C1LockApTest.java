package com.zenlavex.homemate.model.lock.c1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.zenlavex.homemate.ap.ApTcpClient;
import com.zenlavex.homemate.ap.BaseApResult;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.DoorUserBind;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.dao.BaseDao;
import com.zenlavex.homemate.dao.DoorUserBindDao;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.model.lock.c1.bo.SynchronizeUserResult;
import com.zenlavex.homemate.model.lock.c1.event.BaseLockEvent;
import com.zenlavex.homemate.util.WifiUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.apdevice.ApDeviceStandIn;

/**
 * The C1 lock over its access point: the user commands go through ApCmdManager and ApTcpClient to
 * the lock, whose answers change the phone's copy of the lock users; what the lock reports by
 * itself (a new fingerprint) reaches the app's report listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class C1LockApTest {

    private static final String LOCK_UID = "c1lock0003";
    private ApDeviceStandIn lock;
    private Context context;
    /**
     * Set only by fingerprintEnteredAtLockReachesApp, so tearDown unregisters it only when that
     * test ran.
     */
    private NewFingerprintReport fingerprintReport;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        ViHomeApplication.context = context;
        BaseCache.setContext(context);
        BaseDao.releaseDB();
        // Both the DAO database and the static helper are reset here and again in tearDown, so
        // rows do not carry over between tests.
        DBHelper.sHelper = null;
        lock = new ApDeviceStandIn(LOCK_UID);
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setSSID("HomeMate_AP_C1");
        shadowOf(wifiInfo).setNetworkId(1);
        shadowOf(wifiManager).setConnectionInfo(wifiInfo);
        DhcpInfo dhcpInfo = new DhcpInfo();
        dhcpInfo.gateway = 0x0100007f; // 127.0.0.1, little-endian as the system reports it
        shadowOf(wifiManager).setDhcpInfo(dhcpInfo);
        // The connect must succeed before any command is sent, and every request below goes
        // through this same ApTcpClient instance.
        assertTrue(ApTcpClient.getInstance().connect(WifiUtil.getConnectedAPIp(), lock.getPort()));
    }

    @After
    public void tearDown() throws Exception {
        if (fingerprintReport != null) {
            fingerprintReport.unregisterEvent();
        }
        if (ApTcpClient.getInstance() != null) {
            ApTcpClient.getInstance().close();
        }
        lock.stop();
        BaseDao.releaseDB();
        DBHelper.sHelper = null;
    }

    /**
     * Idles the main looper and then sleeps 20 ms each pass, which leaves time for the device's
     * answer between passes. After eight seconds the final assertTrue fails the test.
     */
    private static void waitUntil(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private int[] addUser(String name) throws Exception {
        AtomicReference<int[]> added = new AtomicReference<int[]>();
        // The callback gives the status, the user id the lock assigned and a uniqueId, returned as
        // an int[3] in that order.
        new AddDoorUser(context, (status, userId, uniqueId) -> added.set(new int[]{status, userId, uniqueId}))
                .addUser(LOCK_UID, name);
        waitUntil(() -> added.get() != null);
        return added.get();
    }

    private BaseApResult deleteUser(int userId) throws Exception {
        AtomicReference<BaseApResult> deleted = new AtomicReference<BaseApResult>();
        new DeleteDoorUser(context) {
            @Override
            public void onDeleteDoorUserResult(BaseApResult result) {
                deleted.set(result);
            }
        }.deleteDoorUser(LOCK_UID, userId);
        waitUntil(() -> deleted.get() != null);
        return deleted.get();
    }

    /**
     * value is what the lock stores and localValue is what the phone's row stores. The callback's
     * status and event come back as an Object[2].
     */
    private Object[] addValidation(int userId, String item, String value, String localValue) throws Exception {
        AtomicReference<Object[]> added = new AtomicReference<Object[]>();
        AddDoorValidationInformation request = new AddDoorValidationInformation(context);
        request.setAddDoorValidationListener((status, event) -> added.set(new Object[]{status, event}));
        request.addValidationInformation(LOCK_UID, userId, item, value, localValue);
        waitUntil(() -> added.get() != null);
        return added.get();
    }

    @Test
    public void userCommandsChangeLockAndLocalUsers() throws Exception {
        int[] added = addUser("Mum");
        assertEquals(0, added[0]);
        // The first user added to an empty lock gets id 1.
        assertEquals(1, added[1]);
        // Local rows are looked up by lock uid, user id and the uniqueId from the add.
        DoorUserBind local = DoorUserBindDao.getInstance().getDoorUser(LOCK_UID, 1, added[2]);
        assertNotNull(local);
        assertEquals("Mum", local.getName());

        Object[] validation = addValidation(1, "pwd1", "123456", "Front door code");
        assertEquals(0, validation[0]);
        assertEquals(1, ((BaseLockEvent) validation[1]).getUserId());
        // The lock holds the value 123456 while the local row holds the label, as this assertion
        // and the next show.
        assertEquals("123456", lock.getUser(1).getString("pwd1"));
        assertEquals("Front door code", DoorUserBindDao.getInstance().getDoorUser(LOCK_UID, 1, added[2]).getPwd1());

        AtomicReference<SynchronizeUserResult> synced = new AtomicReference<SynchronizeUserResult>();
        SynchronizeDoorUserInfo sync = new SynchronizeDoorUserInfo(context);
        sync.setSynchronizeResultListener(synced::set);
        sync.synchronizeDoorUserInfo(LOCK_UID);
        waitUntil(() -> synced.get() != null);
        // After one add, sync lists exactly user 1 with the same uniqueId as the add returned.
        assertEquals(1, synced.get().getUserInfo().size());
        assertEquals(1, synced.get().getUserInfo().get(0).getUserId());
        assertEquals(added[2], synced.get().getUserInfo().get(0).getUniqueId());

        BaseApResult deleted = deleteUser(1);
        assertEquals(0, deleted.status);
        assertNull(lock.getUser(1));
        // The delete removes user 1 from both the lock and the local table.
        assertNull(DoorUserBindDao.getInstance().getDoorUser(LOCK_UID, 1, added[2]));
    }

    @Test
    public void twoValidationItemsSentTogetherAreEachStoredLocally() throws Exception {
        int[] added = addUser("Mum");
        List<Integer> statuses = new CopyOnWriteArrayList<Integer>();
        AddDoorValidationInformation request = new AddDoorValidationInformation(context);
        request.setAddDoorValidationListener((status, event) -> statuses.add(status));
        // Both requests go out back to back on one object without waiting, yet each answer must
        // land in its own column, pwd1 and pwd2.
        request.addValidationInformation(LOCK_UID, 1, "pwd1", "123456", "Front door code");
        request.addValidationInformation(LOCK_UID, 1, "pwd2", "654321", "Back door code");
        waitUntil(() -> statuses.size() == 2);
        DoorUserBind local = DoorUserBindDao.getInstance().getDoorUser(LOCK_UID, 1, added[2]);
        assertEquals("Front door code", local.getPwd1());
        assertEquals("Back door code", local.getPwd2());
    }

    @Test
    public void aSecondSyncListsEachUserOnce() throws Exception {
        addUser("Mum");
        AtomicReference<SynchronizeUserResult> synced = new AtomicReference<SynchronizeUserResult>();
        SynchronizeDoorUserInfo sync = new SynchronizeDoorUserInfo(context);
        sync.setSynchronizeResultListener(synced::set);
        sync.synchronizeDoorUserInfo(LOCK_UID);
        waitUntil(() -> synced.get() != null);
        synced.set(null);
        // A second sync on the same object must not add to the users from the first one, so there
        // is still exactly one user.
        sync.synchronizeDoorUserInfo(LOCK_UID);
        waitUntil(() -> synced.get() != null);
        assertEquals(1, synced.get().getUserInfo().size());
    }

    @Test
    public void lockRefusalsAndLostLinkReachTheCaller() throws Exception {
        // A user the lock no longer has counts as deleted (the lock's 32).
        assertEquals(0, deleteUser(7).status);
        // Validation data for a user the lock doesn't have is refused and nothing is stored.
        Object[] validation = addValidation(7, "pwd1", "123456", "Front door code");
        assertEquals(1, validation[0]);
        // The event carries user id 0, not the requested 7.
        assertEquals(0, ((BaseLockEvent) validation[1]).getUserId());
        // The lock goes out of reach with a command pending: the command fails as unsent (258).
        lock.dropLinkOnNextRequest();
        int[] added = addUser("Mum");
        // Status 258 comes with user id -1, so no user was created.
        assertEquals(258, added[0]);
        assertEquals(-1, added[1]);
    }

    @Test
    public void fingerprintEnteredAtLockReachesApp() throws Exception {
        List<Object> heard = new CopyOnWriteArrayList<Object>();
        fingerprintReport = new NewFingerprintReport();
        // Gives the column and label that the report writes into the member's row when the
        // fingerprint finishes.
        fingerprintReport.setFp("fp1", "Finger 1");
        fingerprintReport.addListener(new NewFingerprintReport.OnNewFingerprintReportListener() {
            @Override
            public void onNewFingerprintReport(BaseLockEvent event, int curSumNbr, int curValidNbr) {
                heard.add(event.getUid() + " user " + event.getUserId() + " " + curValidNbr + "/" + curSumNbr);
            }

            @Override
            public void onAddFingerprintFinish(DoorUserBind doorUserBind) {
                heard.add(doorUserBind == null ? "new user" : doorUserBind);
            }
        });

        // Each fingerprint entered at the lock yields one progress report and one finish, so heard
        // grows by two per call.
        lock.enterFingerprint(3);
        waitUntil(() -> heard.size() == 2);
        // The first entry counts 1 valid fingerprint out of FINGERPRINT_SLOTS for user 3 of this
        // lock.
        assertEquals(LOCK_UID + " user 3 1/" + ApDeviceStandIn.FINGERPRINT_SLOTS, heard.get(0));
        // A null row in the first finish means user 3 had no local row yet, but a row exists
        // afterwards, as checked next.
        assertEquals("new user", heard.get(1));
        int uniqueId = lock.getUser(3).getInt("uniqueId");
        assertNotNull(DoorUserBindDao.getInstance().getDoorUser(LOCK_UID, 3, uniqueId));

        lock.enterFingerprint(3);
        waitUntil(() -> heard.size() == 4);
        assertEquals(LOCK_UID + " user 3 2/" + ApDeviceStandIn.FINGERPRINT_SLOTS, heard.get(2));
        // The second finish passes the stored row, now with fp1 set to the label from setFp, and
        // the table matches it.
        assertEquals("Finger 1", ((DoorUserBind) heard.get(3)).getFp1());
        assertEquals("Finger 1", DoorUserBindDao.getInstance().getDoorUser(LOCK_UID, 3, uniqueId).getFp1());
    }
}
