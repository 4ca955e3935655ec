/*
 * Connects to a kitchen scale over BLE and turns its notifications into callback calls. After
 * service discovery it subscribes to the notify characteristic. Each incoming packet is classified
 * by its first two bytes and either decoded into a weight with a unit code or reported as the
 * device going to sleep. The same callback object handed to the base class is kept here for these
 * scale-specific events.
 */
package com.branoro.smarthomesdk.healthscale.library.midea.mwellness.ketchenweight;

import android.content.Context;
import android.support.annotation.NonNull;

import com.branoro.smarthomesdk.healthscale.library.inuker.connect.response.BleNotifyResponse;
import com.branoro.smarthomesdk.healthscale.library.inuker.model.BleGattProfile;
import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.frame.bluetooth.BlueToothManager;
import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.weight.WeightUtils;

import java.math.BigDecimal;
import java.util.UUID;

public class KitchenWeightManager extends BlueToothManager {


    public static final UUID KITCHEN_SERVICE_UUID = UUID.fromString("00001234-0000-1000-8000-00805f9b34fb"); //厨房秤服务UUID
    public static final UUID KITCHEN_WRITE_UUID   = UUID.fromString("00001235-0000-1000-8000-00805f9b34fb"); //厨房秤写UUID

    public static final UUID KITCHEN_NOTIFY_UUID = UUID.fromString("00001236-0000-1000-8000-00805f9b34fb"); //厨房秤通知UUID

    public IKitchenWeightManager kitchenCallback;

    public KitchenWeightManager(@NonNull Context context, @NonNull IKitchenWeightManager deviceCallback) {
        super(context, deviceCallback, "Weight");

        kitchenCallback = deviceCallback;
    }

    @Override
    public void onDiscoverServices(BleGattProfile data) {
        // The base class handles discovery first, then the subscription starts; a failed
        // subscription (code -1) is reported and the link dropped, and any other code counts as
        // success.
        super.onDiscoverServices(data);
        try {
            notification(KITCHEN_SERVICE_UUID, KITCHEN_NOTIFY_UUID, new BleNotifyResponse() {
                @Override
                public void onNotify(UUID service, UUID character, byte[] value) {
                    receiveNotification(value);
                }

                @Override
                public void onResponse(int code) {
                    if (code != -1) {
                        kitchenCallback.discoveryService();
                    } else {
                        kitchenCallback.discoveryServiceFail();
                        disconnect();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理设备返回的命令
     *
     * @param bytes 设备通知的数据
     */
    private void receiveNotification(byte[] bytes) {
        // Packets with any other header are ignored.
        if (bytes[0] == (byte) 0xA5 && bytes[1] == (byte) 0xA1) { // 体重信息返回
            receiveWeight(bytes); // 接收到体重信息
        } else if (bytes[0] == (byte) 0xA5 && bytes[1] == (byte) 0xA2) { // 设备进入休眠状态
            sleep(); // 设备进入睡眠状态
        }
    }

    /**
     * 接收到体重信息
     *
     * @param bytes 设备通知的数据
     */
    private void receiveWeight(byte[] bytes) {
        // The raw value built from bytes 2 and 3 is divided by 10 and rounded half up to one
        // decimal, so a raw 1234 gives 123.4.
        float weight = new BigDecimal(WeightUtils.twoHexByteToInt(bytes[2], bytes[3]) / 10.0f).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        // The byte is sign-extended, so unit codes above 0x7F arrive as negative ints.
        int unitType = bytes[4]; // 单位类型
        kitchenCallback.weightInfo(weight, unitType);
    }

    /**
     * 设备进入睡眠状态
     */
    private void sleep() {
        kitchenCallback.sleep();
    }
}
