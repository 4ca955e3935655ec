/*
 * Runs WeightManager for the MW-S1 body-fat scale over Robolectric's shadow GATT, feeding notify
 * frames by hand and checking the weights, the bytes written back and the WeightInfo results. A
 * weight frame has type byte 0xFE and the weight in tenths of a kilogram as two bytes, high first.
 * Its last byte is 0xAA when the weight is stable. With user info set, a stable weight makes the
 * manager write a body-data request to the same characteristic, and the 0xFD frame that answers it
 * becomes the WeightInfo.
 */
package com.branoro.smarthomesdk.healthscale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Looper;

import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.weight.IWeightManagerSimpleImpl;
import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.weight.WeightManager;
import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.weight.adapter.FirstWeightAdapter;
import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.weight.bean.WeightInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Body-fat scale MW-S1: a stable weight asks for the body data, whose frame becomes a WeightInfo. */
@RunWith(RobolectricTestRunner.class)
public class WeightScaleTest {

    private static final String MAC = "66:55:44:33:22:11";

    @Test
    public void stableWeightAsksForBodyDataAndTheResultFrameIsRead() {
        final List<String> weights = new CopyOnWriteArrayList<>();
        final List<WeightInfo> results = new CopyOnWriteArrayList<>();
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
        shadowOf(device).setName("MW-S1");

        WeightManager manager = new WeightManager(RuntimeEnvironment.getApplication(), new IWeightManagerSimpleImpl() {
            @Override
            public void weightFromDevice(String weight, boolean isStable) {
                weights.add(weight + (isStable ? " stable" : ""));
            }

            @Override
            public void healthInfoFromDevice(WeightInfo weightInfo) {
                results.add(weightInfo);
            }
        }, false);
        // The arguments are gender 0x01, height 175 cm and age 30, in that order. The request
        // frame sends them as height, age, gender at bytes 5 to 7, with 175 going out as 0xAF.
        manager.setUserInfo((byte) 0x01, 175, 30);
        manager.connect(MAC);

        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattCharacteristic c = scaleConnects(gatt);
        assertTrue(manager.isConnected());

        // unstable 70.0 kg, then stable 70.0 kg
        notifyFrame(gatt, c, new byte[]{(byte) 0xAA, 0x55, 0x0B, 0x01, (byte) 0xFE, 0x00, 0x02, (byte) 0xBC, 0x00});
        // 0x02BC is 700 tenths, so both frames read 70.0. Only the final 0xAA marks this one as
        // stable, and it is this frame that makes the manager write the request.
        notifyFrame(gatt, c, new byte[]{(byte) 0xAA, 0x55, 0x0B, 0x01, (byte) 0xFE, 0x00, 0x02, (byte) 0xBC, (byte) 0xAA});
        // The unstable frame is reported too, just without the suffix.
        assertEquals(Arrays.asList("70.0", "70.0 stable"), weights);
        // the body-data request carries height, age and gender
        assertArrayEquals(new byte[]{(byte) 0xAA, 0x55, 0x0A, 0x01, 0x01, (byte) 175, 30, 0x01, 0x00, 0x00},
                shadowOf(gatt).getLatestWrittenBytes());

        // weight 70.0, fat 20.0 %, water 55.0 %, bone 3.0 kg, muscle 40.0 %, metabolism 1650
        notifyFrame(gatt, c, new byte[]{(byte) 0xAA, 0x55, 0x13, 0x01, (byte) 0xFD, 0x02, (byte) 0xBC,
                0x00, (byte) 0xC8, 0x02, 0x26, 0x00, 0x1E, 0x01, (byte) 0x90, 0x06, 0x72});
        // After the 0xFD type byte each reading is two bytes, high first. Most are in tenths, for
        // example fat 0x00C8 = 200 = 20.0 and bone 0x001E = 30 = 3.0, while metabolism 0x0672 =
        // 1650 is whole and shown as 1650.0.
        assertEquals(1, results.size());
        WeightInfo info = results.get(0);
        assertEquals("70.0", info.weight);
        // BMI is not in the frame. It comes from the weight and the 175 cm given to setUserInfo:
        // 70 / 1.75² = 22.86, shown as 22.9.
        assertEquals("22.9", info.bmi);
        assertEquals("20.0", info.fat);
        assertTrue(info.fatValid);
        assertEquals("55.0", info.moisture);
        assertEquals("3.0", info.bone);
        assertEquals("40.0", info.muscle);
        assertEquals("1650.0", info.metabolic);
    }

    @Test
    public void aSecondWeighingOnTheSameConnectionIsReportedToo() {
        final List<WeightInfo> results = new CopyOnWriteArrayList<>();
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
        shadowOf(device).setName("MW-S1");
        WeightManager manager = new WeightManager(RuntimeEnvironment.getApplication(), new IWeightManagerSimpleImpl() {
            @Override
            public void healthInfoFromDevice(WeightInfo weightInfo) {
                results.add(weightInfo);
            }
        }, false);
        // connect comes before scaleConnects, because the GATT it opens is the one fetched next.
        manager.connect(MAC);

        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattCharacteristic c = scaleConnects(gatt);

        // without user info a stable weight is the result; the user steps on twice
        for (int i = 0; i < 2; i++) {
            notifyFrame(gatt, c, new byte[]{(byte) 0xAA, 0x55, 0x0B, 0x01, (byte) 0xFE, 0x00, 0x02, (byte) 0xBC, 0x00});
            notifyFrame(gatt, c, new byte[]{(byte) 0xAA, 0x55, 0x0B, 0x01, (byte) 0xFE, 0x00, 0x02, (byte) 0xBC, (byte) 0xAA});
        }
        // Two results, one per unstable-then-stable pair, show that a reported stable weight does
        // not block the next one on the same connection.
        assertEquals(2, results.size());
    }

    /** The scale answers the connect: its weight service is found and notifies. */
    private static BluetoothGattCharacteristic scaleConnects(BluetoothGatt gatt) {
        // The characteristic both notifies and takes writes, since the manager subscribes to it
        // and also writes the body-data request into it.
        BluetoothGattService service = new BluetoothGattService(FirstWeightAdapter.SERVICE_UUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(FirstWeightAdapter.CHARACTER_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(c);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(c);
        // Sets off the manager's discovery and subscription. Idling lets them finish, so
        // isConnected holds once this returns.
        shadowOf(gatt).notifyConnection(MAC);
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /**
     * Hands the frame to the manager's own GATT callback as a notification would, then idles the
     * main looper so its callbacks run before the asserts.
     */
    private static void notifyFrame(BluetoothGatt gatt, BluetoothGattCharacteristic c, byte[] value) {
        c.setValue(value);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, c);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
