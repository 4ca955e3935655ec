package com.zenlavex.homemate.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.ble.core.GatewayPasswordCache;
import com.zenlavex.homemate.ble.core.serial.BleSerialRecorder;
import com.zenlavex.homemate.ble.listener.OnAddFingerReportListener;
import com.zenlavex.homemate.ble.listener.OnPropertyReportListener;
import com.zenlavex.homemate.ble.utils.BleDataReceiver;
import com.zenlavex.homemate.bo.lock.response.AddFingerReport;
import com.zenlavex.homemate.bo.lock.response.PropertyReport;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.dao.BaseDao;
import com.zenlavex.homemate.uart.UartManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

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

    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final BleLockStandIn lock = new BleLockStandIn();
    private final List<PropertyReport> reports = new CopyOnWriteArrayList<>();
    private final List<AddFingerReport> fingers = new CopyOnWriteArrayList<>();
    private final OnPropertyReportListener<PropertyReport> reportListener = reports::add;
    private final OnAddFingerReportListener fingerListener = fingers::add;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic tx;
    private BluetoothGattCallback stack;
    private final Handler main = new Handler(Looper.getMainLooper());

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ViHomeApplication.context = context;
        BaseCache.setContext(context);
        BaseDao.releaseDB();
        shadowOf((Application) context).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        UartManager.instance = new UartManager(context);
        BleDataReceiver.instance = new BleDataReceiver();
        BleSerialRecorder.instance = null;
        GatewayPasswordCache.clearPassword();
        BlePropertyReport.sBlePropertyReport = null;
        BlePropertyReport.getInstance().registerPropertyReport(reportListener);
        BlePropertyReport.getInstance().registerPropertyReport(fingerListener);
        connect(context);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(BlePropertyReport.getInstance());
        BlePropertyReport.sBlePropertyReport = null;
        UartManager.instance = new UartManager(RuntimeEnvironment.getApplication());
        BleDataReceiver.instance = new BleDataReceiver();
        BleSerialRecorder.instance = null;
        GatewayPasswordCache.clearPassword();
        BaseDao.releaseDB();
    }

    /**
     * Connects UartManager to the lock: the lock offers the UART service, the link comes up and
     * what the phone writes reaches the lock; the stack's callbacks come later on the main thread,
     * as on a phone.
     */
    private void connect(Context context) throws Exception {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:01");
        UartManager.getInstance().connect(context, device);
        gatt = UartManager.getInstance().bluetoothGatt;
        ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(UartManager.serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(UartManager.rxCharUuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        tx = new BluetoothGattCharacteristic(UartManager.txCharUuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        tx.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(tx);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(tx);
        stack = shadowGatt.getGattCallback();
        shadowGatt.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                stack.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                stack.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                main.post(() -> stack.onDescriptorWrite(g, d, status));
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                try {
                    lock.onWrite(c.getValue().clone());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                main.post(() -> stack.onCharacteristicWrite(g, c, status));
            }
        });
        final boolean[] ready = new boolean[1];
        UartManager.getInstance().setConnectionListener(new UartManager.ConnectionListener() {
            @Override
            public void onDeviceReady(BluetoothDevice d) {
                ready[0] = true;
            }

            @Override
            public void onDeviceConnecting(BluetoothDevice d) {
            }

            @Override
            public void onDeviceDisconnecting(BluetoothDevice d) {
            }

            @Override
            public void onDeviceDisconnected(BluetoothDevice d) {
            }

            @Override
            public void onDeviceNotSupported(BluetoothDevice d) {
            }

            @Override
            public void onDeviceConnected(BluetoothDevice d) {
            }
        });
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        idleUntil(() -> ready[0]);
    }

    /** The lock notifies its frame, packet by packet. */
    private void notifyFrame(List<byte[]> packets) {
        for (byte[] packet : packets) {
            main.post(() -> {
                tx.setValue(packet);
                stack.onCharacteristicChanged(gatt, tx);
            });
        }
    }

    private static void idleUntil(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void aReportOfTheLockReachesItsListenerAndIsAcked() throws Exception {
        notifyFrame(lock.report(new JSONObject().put("cmd", 164).put("serial", 4660).put("status", 0)
                .put("userId", 3).put("timestamp", 1700000000L), true));
        idleUntil(() -> !reports.isEmpty() && !lock.received.isEmpty());

        assertEquals(1, reports.size());
        assertEquals(3, reports.get(0).getUserId());
        assertEquals(1700000000L, reports.get(0).getTimestamp());
        JSONObject ack = (JSONObject) lock.received.get(0)[1];
        assertEquals(164, ack.getInt("cmd"));
        assertEquals(4660, ack.getLong("serial"));
        // the ack asks for no ack of its own
        assertEquals(0, (Byte) lock.received.get(0)[0] & 0x80);
        assertTrue(fingers.isEmpty());
    }

    @Test
    public void eachKindGoesToItsListenersOnlyAcksAreAskedAndABrokenFrameIsDropped() throws Exception {
        notifyFrame(lock.report(new JSONObject().put("cmd", 161).put("serial", 100)
                .put("cur_sum_nbr", 4).put("cur_valid_nbr", 3), true));
        notifyFrame(lock.report(new JSONObject().put("cmd", 164).put("serial", 101).put("userId", 5), true));
        notifyFrame(lock.report(new JSONObject().put("cmd", 164).put("serial", 102).put("userId", 6), false));
        List<byte[]> broken = lock.report(new JSONObject().put("cmd", 164).put("serial", 103).put("userId", 7), true);
        broken.get(0)[12] ^= 0x01;
        notifyFrame(broken);
        idleUntil(() -> reports.size() >= 2 && lock.received.size() >= 2);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, fingers.size());
        assertEquals(4, fingers.get(0).getCur_sum_nbr());
        assertEquals(3, fingers.get(0).getCur_valid_nbr());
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
