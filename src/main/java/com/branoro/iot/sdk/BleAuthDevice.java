/*
 * Manages a BLE device that talks over three GATT services: the base service handed to the parent,
 * an OTA service and a data service. After service discovery, OtaSetupTask and DataSetupTask run
 * setupOtaService and then setupDataService 200 ms apart to turn on their notifications.
 * Data-service notifications are handled whole (restart replies, OTA progress). Other
 * notifications are appended to the shared read buffer, where parseReadBuffer splits them into AA
 * 55 frames, checks their checksums, drops repeated base-service ids and decrypts payloads with
 * the session key. Outgoing frames come from buildPacket with an AES-encrypted payload, a rolling
 * id and a two's-complement checksum; the session key must be set before encrypted sends, and
 * release or disconnect clears it.
 */
package com.branoro.iot.sdk;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Build;

import com.branoro.iot.sdk.bluetooth.callback.IOTACallback;
import com.branoro.iot.sdk.bluetooth.callback.IReStartCallback;
import com.branoro.iot.sdk.bluetooth.model.ReciverFirmwareDataModel;
import com.branoro.iot.sdk.common.security.EncodeAndDecodeUtils;
import com.branoro.iot.sdk.common.utils.Util;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * 蓝牙鉴权连接的设备
 */
public class BleAuthDevice extends BaseBleDevice {

    /**
     * OTA service and its characteristics; setupOtaService looks them up, and sendOtaData writes
     * framed chunks to the write characteristic.
     */
    public static final UUID OTA_SERVICE_UUID = UUID.fromString("0000FF90-0000-1000-8000-00805F9B34FB");
    public static final UUID OTA_WRITE_UUID = UUID.fromString("0000FF91-0000-1000-8000-00805F9B34FB");
    public static final UUID OTA_NOTIFY_UUID = UUID.fromString("0000FF92-0000-1000-8000-00805F9B34FB");

    /**
     * Data service used by startOta, sendDataCommand and requestRestart; notifications from its
     * notify characteristic bypass the read buffer in notifyDataReceived.
     */
    public static final UUID DATA_SERVICE_UUID = UUID.fromString("0000FFC0-0000-1000-8000-00805F9B34FB");
    public static final UUID DATA_WRITE_UUID = UUID.fromString("0000FFC1-0000-1000-8000-00805F9B34FB");
    public static final UUID DATA_NOTIFY_UUID = UUID.fromString("0000FFC2-0000-1000-8000-00805F9B34FB");

    public BluetoothGattService otaService = null;
    public BluetoothGattCharacteristic otaWriteCharacteristic = null;
    public BluetoothGattCharacteristic otaNotifyCharacteristic = null;

    public BluetoothGattService dataService2 = null;
    public BluetoothGattCharacteristic dataWriteCharacteristic = null;
    public BluetoothGattCharacteristic dataNotifyCharacteristic = null;

    public String deviceId;

    /**
     * otaNotifyEnabled holds the result of the last descriptor write in setupOtaService and is
     * also set when an OTA-notify frame parses; dataNotifyEnabled is set only when a data
     * notification arrives. The send methods re-run the matching setup while these are false.
     */
    public boolean otaNotifyEnabled;
    public boolean dataNotifyEnabled;

    /**
     * Highest message id accepted from base-service frames, compared as unsigned 0–255; the
     * starting value of -1 lets the first frame through whatever its id. mSendMsgId is the last id
     * handed out by nextMsgId.
     */
    public int mRecMsgID = -1;
    public byte mSendMsgId = 0;

    /**
     * AES key used for outgoing frames and by decryptPayload; while it is null, decryptPayload
     * returns null.
     */
    public byte[] sessionKey;
    /** Token the cloud gave for this device's BLE link, kept with the session key. */
    public String bleToken;

    /**
     * Current OTA run; data-service notifications other than restart replies go to its onResponse.
     * restartCallback is set by requestRestart and answered by a 0x07 reply.
     */
    public OtaTask otaSession;
    public IReStartCallback restartCallback;


    /**
     * The base service FF80, with write FF81 and notify FF82, goes to the parent; parseReadBuffer
     * treats FF82 frames as device data and filters them by message id.
     */
    public BleAuthDevice(String mac, BleDeviceCallback listener) {
        super(mac, "0000FF80-0000-1000-8000-00805F9B34FB", "0000FF81-0000-1000-8000-00805F9B34FB",
                "0000FF82-0000-1000-8000-00805F9B34FB", listener);
    }

    public void onStateChange(String state) {

    }

    /**
     * After the parent handles discovery, notification setup is deferred 200 ms to OtaSetupTask,
     * which chains to DataSetupTask; without a message handler no notifications are enabled here.
     */
    @Override
    public void onServicesReady(BluetoothGatt gatt) {

        super.handleServicesDiscovered(gatt);
        if (messageHandler != null) {
            messageHandler.postDelayed(new OtaSetupTask(this, gatt), 200);
        }
    }

    @Override
    public synchronized void notifyDataReceived(String uuid, byte[] data) {

        // Null or empty notifications return before any buffer state changes.
        if (data == null || data.length == 0) {
            return;
        }
        // Data-service notifications are taken whole: a first byte of 0x07 is a restart reply
        // whose second byte 0x00 means success; anything else goes to the OTA session. Receiving
        // one marks data notifications as working.
        if (DATA_NOTIFY_UUID.toString().equalsIgnoreCase(uuid)) {
            dataNotifyEnabled = true;
            if (data[0] == 0x07) {
                if (restartCallback != null) {
                    SdkLogger.debug("onOTARestart", data[1] + "onOTARestart");
                    if (data[1] == 0x00) {
                        restartCallback.onSuccess(true);
                    } else {
                        restartCallback.onSuccess(false);
                    }
                }
                // After a restart reply the device is released, which also clears the session key.
                release();
            } else {

                if (otaSession != null) {
                    otaSession.onResponse(data);
                }
            }
            // The shared read buffer is wiped here as well, so a half-read frame from another
            // characteristic is lost when a data notification arrives.
            Arrays.fill(buffer, (byte) 0);
            bufferLength = 0;
        } else {

            int len = data.length;
            // A chunk is appended only if the total stays below 1024; for example, with 1000 bytes
            // buffered, a 30-byte chunk is dropped whole, but parsing still runs on what is there.
            if (bufferLength + len < 1024) {
                System.arraycopy(data, 0, buffer, bufferLength, len);
                bufferLength += len;
            }
            SdkLogger.debug("MideaBleDevice", "mReadLen:" + bufferLength + "len==" + len);
            parseReadBuffer(uuid);
        }
    }

    /**
     * Static entry points that let OtaSetupTask and DataSetupTask run setup with the gatt they
     * captured.
     */
    public static void dispatchOtaSetup(BleAuthDevice device, BluetoothGatt gatt) {
        device.setupOtaService(gatt);
    }

    public static void dispatchDataSetup(BleAuthDevice device, BluetoothGatt gatt) {
        device.setupDataService(gatt);
    }

    /**
     * Looks up the OTA characteristics and writes a client configuration value to each descriptor
     * of the notify characteristic: indication if it lacks the notify property, notification
     * otherwise. It then turns on local delivery. A missing service or characteristic leaves the
     * fields null, so sendOtaData returns false.
     */
    public final void setupOtaService(BluetoothGatt gatt) {
        otaService = gatt.getService(OTA_SERVICE_UUID);
        if (otaService != null) {
            otaService.getCharacteristics();
            otaWriteCharacteristic = otaService.getCharacteristic(OTA_WRITE_UUID);
            otaNotifyCharacteristic = otaService.getCharacteristic(OTA_NOTIFY_UUID);
            BluetoothGattCharacteristic bluetoothGattCharacteristic = otaNotifyCharacteristic;
            if (bluetoothGattCharacteristic != null) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    bluetoothGattCharacteristic.setWriteType(
                            BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                }
                SdkLogger.debug("MideaBleDevice", "setCharacteristicNotification success");
                List<BluetoothGattDescriptor> descriptors = otaNotifyCharacteristic.getDescriptors();
                for (int j = 0; j < descriptors.size(); j++) {
                    BluetoothGattDescriptor descriptor = descriptors.get(j);
                    SdkLogger.debug("MideaBleDevice", "setDescriptorNotification " + ((otaNotifyCharacteristic.getProperties()
                            & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0x00 ? descriptor
                            .setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE) : descriptor
                            .setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)));
                    // Only the last descriptor's write result is kept; Android's BluetoothGatt
                    // runs one operation at a time, and writeDescriptor returns false while an
                    // earlier one is pending.
                    otaNotifyEnabled = gatt.writeDescriptor(descriptor);
                }
                gatt.setCharacteristicNotification(otaNotifyCharacteristic, true);
            }
        }
    }

    /**
     * Same steps as setupOtaService for the data service, except write results are not recorded;
     * dataNotifyEnabled is set only by an incoming notification.
     */
    public final void setupDataService(BluetoothGatt gatt) {
        dataService2 = gatt.getService(DATA_SERVICE_UUID);
        if (dataService2 != null) {
            dataService2.getCharacteristics();
            dataWriteCharacteristic = dataService2.getCharacteristic(DATA_WRITE_UUID);
            dataNotifyCharacteristic = dataService2.getCharacteristic(DATA_NOTIFY_UUID);
            BluetoothGattCharacteristic bluetoothGattCharacteristic = dataNotifyCharacteristic;
            if (bluetoothGattCharacteristic != null) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    bluetoothGattCharacteristic.setWriteType(
                            BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                }
                SdkLogger.debug("MideaBleDevice", "setCharacteristicNotification success");
                List<BluetoothGattDescriptor> descriptors = dataNotifyCharacteristic.getDescriptors();
                for (int j = 0; j < descriptors.size(); j++) {
                    BluetoothGattDescriptor descriptor = descriptors.get(j);

                    SdkLogger.debug("MideaBleDevice", "setDescriptorNotification " + ((dataNotifyCharacteristic.getProperties()
                            & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0x00 ? descriptor
                            .setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE) : descriptor
                            .setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)));
                    gatt.writeDescriptor(descriptor);
                }
                gatt.setCharacteristicNotification(dataNotifyCharacteristic, true);
            }
        }
    }

    /**
     * Consumes as many complete frames as the buffer holds, recursing after each step. A frame is
     * AA 55, body length, message id, control byte, payload, checksum, and it spans 2 + body
     * length bytes.
     */
    public final synchronized void parseReadBuffer(String uuid) {
        if (bufferLength <= 0) {
            SdkLogger.debug("MideaBleDevice", "analysisReadBuffer mReadLen:" + bufferLength);
            return;
        }

        // Without AA 55 at the front, one byte is dropped and parsing retries, so the parser steps
        // past noise one byte at a time.
        if (buffer[0] == (byte) 0xaa && buffer[1] == (byte) 0x55) {
            int bodyLength = buffer[2] & 0xff;
            int msgId = (buffer[3] & 0xff);
            byte msgTyle = buffer[4];

            SdkLogger.info("MideaBleDevice", "analysisReadBuffer msgId:" + msgId + " mRecMsgID:" + mRecMsgID + " type:" + msgTyle);
            // An incomplete frame stays buffered until more notifications arrive; for example,
            // body length 20 needs 22 buffered bytes.
            if (bufferLength >= bodyLength + 2) {
                // A base-service frame whose id is not above the last accepted id counts as a
                // repeat, and only its first byte is dropped. Control 0x0d frames are exempt and
                // never move the watermark.
                if (msgId <= mRecMsgID && msgTyle != 0x0d && uuid.equalsIgnoreCase("0000FF82-0000-1000-8000-00805F9B34FB")) {
                    discardReadBytes(1);
                    return;
                } else {
                    if (msgTyle != 0x0d) {
                        mRecMsgID = msgId;
                    }
                }
                // On checksum failure one byte is dropped and scanning resumes, in case the AA 55
                // belonged to payload data.
                if (verifyChecksum(buffer)) {
                    SdkLogger.info("MideaBleDevice", "解析成功" + msgId + " mRecMsgID:" + mRecMsgID + " type:" + msgTyle);
                    // The listener gets the whole frame, still encrypted. Control 0x63 frames are
                    // also decrypted and parsed into firmware data that carries this device's MAC.
                    if ("0000FF82-0000-1000-8000-00805F9B34FB".equalsIgnoreCase(uuid)) {
                        if (listener != null) {
                            listener.onData(uuid, Arrays.copyOfRange(buffer, 0, 2 + bodyLength));
                        }
                        if (listener != null && buffer[4] == 0x63) {
                            ReciverFirmwareDataModel reciverFirmwareDataModel = decodeFirmware(Arrays.copyOfRange(buffer, 0, bufferLength));
                            if (reciverFirmwareDataModel != null) {
                                ((BleDeviceCallback) listener).onFirmwareData(uuid, reciverFirmwareDataModel);
                            }
                        }
                    } else if (OTA_NOTIFY_UUID.toString().equalsIgnoreCase(uuid)) {
                        // A parsed OTA-notify frame shows OTA notifications work; the listener
                        // gets the decrypted payload, or null when there is no session key.
                        otaNotifyEnabled = true;
                        if (listener != null) {
                            ((BleDeviceCallback) listener).onRawData(uuid, deviceId, decryptPayload(buffer));
                        }
                    }
                    discardReadBytes(2 + bodyLength);
                } else {
                    discardReadBytes(1);
                }
            } else {
                return;
            }
        } else {
            discardReadBytes(1);
        }
        // Each call consumes at least one byte, so the recursion is at most one level per buffered
        // byte.
        parseReadBuffer(uuid);
    }

    /**
     * Returns null when decryption gives nothing or the parser rejects the result.
     */
    public final ReciverFirmwareDataModel decodeFirmware(byte[] data) {
        byte[] decryptData = decryptPayload(data);
        ReciverFirmwareDataModel reciverFirmwareDataModel = FirmwareDataParser.parseFirmware(decryptData);
        if (reciverFirmwareDataModel != null) {
            reciverFirmwareDataModel.setMac(macAddress);
        }
        return reciverFirmwareDataModel;
    }

    /**
     * Payload length is body length minus 4 (length, id, control and checksum bytes), starting at
     * offset 5; for example, body length 20 gives 16 bytes at offsets 5 to 20. A zero-length
     * payload, or one that runs past the array, yields null.
     */
    public final byte[] decryptPayload(byte[] buffer) {
        // 解密
        if (sessionKey == null)
            return null;

        int len = buffer[2] & 0xff;
        int index = 4;
        byte controlByte = buffer[index++];
        byte[] payloadData = null;
        int i = len - 4;
        if (i > 0 && index + i <= buffer.length) {
            payloadData = new byte[i];
            System.arraycopy(buffer, index, payloadData, 0, payloadData.length);
            payloadData = EncodeAndDecodeUtils.getInstance().decodeAES(payloadData, getSessionKey());
        }
        return payloadData;
    }

    /**
     * Sums bytes 2 through body length as a byte and compares its two's complement with the byte
     * that follows, so bytes 2 through the checksum add to 0 mod 256. For example, bytes summing
     * to 0x30 need checksum 0xD0. A body length that puts the checksum outside the buffer fails.
     */
    public final boolean verifyChecksum(byte[] buffer) {
        byte sum = 0;
        int bodyLength = buffer[2] & 0xff;
        if (bodyLength + 1 >= this.buffer.length) {
            return false;
        }
        for (int i = 2; i <= bodyLength; i++) {
            sum += this.buffer[i];
        }
        sum = (byte) ((~sum & 0xff) + 1);
        return sum == this.buffer[bodyLength + 1];
    }

    /**
     * Moves the bytes after the first len to the front and zeroes the rest; for example, 30
     * buffered with len 22 leaves 8. A len at or beyond the buffered count empties the buffer.
     */
    public final void discardReadBytes(int len) {

        if (len < bufferLength) {
            byte[] temp = Arrays.copyOfRange(buffer, len, bufferLength);
            Arrays.fill(buffer, (byte) 0);
            System.arraycopy(temp, 0, buffer, 0, temp.length);
            bufferLength = temp.length;
        } else {
            Arrays.fill(buffer, (byte) 0);
            bufferLength = 0;
        }
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setBleToken(String bleToken) {
        this.bleToken = bleToken;
    }

    /**
     * A non-null key also clears the inherited enabled flag; a null key only removes the key.
     */
    public void setSessionKey(byte[] sessionKey) {
        this.sessionKey = sessionKey;

        if (sessionKey != null) {
            enabled = false;
        }
    }

    public byte[] getSessionKey() {
        return sessionKey;
    }

    /**
     * Encrypts data with key (null data gives an empty payload) and frames it. Body length is 4
     * plus the ciphertext length, so 16 bytes of ciphertext give body length 20, a 22-byte frame
     * and the checksum at index 21. Body length must stay at most 255 to fit its single byte. Each
     * call consumes a message id.
     */
    public byte[] buildPacket(byte[] key, byte controlByte, byte[] data) {
        // 加密数据
        byte[] payloadData = null;
        if (data != null) {
            payloadData = EncodeAndDecodeUtils.getInstance().encodeAES(data, key);
        }

        // body len(1 byte) + seq(1 byte) + control byte(1 byte) + payload(payloadData.length) + check sum(1 byte)
        int bodyLength = 1 + 1 + 1 + (payloadData != null ? payloadData.length : 0) + 1;
        /**
         *  0: magic1:    0xAA
         *  1: magic2:    0x55
         *  2: body len
         *  3: msg seq: (1 byte)
         *  4: control byte
         *  5: payload
         *  length -1: check sum
         */
        byte[] buffer = new byte[2 + bodyLength];
        int index = 0;
        buffer[index++] = (byte) 0xAA;
        buffer[index++] = (byte) 0x55;
        buffer[index++] = (byte) bodyLength;
        buffer[index++] = nextMsgId();
        buffer[index++] = controlByte;

        if (payloadData != null) {
            System.arraycopy(payloadData, 0, buffer, index, payloadData.length);
            index += payloadData.length;
        }

        // Same two's-complement checksum as verifyChecksum, over bytes 2 through bodyLength,
        // written at the final index.
        byte sum = 0;
        for (int i = 2; i <= bodyLength; i++) {
            sum += buffer[i];
        }
        sum = (byte) ((~sum & 0xff) + 1);
        buffer[index] = sum;

        return buffer;
    }

    /**
     * Requires the data-service characteristics and a live connection, and re-runs data setup if
     * no data notification has been seen yet. The new OtaTask replaces any earlier session and
     * gets responses from notifyDataReceived.
     */
    public boolean startOta(String fireWareLink, IOTACallback iotaCallback) {
        if (dataService2 == null || dataWriteCharacteristic == null || dataNotifyCharacteristic == null || !isConnected())
            return false;
        if (!dataNotifyEnabled) {
            setupDataService(gatt);
        }

        otaSession = new OtaTask(this, iotaCallback);

        writeAckEnabled = true;
        otaSession.start(fireWareLink);
        return true;
    }

    /**
     * Ids run 1 to 255 as unsigned bytes (the byte goes 127, -128, …, -1) and skip 0 on wrap. At
     * the wrap, the receive watermark drops to 1, so incoming ids are not measured against a value
     * from before the wrap.
     */
    public byte nextMsgId() {
        mSendMsgId += 1;
        if (mSendMsgId == 0) {
            mSendMsgId += 1;
            mRecMsgID = 1;
        }
        return mSendMsgId;
    }

    /**
     * Writes data unframed over the data service with write acknowledgment on; returns false
     * without a gatt, the characteristics or a connection.
     */
    public boolean sendDataCommand(byte[] data) {
        if (gatt == null || dataService2 == null || dataWriteCharacteristic == null || dataNotifyCharacteristic == null || !isConnected()) {
            return false;
        }
        if (!dataNotifyEnabled) {
            setupDataService(gatt);
        }
        writeAckEnabled = true;
        setupGattServices(dataService2, dataWriteCharacteristic, data, true);
        return true;
    }

    public boolean sendOtaFinish() {
        if (dataService == null || writeCharacteristic == null || notifyCharacteristic == null || !isConnected())
            return false;
        if (!dataNotifyEnabled) {
            setupDataService(gatt);
        }

        // The frame uses control 0x63 and a plaintext of 19 zero bytes, encrypted with the session
        // key.
        byte[] packet = buildPacket(sessionKey, (byte) 0x63, new byte[19]);
        writeAckEnabled = true;
        writeDataResetRetry(packet);
        return true;
    }

    public boolean requestRestart(IReStartCallback iRestartCallback) {
        if (dataService2 == null || dataWriteCharacteristic == null || dataNotifyCharacteristic == null || !isConnected()) {
            return false;
        }
        if (!dataNotifyEnabled) {
            setupDataService(gatt);
        }
        // The callback is stored before the stop command goes out, because the 0x07 reply can
        // arrive any time after the write.
        this.restartCallback = iRestartCallback;
        byte[] financeStop = FirmwareDataParser.getStopCommand();
        setupGattServices(dataService2, dataWriteCharacteristic, financeStop, true);
        return true;
    }

    public boolean sendOtaData(byte[] data) {
        SdkLogger.debug("baseble,明文数据", Util.bytesToHexString(data));
        if (gatt == null || otaService == null || otaWriteCharacteristic == null || otaNotifyCharacteristic == null || !isConnected()) {
            return false;
        }
        if (!otaNotifyEnabled) {
            setupOtaService(gatt);
        }

        // Each plaintext chunk becomes an encrypted control 0x02 frame, written to the OTA
        // characteristic with write acknowledgment off.
        byte[] packet = buildPacket(getSessionKey(), (byte) 0x02, data);
        writeAckEnabled = false;
        setupGattServices(otaService, otaWriteCharacteristic, packet, true);
        return true;
    }

    /**
     * Both release and disconnect drop the session key, so a new key must be set before encrypted
     * traffic resumes.
     */
    @Override
    public void release() {
        super.release();
        sessionKey = null;
    }

    @Override
    public synchronized void disconnect() {
        super.disconnect();
        sessionKey = null;
    }
}
