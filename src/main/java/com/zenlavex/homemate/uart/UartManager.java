/*
 * Sends command payloads to a BLE peripheral over a UART-style GATT service and routes the
 * peripheral's notifications back into the app through one shared singleton. Service discovery
 * picks up the write (rx) and notify (tx) characteristics, and initialization enables
 * notifications on tx. onDeviceReady then starts processNextRequest, which takes commands from the
 * BleDataReceiver queue while BleSerialRecorder still awaits their reply. sendData writes the
 * first chunk of at most 20 bytes, and each onDataSent confirmation writes the next chunk, with a
 * short pause before every fifth follow-on chunk, until onSendFinished fires. outgoingBuffer,
 * sentCount and currentRequest are shared state that clearState, cancelRequest, resetAndProcess
 * and disconnection reset.
 */
package com.zenlavex.homemate.uart;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.ble.listener.OnDataSendCallBack;
import com.zenlavex.homemate.ble.core.serial.BleSerialRecorder;
import com.zenlavex.homemate.ble.utils.BleDataReceiver;
import com.zenlavex.homemate.bo.lock.BleCommand;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public class UartManager extends BleManager<UartBleCallback> {

    /**
     * These UUIDs are looked up during discovery and again in sendData: rxCharUuid is the
     * characteristic written to, and txCharUuid is the one whose notifications carry replies. The
     * fields are public and not final, so reassigning them changes which service and
     * characteristics later lookups use.
     */
    public static UUID serviceUuid = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");
    public static UUID rxCharUuid = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E");
    public static UUID txCharUuid = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E");
    /**
     * Built when the class loads, using the application context, so ViHomeApplication must already
     * have a context by then; getInstance always returns this one object.
     */
    public static UartManager instance = new UartManager(ViHomeApplication.getContext());
    /**
     * Gates only the hex log of a fully sent buffer in onDataSent; received data is logged either
     * way.
     */
    public boolean verboseLog = true;
    /**
     * Sleep in milliseconds, taken on the thread delivering onDataSent, before every fifth
     * follow-on packet of an outgoing write.
     */
    public int pauseMillis = 10;
    /**
     * Bytes of outgoingBuffer already handed to write requests, which is also the offset of the
     * next chunk; it equals the buffer length once the last chunk is enqueued.
     */
    public int sentCount;
    /**
     * Counts follow-on packets toward the next pause; clearState leaves it alone, so the count
     * carries over from one buffer to the next.
     */
    public int packetCount;

    public static UartManager getInstance() {
        return instance;
    }

    /**
     * Characteristic used to write to the device. Such characteristic should support either
     * {@link BluetoothGattCharacteristic#PROPERTY_WRITE} or
     * {@link BluetoothGattCharacteristic#PROPERTY_WRITE_NO_RESPONSE} property.
     */
    public BluetoothGattCharacteristic rxCharacteristic, txCharacteristic;
    /**
     * Payload being chunked out. Non-null means a send is under way or finished without a reset,
     * and sendData refuses new data while it is set.
     */
    public byte[] outgoingBuffer;
    /**
     * Command being served; its serial is checked against BleSerialRecorder to decide whether to
     * send it, and its getBaseRequest callback gets progress and finish events.
     */
    public BleCommand currentRequest;
    /**
     * Extra listeners notified of every progress and finish event after the current request's own
     * callback; null means there are none.
     */
    public List<OnDataSendCallBack> callbacks;
    public ConnectionListener connectionListener;
    /**
     * Filled lazily by getGattCallback so every call returns the same wrapper.
     */
    public BleManager<UartBleCallback>.BleCallbackWrapper gattCallback = null;

    public UartManager(Context context) {
        super(context);
        // Device events from BleManager arrive here: connection events pass to connectionListener
        // when one is set, and data events go to the request callbacks or BleDataReceiver.
        setGattCallbacks(new UartBleCallback() {

            @Override
            public void onDeviceConnecting(final BluetoothDevice device) {

                if (connectionListener != null) {
                    connectionListener.onDeviceConnecting(device);
                }
            }

            @Override
            public void onDeviceConnected(final BluetoothDevice device) {
                if (connectionListener != null) {
                    connectionListener.onDeviceConnected(device);
                }
            }

            @Override
            public void onDeviceDisconnecting(final BluetoothDevice device) {
                if (connectionListener != null) {
                    connectionListener.onDeviceDisconnecting(device);
                }
            }

            @Override
            public void onDeviceDisconnected(final BluetoothDevice device) {
                MyLogger.wulog().i("蓝牙连接失败");
                if (connectionListener != null) {
                    connectionListener.onDeviceDisconnected(device);
                }
            }

            @Override
            public void onRssiChanged(BluetoothDevice bluetoothDevice, int rssi) {

            }

            @Override
            public void onServicesDiscovered(final BluetoothDevice device, boolean servicesFound) {
                MyLogger.hlog().d("onServicesDiscovered:" + device.getAddress());
            }

            @Override
            public void onDeviceReady(final BluetoothDevice device) {
                // The queue is drained before the listener is told, so a request queued before the
                // connection starts sending at once.
                MyLogger.hlog().d();
                processNextRequest();
                if (connectionListener != null) {
                    connectionListener.onDeviceReady(device);
                }
            }

            @Override
            public void onPairingRequest(BluetoothDevice device) {

            }

            @Override
            public void onDataReceived(BluetoothDevice bluetoothDevice, String mac, int cmd) {

            }

            @Override
            public boolean isDeviceSupported(final BluetoothDevice device) {
                return false;
            }

            @Override
            public void onProgress(BluetoothDevice device, long progress, long total) {
                // The current request's own callback hears first, then each entry of callbacks in
                // list order, all with the address converted by StringUtil.convertToMac.
                if (currentRequest != null) {
                    OnDataSendCallBack onDataSendCallBack = currentRequest.getBaseRequest();
                    if (onDataSendCallBack != null) {
                        onDataSendCallBack.onProgress(StringUtil.convertToMac(device.getAddress()), progress, total);
                    }
                }
                if (callbacks != null) {
                    String address = StringUtil.convertToMac(device.getAddress());
                    for (int i = 0; i < callbacks.size(); i++) {
                        callbacks.get(i).onProgress(address, progress, total);
                    }
                }
            }

            @Override
            public void onDataReceived(final BluetoothDevice device, byte[] data) {
                try {
                    // Exceptions from BleDataReceiver are logged and swallowed, so a bad packet is
                    // not thrown back into the GATT callback.
                    BleDataReceiver.getInstance().receiveData(device.getAddress(), data);
                } catch (Exception e) {
                    MyLogger.hlog().e(e);
                }
            }

            @Override
            public void onSendFinished(BluetoothDevice device, byte[] data) {
                // Fires once per fully written buffer, not on the device's reply; outgoingBuffer
                // stays set afterwards, so sendData refuses new data until a reset clears it.
                if (currentRequest != null) {
                    OnDataSendCallBack onDataSendCallBack = currentRequest.getBaseRequest();
                    if (onDataSendCallBack != null) {
                        onDataSendCallBack.onFinish();
                    }
                }
                if (callbacks != null) {
                    for (int i = 0; i < callbacks.size(); i++) {
                        callbacks.get(i).onFinish();
                    }
                }
            }

            @Override
            public void onDeviceFound(BluetoothDevice device) {

            }

            @Override
            public void onDeviceUpdated(BluetoothDevice device) {

            }

            @Override
            public void onDeviceNotSupported(BluetoothDevice device) {
                if (connectionListener != null) {
                    connectionListener.onDeviceNotSupported(device);
                }
            }
        });
    }


    @Override
    public boolean shouldAutoConnect() {
        return true;
    }

    /**
     * Drops the buffer and the request; packetCount and the characteristics are kept.
     */
    private void clearState() {
        outgoingBuffer = null;
        sentCount = 0;
        currentRequest = null;
    }

    @Override
    public BleManager<UartBleCallback>.BleCallbackWrapper getGattCallback() {
        if (gattCallback == null) {
            gattCallback = new BleCallbackWrapper() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
                @Override
                public boolean isRequiredServiceSupported(
                        final BluetoothGatt gatt) {
                    // findUartService only fires the onUartServiceFound hook; the characteristics
                    // below come from the fixed serviceUuid whether or not that hook matched.
                    List<BluetoothGattService> uartServices = gatt.getServices();
                    findUartService(uartServices);

                    final BluetoothGattService service = gatt.getService(getServiceUuid());
                    if (service != null) {
                        rxCharacteristic = service.getCharacteristic(getRxCharUuid());
                        txCharacteristic = service.getCharacteristic(getTxCharUuid());
                    }
                int rxProperties = 0;
                if (rxCharacteristic != null) {
                    rxProperties = rxCharacteristic
                            .getProperties();
                }
                // Support requires both characteristics, plus rx accepting write with response or
                // write without response; for example, properties holding only
                // PROPERTY_WRITE_NO_RESPONSE (0x04) are enough.
                boolean writeRequest = (rxProperties & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0;
                boolean writeCommand = (rxProperties & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0;
                MyLogger.hlog().d("writeRequest:" + writeRequest + ",writeCommand:" + writeCommand);
                    return rxCharacteristic != null && txCharacteristic != null
                            && (writeRequest || writeCommand);
                }

                @Override
                public void onDeviceDisconnected() {
                    // Clearing the characteristics makes the next sendData try to recover them
                    // from bluetoothGatt; the listener gets a null device because this callback
                    // has none.
                    rxCharacteristic = null;
                    txCharacteristic = null;
                    clearState();
                    if (connectionListener != null) {
                        connectionListener.onDeviceDisconnected(null);
                    }
                }

                @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
                @Override
                public void onDataSent(final BluetoothGatt gatt,
                                          final BluetoothGattCharacteristic characteristic) {
                    // Read once into a local so the checks below work on one buffer even if the
                    // field is nulled meanwhile; a null buffer means the send was cancelled, so no
                    // further chunk is written.
                    byte[] outgoingBuffer = UartManager.this.outgoingBuffer;
                    if (outgoingBuffer == null) {
                        return;
                    }
                    // sentCount already includes the chunk just confirmed. For a 45-byte buffer,
                    // sendData writes bytes 0-19 (sentCount 20). This call reports 20/45 and
                    // writes 20-39, the next reports 40/45 and writes 40-44, and the last reports
                    // 45/45 and finishes.
                    deviceCallbacks.onProgress(gatt.getDevice(), sentCount, outgoingBuffer.length);
                    if (sentCount == outgoingBuffer.length) {
                        if (verboseLog)
                            MyLogger.hlog().d("\"" + HexFormatter.toHexString(outgoingBuffer) + "\" sent");
                        // Nothing is dequeued here, as the log says; the next command starts only
                        // on a later processNextRequest or resetAndProcess call.
                        deviceCallbacks.onSendFinished(gatt.getDevice(), outgoingBuffer);
                        MyLogger.hlog().i("等待该条命令返回再继续发送下一条命令");
                    } else {
                        // Send next part of the buffer
                        final int length = outgoingBuffer.length - sentCount;
                        // Limit the max packet length to 20 bytes.
                        final int packetLength = Math.min(length, 20);
                        // nextPacketCount post-increments, so the fifth follow-on chunk sees 5,
                        // resets the counter and sleeps pauseMillis first; the sleep blocks the
                        // thread delivering this callback.
                        nextPacketCount();
                        try {
                            // Pause briefly after every few packets
                            if (getPacketCount() > 4) {
                                setPacketCount(0);
                                MyLogger.hlog().d("休息" + pauseMillis + "ms");
                                Thread.sleep(pauseMillis);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The chunk is enqueued at the old sentCount offset before the count is
                        // advanced, so these two lines must stay in this order.
                        enqueue(Request.newWriteRequest(rxCharacteristic, outgoingBuffer, sentCount, packetLength));
                        sentCount += packetLength;
                    }
                }

                @Override
                public Deque<Request> initGatt(final BluetoothGatt gatt) {
                    // The only setup step is enabling notifications on tx, which is how replies
                    // reach onCharacteristicNotified.
                    final LinkedList<Request> requests = new LinkedList<>();
                    requests.add(Request.newEnableNotificationsRequest(txCharacteristic));
                    return requests;
                }

                /**
                 * Called when a new packet has been received.
                 * @param characteristic the characteristic from which the data were read.
                 */
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
                @Override
                public void onCharacteristicNotified(final BluetoothGatt gatt,
                                                        final BluetoothGattCharacteristic characteristic) {
                    MyLogger.hlog().d("\"" + HexFormatter.toHexString(characteristic) + "\" received");
                    // Forwarded through deviceCallbacks to onDataReceived above, which hands the
                    // bytes and the raw address to BleDataReceiver.
                    deviceCallbacks.onDataReceived(gatt.getDevice(), characteristic.getValue());
                }
            };
        }
        return gattCallback;
    }

    /**
     * Callback that can be used to manage the connection of the Bluetooth device.
     */
    public interface ConnectionListener {

        /**
         * Called when the device is ready and the communication may start.
         *
         * @param device the device that is ready.
         */
        void onDeviceReady(BluetoothDevice device);

        /*** Called when the device is connecting */
        void onDeviceConnecting(BluetoothDevice device);

        /*** Called when the device is disconnecting */
        void onDeviceDisconnecting(BluetoothDevice device);

        /**
         * Called when the device has been disconnected.
         *
         * @param device device that got disconnected, or null.
         */
        void onDeviceDisconnected(BluetoothDevice device);

        /**
         * Called when the connected device is not supported.
         *
         * @param device the device that got connected.
         */
        void onDeviceNotSupported(BluetoothDevice device);

        /*** Called when the device has been connected. */
        void onDeviceConnected(BluetoothDevice device);

    }

    /**
     * Only one listener is held: setting another replaces it, and null turns forwarding off.
     */
    public void setConnectionListener(ConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    /**
     * Empty hook that receives the UUID string of the first discovered service matched in
     * findUartService; a subclass can override it.
     */
    public void onUartServiceFound(String uuid) {

    }

    private void findUartService(List<BluetoothGattService> services) {
        if (services == null) {
            return;
        }
        for (BluetoothGattService service : services) {
            String uuid = service.getUuid().toString();
            // Matching is by substring of the lowercase string from UUID.toString, and the loop
            // stops at the first match, so at most one service is reported.
            if (uuid.contains("0000fff0") || uuid.contains("00001234")) {
                onUartServiceFound(uuid);
                break;
            }
        }
    }

    /**
     * Only a command whose serial matches the current one is cancelled. Nulling outgoingBuffer
     * makes onDataSent return at the next write confirmation, so the remaining chunks are not
     * written; the queue is not advanced here.
     */
    public void cancelRequest(BleCommand command) {
        MyLogger.hlog().d("当前发送数据为:" + currentRequest);
        MyLogger.hlog().d("要发送数据为:" + command);
        if (command != null && currentRequest != null && command.getSerial() == (currentRequest.getSerial())) {
            outgoingBuffer = null;
            sentCount = 0;
            currentRequest = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void sendData(byte[] data) {
        // With no rx characteristic, the service is looked up once more on the current
        // bluetoothGatt; if that still fails, the connection is dropped and the data is discarded.
        if (rxCharacteristic == null) {
            MyLogger.hlog().e("mRXCharacteristic is null");
            BluetoothGatt bluetoothGatt = this.bluetoothGatt;
            if (bluetoothGatt != null) {
                final BluetoothGattService service = bluetoothGatt.getService(serviceUuid);
                if (service != null) {
                    rxCharacteristic = service.getCharacteristic(rxCharUuid);
                    txCharacteristic = service.getCharacteristic(txCharUuid);
                }
            }
            if (rxCharacteristic == null) {
                MyLogger.hlog().e("mRXCharacteristic is still null");
                getInstance().disconnect();
                return;
            }
        }
        // A new payload starts only when no buffer is set; otherwise the data is dropped and the
        // pending buffer is logged. Only the first chunk, up to 20 bytes, is written here, and
        // onDataSent writes the rest.
        if (data != null && outgoingBuffer == null) {
            outgoingBuffer = data;
            sentCount = 0;
            final int length = data.length;
            final int packetLength = Math.min(length, 20);
            sentCount += packetLength;
            enqueue(Request.newWriteRequest(rxCharacteristic, data, 0, packetLength));
        } else {
            MyLogger.hlog().e("mOutgoingBuffer>>>" + HexFormatter.toHexString(outgoingBuffer));
        }
    }

    /**
     * Abandons the current request without resending it, then starts the next queued command.
     */
    public void resetAndProcess() {
        outgoingBuffer = null;
        currentRequest = null;
        sentCount = 0;
        processNextRequest();
    }

    /**
     * A current request that BleSerialRecorder still awaits is resent if its buffer was cleared,
     * or left alone if a buffer is still set; a request no longer awaited is dropped and the queue
     * is consulted.
     */
    public void processNextRequest() {
        if (currentRequest != null) {
            if (BleSerialRecorder.getInstance().isAwaitingReturn(currentRequest.getSerial())) {
                if (outgoingBuffer == null) {
                    MyLogger.hlog().d("当前的任务前面被暂停了，重新执行：" + currentRequest);
                    sendData(currentRequest.getPayload());
                } else {
                    MyLogger.hlog().d("抱歉，当前正在发送请求：" + currentRequest);
                }
                return;
            } else {
                MyLogger.hlog().i("当前任务已被丢弃:" + currentRequest);
                outgoingBuffer = null;
                currentRequest = null;
            }
        } else {
            MyLogger.hlog().i("处理下一个请求");
        }
        // Queued commands no longer awaited are skipped by recursion, one level per skipped entry;
        // an empty queue leaves all send state cleared.
        CommandQueue commandQueue = BleDataReceiver.getInstance().getCommandQueue();
        if (commandQueue.size() > 0) {
            currentRequest = commandQueue.poll();
            MyLogger.hlog().d("开始发送请求：" + currentRequest);
            if (currentRequest != null) {
                if (BleSerialRecorder.getInstance().isAwaitingReturn(currentRequest.getSerial())) {
                    sendData(currentRequest.getPayload());
                } else {
                    MyLogger.hlog().i("当前任务已被丢弃");
                    clearState();
                    processNextRequest();
                }
            } else {
                MyLogger.hlog().e("command is null");
            }
        } else {
            clearState();
            MyLogger.hlog().d("当前没有请求了");
        }
    }

    private void setPacketCount(int packetCount) {
        this.packetCount = packetCount;
    }

    private int getPacketCount() {
        return packetCount;
    }

    /**
     * Returns the value before the increment; the caller ignores it and reads packetCount
     * afterwards.
     */
    private int nextPacketCount() {
        return packetCount++;
    }

    /**
     * Static accessors for the UUID fields, used by service discovery.
     */
    public static UUID getServiceUuid() {
        return serviceUuid;
    }

    public static UUID getRxCharUuid() {
        return rxCharUuid;
    }

    public static UUID getTxCharUuid() {
        return txCharUuid;
    }
}
