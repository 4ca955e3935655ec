/*
 * Turns one raw BLE frame into an EventBus event. onMessageReceived checks the length and the
 * trailing CRC32, then splits the flag byte. decryptAndDispatch decrypts the payload with the key
 * that the encryptKey bit selects and parses it as JSON. It then posts a BlePropertyEvent for
 * special commands or a BleEvent for the rest, and for the latter it may first trigger
 * BleDataReceiver to send the next queued command. Every failure is logged and the frame is
 * dropped without an exception reaching the caller.
 */
package com.zenlavex.homemate.ble.core;

import com.zenlavex.homemate.ble.constant.BleMode;
import com.zenlavex.homemate.ble.core.serial.BleSerialRecorder;
import com.zenlavex.homemate.ble.utils.AppTool;
import com.zenlavex.homemate.ble.utils.BleCmdValidator;
import com.zenlavex.homemate.ble.utils.BleDataReceiver;
import com.zenlavex.homemate.ble.utils.ByteArrayUtil;
import com.zenlavex.homemate.bo.lock.BleEvent;
import com.zenlavex.homemate.bo.lock.BlePropertyEvent;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.AesCipher;
import com.zenlavex.homemate.exception.DecryptException;
import com.zenlavex.homemate.uart.HexUtils;
import com.zenlavex.homemate.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * 蓝牙消息接收器：
 * 1. 校验crc
 * 2. 解密数据
 * 3. json解析
 * 4. 根据类型，生成不同的对象(BlePropertyEvent,BleEvent)，之后分发给不同的观察者
 */
public class BleMessageReceiver {
    public BleMessageReceiver() {
    }

    /**
     * 发送专用Ble事件（蓝牙锁属性变化、主动推送状态）
     */
    private void postPropertyEvent(int cmd, int status, long serial, int ackFlag, int ackRequire, String jsonBody) {
        BlePropertyEvent event = new BlePropertyEvent(serial, jsonBody);
        event.setCmd(cmd);
        event.setStatus(status);
        event.setAckFlag(ackFlag);
        event.setAckRequire(ackRequire);
        EventBus.getDefault().post(event);
    }

    /**
     * 解密message进行进一步处理
     */
    private void decryptAndDispatch(String macAddress, int ackFlag, int ackRequire, int encryptKey, byte[] message) {
        byte[] jsonBytes = null;
        try {
            // The payload starts after the 9-byte header and ends before the 4 CRC bytes; for a
            // 20-byte frame that is bytes 9 to 15, seven bytes.
            jsonBytes = Arrays.copyOfRange(message, 9, message.length - 4);
            if (encryptKey == 0) {
                // With encryptKey 0 an empty-string key is passed; with 1 the cached gateway
                // password, a hex string, is turned into key bytes through GatewayPasswordCache.
                jsonBytes = AesCipher.decrypt(jsonBytes, "", true);
            } else {
                jsonBytes = AesCipher.decrypt(jsonBytes, StringUtil.hexStringToBytes(GatewayPasswordCache.getCachedPassword()));
            }
        } catch (DecryptException e) {
            MyLogger.hlog().e(e);
        }
        // A null from decrypt stops processing here, so no event is posted for that frame.
        if (jsonBytes == null) {
            MyLogger.commLog().e("jsonBytes is null after decrypt.");
            return;
        }

        MyLogger.hlog().i("jsonBytes:" + HexUtils.toHexString(jsonBytes));
        try {
            String jsonBody = new String(jsonBytes, "UTF-8");
            MyLogger.hlog().i("receive data payload json:" + jsonBody);
            JSONObject object = new JSONObject(jsonBody);
            jsonBody = object.toString();
            MyLogger.hlog().i("receive data payload json after process:" + jsonBody);
            // The frame serial is bytes 6 and 7, little-endian; bytes 0x34 0x12 give 0x1234
            // (4660). This value, not the JSON serial, is what the events carry.
            long serialFrame = ByteArrayUtil.readLittleEndianInt(message, 6, 2);
            int cmd = object.optInt("cmd");
            long serial = object.optLong("serial");
            // A mismatch is only logged; dispatch still goes ahead with the frame serial.
            if (serialFrame != serial) {
                MyLogger.hlog().e("the serial no is not equal: serial:" + serialFrame + ",serialNo:" + serial);
            }
            int status = object.optInt("status");
            // Special commands go out as property events that also carry ackRequire. Other
            // commands first ask BleDataReceiver to send the next command when BleSerialRecorder
            // is not waiting on this serial, and only then post the BleEvent.
            if (BleCmdValidator.isSpecialCmd(cmd)) {
                postPropertyEvent(cmd, status, serialFrame, ackFlag, ackRequire, jsonBody);
            } else {
                if (!BleSerialRecorder.getInstance().isAwaitingReturn(serialFrame)) {
                    BleDataReceiver.getInstance().sendNextCommand();
                }
                postBleEvent(macAddress, cmd, status, serialFrame, ackFlag, jsonBody);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送普通Ble事件（除蓝牙锁属性变化、主动推送状态外的其他BLE事件）
     */
    private void postBleEvent(String macAddress, int cmd, int status, long serial, int ackFlag, String jsonBody) {
        BleEvent event = new BleEvent(serial, jsonBody);
        event.setMac(macAddress);
        event.setCmd(cmd);
        event.setStatus(status);
        event.setAckFlag(ackFlag);
        EventBus.getDefault().post(event);
    }

    /**
     * 当收到消息时调用
     *
     * @param bleMode      BLE状态
     * @param macAddress   设备Mac
     * @param message 原始蓝牙数据：有效数据 + 4个字节的crc32
     */
    public void onMessageReceived(BleMode bleMode, String macAddress, byte[] message) {
        // Thirteen bytes is the 9-byte header plus the 4-byte CRC, so a frame of exactly 13 bytes
        // has an empty payload.
        if (message == null || message.length < 13) {
            MyLogger.commLog().w("message is null or message's length less 4.");
            return;
        }

        MyLogger.hlog().i("整包数据为: " + HexUtils.toHexString(message));
        try {
            // The received CRC and the CRC recomputed over every byte before it are compared as
            // hex strings, ignoring case. A missing or differing CRC drops the frame.
            String crc = StringUtil.bytesToHexString(message, message.length - 4, 4);
            String reCrc = AppTool.getCrc32Little(Arrays.copyOfRange(message, 0, message.length - 4));
            if (crc == null || !crc.equalsIgnoreCase(reCrc)) {
                MyLogger.commLog().e("messageReceived()-crc isn't equal.crc:" + crc + ",reCrc:" + reCrc);
                return;
            }
            // 第9个字节：bit7 ackRequire，bit6 ackFlag，bit5 encryptKey，低5位 fcmd
            int ackRequire = (message[8] & 0x80) >> 7;
            // Example: flag byte 0xA3 (1010 0011) gives ackRequire 1, ackFlag 0, encryptKey 1 and
            // fcmd 3.
            int ackFlag = (message[8] & 0x40) >> 6;
            int encryptKey = (message[8] & 0x20) >> 5;
            int fcmd = (message[8] & 0x1f);
            MyLogger.hlog().d("receive data ackRequire:" + ackRequire);
            MyLogger.hlog().d("receive data ackFlag:" + ackFlag);
            MyLogger.hlog().d("receive data encryptKey:" + encryptKey);
            MyLogger.hlog().d("receive data fcmd:" + fcmd);
            decryptAndDispatch(macAddress, ackFlag, ackRequire, encryptKey, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
