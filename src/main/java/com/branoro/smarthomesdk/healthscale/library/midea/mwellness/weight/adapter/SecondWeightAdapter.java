package com.branoro.smarthomesdk.healthscale.library.midea.mwellness.weight.adapter;

import com.branoro.smarthomesdk.healthscale.library.inuker.connect.response.BleNotifyResponse;
import com.branoro.smarthomesdk.healthscale.library.inuker.connect.response.BleWriteResponse;
import com.branoro.smarthomesdk.healthscale.library.inuker.utils.ByteUtils;
import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.frame.bluetooth.BluetoothCommand;
import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.weight.IWeightManager;
import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.weight.WeightCommand;
import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.weight.WeightManager;
import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.weight.WeightUtils;
import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.weight.bean.WeightInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * MW-S2 scale: every command of WeightCommand is supported. Replies are AA 55 frames like the
 * commands: byte 3 the device type 0x02, byte 4 the command answered, then its data. Record lists
 * (users, stored measurements) come one frame at a time, byte 5 saying 0 none, 1 last, 2 more.
 */
public class SecondWeightAdapter implements WeightAdapter {

    public static final UUID SERVICE_UUID = UUID.fromString("0000FFB0-0000-1000-8000-00805F9B34FB");
    public static final UUID WRITE_UUID = UUID.fromString("0000FFB1-0000-1000-8000-00805F9B34FB");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000FFB2-0000-1000-8000-00805F9B34FB");

    public static final byte CMD_SYNC_USER = 0x01;
    public static final byte CMD_SYNC_DATA = 0x02;
    public static final byte CMD_SYNC_TIME = 0x03;
    public static final byte CMD_SEQUENCE = 0x04;
    public static final byte CMD_POWER = 0x05;
    public static final byte CMD_RESET = 0x06;
    public static final byte CMD_USER_INFO = 0x07;
    public static final byte CMD_VERSION = 0x08;
    public static final byte CMD_LED_DELAY = 0x0a;
    public static final byte CMD_REAL_TIME_WEIGHT = (byte) 0xFE;

    public WeightManager manager;
    public IWeightManager callback;
    public List<String> userList = new ArrayList<>();
    public List<WeightInfo> dataList = new ArrayList<>();
    public String syncPin;

    public SecondWeightAdapter(WeightManager manager, IWeightManager callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void openNotify() {
        manager.notification(SERVICE_UUID, NOTIFY_UUID, 16, new BleNotifyResponse() {
            @Override
            public void onNotify(UUID service, UUID character, byte[] value) {
                receiveNotification(value);
            }

            @Override
            public void onResponse(int code) {
                if (code != -1) {
                    callback.discoveryService();
                } else {
                    callback.discoveryServiceFail();
                    manager.disconnect();
                }
            }
        });
    }

    private void write(byte[] command) {
        manager.write(SERVICE_UUID, WRITE_UUID, 12, command, new BleWriteResponse() {
            @Override
            public void onResponse(int code) {
            }
        });
    }

    private static byte[] pinBytes(String pin) {
        byte[] bytes = ByteUtils.stringToBytes(pin);
        return new byte[]{bytes.length > 0 ? bytes[0] : 0, bytes.length > 1 ? bytes[1] : 0};
    }

    @Override
    public void syncUser(int action, String pin) {
        byte[] p = pinBytes(pin);
        write(WeightCommand.syncUser(action, p[0], p[1]));
    }

    @Override
    public void modifyLedDisplayDelayTime(byte time) {
        write(WeightCommand.modifyLedDisplayDelayTime(time));
    }

    @Override
    public void searchVersion() {
        write(WeightCommand.searchVersion());
    }

    @Override
    public void searchUserInfo() {
        userList.clear();
        write(WeightCommand.searchUserInfo());
    }

    @Override
    public void resetFactory() {
        write(WeightCommand.resetFactory());
    }

    @Override
    public void searchPower() {
        write(WeightCommand.searchPower());
    }

    @Override
    public void searchSequence() {
        write(WeightCommand.searchSequence());
    }

    @Override
    public void syncTime() {
        write(WeightCommand.syncTime());
    }

    @Override
    public void syncData(String pin) {
        dataList.clear();
        syncPin = pin;
        byte[] p = pinBytes(pin);
        write(WeightCommand.syncData(p[0], p[1]));
    }

    private void receiveNotification(byte[] value) {
        if (value == null || value.length < 7 || value[0] != (byte) 0xAA || value[1] != 0x55
                || value[3] != BluetoothCommand.DEVICE_TYPE_SECOND_WEIGHT) {
            return;
        }
        switch (value[4]) {
            case CMD_SYNC_USER:
                callback.syncUser(value[5]);
                break;
            case CMD_LED_DELAY:
                callback.modifyLedDisplayDelayTime(value[5] == 0);
                break;
            case CMD_VERSION:
                callback.searchVersion(true, value[5] + "." + value[6], value[7] + "." + value[8]);
                break;
            case CMD_USER_INFO:
                if (value[5] != 0) {
                    userList.add(String.format("%02X%02X", value[6], value[7]));
                }
                if (value[5] == 2) {
                    write(WeightCommand.searchUserInfoNext());
                } else {
                    callback.searchUserInfo(true, new ArrayList<>(userList));
                }
                break;
            case CMD_RESET:
                callback.resetFactory(value[5] == 0);
                break;
            case CMD_POWER:
                callback.searchPower(value[5] == 1, String.valueOf(value[6] & 0xFF));
                break;
            case CMD_SEQUENCE:
                callback.searchSequence(true, String.valueOf(WeightUtils.twoHexByteToInt(value[5], value[6])));
                break;
            case CMD_SYNC_TIME:
                callback.syncTime(value[5] == 0);
                break;
            case CMD_SYNC_DATA:
                receiveData(value);
                break;
            case CMD_REAL_TIME_WEIGHT:
                callback.weightFromDevice(String.valueOf(WeightUtils.twoHexByteToInt(value[5], value[6]) / 10.0),
                        value[7] == (byte) 0xAA);
                break;
            default:
                break;
        }
    }

    /**
     * One stored measurement: status, PIN (2 bytes), then weight, fat, water, bone, muscle (tenths)
     * and basal metabolism, two bytes each.
     */
    private void receiveData(byte[] value) {
        if (value[5] != 0 && value.length >= 22) {
            DecimalFormat format = new DecimalFormat("##0.0");
            WeightInfo info = new WeightInfo();
            info.pin = String.format("%02X%02X", value[6], value[7]);
            double weight = WeightUtils.twoHexByteToInt(value[8], value[9]) / 10.0;
            info.weight = format.format(weight);
            info.fat = format.format(WeightUtils.twoHexByteToInt(value[10], value[11]) / 10.0);
            info.moisture = format.format(WeightUtils.twoHexByteToInt(value[12], value[13]) / 10.0);
            info.bone = format.format(WeightUtils.twoHexByteToInt(value[14], value[15]) / 10.0);
            info.muscle = format.format(WeightUtils.twoHexByteToInt(value[16], value[17]) / 10.0);
            info.metabolic = format.format(WeightUtils.twoHexByteToInt(value[18], value[19]));
            if (manager.getUserInfo() != null) {
                info.bmi = format.format(WeightUtils.calculateBmi(weight, manager.getUserInfo().getHeight()));
                info.bmiValid = true;
            }
            dataList.add(info);
        }
        if (value[5] == 2) {
            byte[] p = pinBytes(syncPin);
            write(WeightCommand.syncDataNext(p[0], p[1]));
        } else {
            callback.syncData(true, new ArrayList<>(dataList));
        }
    }
}
