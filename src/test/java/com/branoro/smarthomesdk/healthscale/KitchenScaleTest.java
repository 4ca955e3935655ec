/*
 * Drives KitchenWeightManager against Robolectric's shadow of BluetoothGatt. connect creates the
 * GATT, the shadow is given the scale's service and notify characteristic, and notifyConnection
 * sets off discovery and subscription. Each frame is then put into the characteristic and handed
 * to the manager's GATT callback. Its IKitchenWeightManagerSimpleImpl callbacks append to events,
 * whose order the asserts check. The main looper is idled after every step so anything the manager
 * posted to it has run first.
 */
package com.branoro.smarthomesdk.healthscale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Looper;

import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.ketchenweight.IKitchenWeightManagerSimpleImpl;
import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.ketchenweight.KitchenWeightManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Kitchen scale over BLE: connect, subscribe, and its notify frames read as weights and sleep. */
@RunWith(RobolectricTestRunner.class)
public class KitchenScaleTest {

    private static final String MAC = "11:22:33:44:55:66";

    @Test
    public void notifyFramesBecomeWeightReadingsAndSleep() {
        // A CopyOnWriteArrayList, since callbacks may arrive on a thread other than the test's.
        final List<String> events = new CopyOnWriteArrayList<>();
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
        // The name set here is what getCurrentDeviceName reports after the connect.
        shadowOf(device).setName("Weight");

        KitchenWeightManager manager = new KitchenWeightManager(RuntimeEnvironment.getApplication(),
                new IKitchenWeightManagerSimpleImpl() {
                    @Override
                    public void discoveryService() {
                        events.add("subscribed");
                    }

                    @Override
                    public void weightInfo(float weight, int unitType) {
                        events.add(weight + "/" + unitType);
                    }

                    @Override
                    public void sleep() {
                        events.add("sleep");
                    }
                });
        // connect opens a GATT on the shadow device, and get(0) below picks it up, so this call
        // must come first.
        manager.connect(MAC);

        // the scale: one service with the notify characteristic
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(KitchenWeightManager.KITCHEN_SERVICE_UUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(KitchenWeightManager.KITCHEN_NOTIFY_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        service.addCharacteristic(notify);
        shadowOf(gatt).addDiscoverableService(service);
        // Lets the manager enable notification on this characteristic when it subscribes.
        shadowOf(gatt).allowCharacteristicNotification(notify);
        // Reports the link as connected through the manager's GATT callback. The services added
        // above are what its discovery then finds, so they must be added before this.
        shadowOf(gatt).notifyConnection(MAC);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(manager.isConnected());
        assertEquals("Weight", manager.getCurrentDeviceName());
        assertEquals("subscribed", events.get(0));

        // 0x04D2 = 1234 tenths in unit 1, then an unknown frame, then the sleep frame
        notifyFrame(gatt, notify, new byte[]{(byte) 0xA5, (byte) 0xA1, 0x04, (byte) 0xD2, 0x01});
        // The second byte 0xA9 is neither the weight nor the sleep frame, so no callback fires.
        // The size check of 3 below shows it was ignored.
        notifyFrame(gatt, notify, new byte[]{(byte) 0xA5, (byte) 0xA9, 0x00, 0x00, 0x00});
        notifyFrame(gatt, notify, new byte[]{(byte) 0xA5, (byte) 0xA2, 0x00, 0x00, 0x00});

        assertEquals(3, events.size());
        assertEquals("123.4/1", events.get(1));
        assertEquals("sleep", events.get(2));
    }

    /**
     * Sets the bytes on the characteristic and calls the manager's own GATT callback, as the stack
     * would on a notification, then idles the main looper so the resulting callbacks run.
     */
    private static void notifyFrame(BluetoothGatt gatt, BluetoothGattCharacteristic c, byte[] value) {
        c.setValue(value);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, c);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
