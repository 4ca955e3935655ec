/*
 * Manages one Bluetooth LE peripheral. connect opens a GATT link, and the callback built in
 * initGattCallback schedules service discovery, resolves the configured service, write and notify
 * characteristics, and turns on notifications or indications; the listener then learns of the
 * connection through messageHandler. Outgoing payloads are copied into sourceData and sent by
 * sendSegmentedData in onePackageSize slices. Each accepted write arms a five-second
 * MSG_WRITE_TIME_OUT, onCharacteristicWrite sends the next slice while writeOffset is above zero,
 * and any incoming notification cancels the timeout. On timeout the handler resends the whole
 * payload in 20-byte slices, and after three resends it refreshes and disconnects. While enabled
 * is true, an unexpected disconnect or a failed connect schedules a new connect two seconds later;
 * release clears that flag before tearing the link down.
 */
package com.branoro.iot.sdk;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.branoro.iot.sdk.common.utils.Util;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * <p>
 * 发现services 通道 读写数据，通知义务
 * 写操作需要进行分段处理，写完成消息采用异步处理，接收到写成功的消息才进行下一轮写操作
 * </p>
 * 
 */

public abstract class BaseBleDevice {

    public static final String TAG = "BaseBleDevice";
    /**
     * 消息 最多连接
     */
    private final int MSG_MAX_RETRY = 1111;

    /**
     * 写操作超时
     */
    public static final int MSG_WRITE_TIME_OUT = 1112;

    /**
     * 连接成功
     */
    private final int MSG_CONNECT_OK = 1113;

    /**
     * Standard Client Characteristic Configuration descriptor UUID (0x2902).
     * handleServicesDiscovered writes the notification or indication enable value only to
     * descriptors with this UUID.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Cap for the resends in onCharacteristicWrite after a failed write. The check there is <=, so
     * retryWriteCount values 0 to 100 give up to 101 resends before the listener gets a false
     * flag.
     */
    private final int WRITE_RETRY_COUNT = 100;

    /**
     * While true, a disconnect or a failed connect schedules a reconnect. release sets it false
     * first, so its own teardown schedules none.
     */
    public boolean enabled = true;

    /**
     * 与服务器交互uuid
     */
    public UUID serviceUuid;
    /**
     * 写uuid
     */
    public UUID writeCharacteristicUuid;
    /**
     * 通知uuid
     */
    public UUID notifyCharacteristicUuid;
    /**
     * 当前写入的service uuid
     */
    public String serviceUuidString;
    /**
     * 当前写入的characteristic uuid
     */
    public String characteristicUuidString;

    /**
     * The three fields below are filled by handleServicesDiscovered and cleared by disconnect.
     * writeData and writeDataResetRetry send through writeCharacteristic, and
     * writeCharacteristicBytes returns early on a null characteristic, so those sends do nothing
     * until discovery has run.
     */
    public BluetoothGattService dataService = null;
    public BluetoothGattCharacteristic writeCharacteristic = null;
    public BluetoothGattCharacteristic notifyCharacteristic = null;
    /**
     * Characteristics used by writeToUuids and setupGattServices, keyed by the characteristic UUID
     * string. disconnect clears it, so each new connection looks them up again.
     */
    public Map<String, BluetoothGattCharacteristic> characteristicMap;
    public BleCallback listener;

    /**
     * connect saves context, the adapter and autoConnect so the reconnect runnables can call
     * connect again with the same arguments. release nulls context and the adapter.
     */
    public Context context;
    public BluetoothAdapter bluetoothAdapter;
    public String macAddress;

    /**
     * GATT client of the current attempt. connect sets it and closeGatt nulls it; most operations
     * return early while it is null.
     */
    public BluetoothGatt gatt;
    /**
     * 连接状态
     */
    public int connectionState = BluetoothGatt.STATE_DISCONNECTED;
    public BluetoothGattCallback gattCallback;
    public boolean autoConnect;
    /**
     * Counts failed-status connection callbacks. Retries continue while it is 3 or less, so four
     * reconnects are tried before the listener sees STATE_DISCONNECTED.
     */
    public int connectRetryCount = 0;
    /**
     * Number of write timeouts. From the third one on, needRequestMtu is cleared, so later
     * reconnects no longer ask for a 250-byte MTU.
     */
    public int writeTimeoutCount = 0;
    /**
     * Set by onCharacteristicWrite when a write succeeds while onePackageSize is above 20.
     */
    public boolean packetSizeReduced;
    public int retryWriteCount = 0;

    /**
     * Result of the last writeCharacteristic call, made either by the caller or by the retry
     * thread. onCharacteristicWrite treats a GATT_SUCCESS status as success only when this is also
     * true.
     */
    public boolean writeSucceeded;


    /**
     * 数据分包传输处理
     */
    public boolean useSegmentation;

    /**
     * When true, the write timeout stays armed after the write callback and only an incoming
     * notification cancels it, so the peripheral's reply acts as the acknowledgement. When false,
     * the write callback itself cancels the timeout.
     */
    public boolean writeAckEnabled = true;

    /**
     * Working copy of the payload being sent. sendSegmentedData slices it by writeOffset,
     * onCharacteristicWrite passes it back for the next slice, and the timeout handler resends it
     * from the start.
     */
    public byte[] sourceData;

    /**
     * 源数据
     */
    public byte[] data;

    /**
     * Index of the next byte to send. Zero means no segmented send is in progress, which is how
     * onCharacteristicWrite tells the last slice from a middle one.
     */
    public int writeOffset = 0;

    /**
     * Timeout resends of the current payload. The ResetRetry methods and setupGattServices zero
     * it. writeData and writeToUuids leave it as it is, and the timeout handler calls those two,
     * so its resends keep counting.
     */
    public int timeoutRetryCount;
    
    public boolean isEnabled() {
        return enabled;
    }
    
    /**
     * True from the connected callback until disconnect, which includes the time before services
     * are discovered.
     */
    public boolean isConnected() {
        return connectionState == BluetoothGatt.STATE_CONNECTED;
    }

    public boolean isWriteAckEnabled() {
        return writeAckEnabled;
    }

    public int getOnePackageSize() {
        return onePackageSize;
    }

    /**
     * 缓冲区大小
     */
    private static final int BUFFER_MAX_LEN = 1024;

    /**
     * 缓冲区
     */
    public byte[] buffer = new byte[BUFFER_MAX_LEN];

    /**
     * 缓冲区数据长度
     */
    public int bufferLength = 0;

    /**
     * 每包字节数
     */
    public int onePackageSize;


    /**
     * Built on each connection and dropped by disconnect and release. Keeping it in a field lets
     * onServicesDiscovered and disconnect remove it from the handler.
     */
    public Runnable discoverRunnable;

    /**
     * 是否需要请求高mtu
     */
    public boolean needRequestMtu = false;

    /**
     * 重连handler
     */
    public Handler reconnectHandler;

    /**
     * 处理handler消息
     */
    public Handler messageHandler = new Handler() {

        // The Handler is created without a Looper, so it runs on the looper of the thread that
        // builds the object, and that thread must have one. MSG_MAX_RETRY is the ten-second
        // discovery watchdog. MSG_CONNECT_OK passes the current state to the listener.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_MAX_RETRY:
                    resetConnection();
                    break;
                case MSG_WRITE_TIME_OUT:
                    SdkLogger.debug(TAG, "MSG_WRITE_TIME_OUT 超时断开重连" + msg.what + " onePackageSize:" + onePackageSize + "mTimeoutRetryWriteCount:"
                            + timeoutRetryCount);
                    // Counting example: with timeoutRetryCount at 0, 1 and 2, each timeout resends
                    // the whole payload. The fourth timeout finds the count at 3 and refreshes and
                    // disconnects instead.
                    writeTimeoutCount++;
                    if (writeTimeoutCount >= 3) { //连续写失败则进行20字节的重发
                        needRequestMtu = false;
                    }
                    if (timeoutRetryCount > 2) {
                        refreshAndDisconnect();
                    }else{
                        // Resends fall back to 20-byte slices, the size set by connect before any
                        // MTU change.
                        if (onePackageSize > 20) {
                            onePackageSize = 20;
                        }
                        // Empty UUID strings mean the last send went through writeCharacteristic;
                        // otherwise the resend goes to the same service and characteristic. Both
                        // paths restart writeOffset at zero and leave timeoutRetryCount counting.
                        if (TextUtils.isEmpty(serviceUuidString) || TextUtils.isEmpty(characteristicUuidString)) {
                            writeData(sourceData);
                        } else {
                            writeToUuids(serviceUuidString, characteristicUuidString, sourceData, useSegmentation);
                        }
                        timeoutRetryCount++;
                    }
                   
                    break;
                case MSG_CONNECT_OK:
                    if (listener != null) {
                        listener.onGattEvent(gatt, BluetoothGatt.GATT_SUCCESS, connectionState);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Guards connect against overlapping attempts. It is set by connect and cleared at the start
     * of every onConnectionStateChange.
     */
    public boolean connecting;

    /**
     * @param macAddress  蓝牙MAC地址
     * @param serviceUid  服务uuid
     * @param writeUuid   写uuid
     * @param notifyUuid  notiy uuid
     * @param listener    通讯回调监听器
     */
    public BaseBleDevice(String macAddress, String serviceUid, String writeUuid, String notifyUuid,
                  BleCallback listener) {
        // Empty or null UUID strings leave the matching field null, which makes
        // handleServicesDiscovered skip that lookup. A malformed non-empty string makes
        // UUID.fromString throw. reconnectHandler is created on the constructing thread and bound
        // to its Looper.
        this.listener = listener; // 事件回调
        this.macAddress = macAddress; // 设备mac地址
        this.useSegmentation = true;
        this.writeAckEnabled = true;
        this.characteristicMap = new HashMap<String, BluetoothGattCharacteristic>();

        if (!TextUtils.isEmpty(serviceUid)) {
            this.serviceUuid = UUID.fromString(serviceUid);
        }
        if (!TextUtils.isEmpty(writeUuid)) {
            this.writeCharacteristicUuid = UUID.fromString(writeUuid);
        }
        if (!TextUtils.isEmpty(notifyUuid)) {
            this.notifyCharacteristicUuid = UUID.fromString(notifyUuid);
        }
        reconnectHandler = new Handler();
        initGattCallback();
    }

    /**
     * 发送消息
     *
     */

    public synchronized void writeDataResetRetry(byte[] data) {
        // Starts a new caller-initiated send. A pending timeout is dropped, the timeout retry
        // count goes back to zero, and the UUID strings are cleared so any timeout resend goes
        // through writeCharacteristic. this.data keeps a copy for the completion report.
        if (data == null) {
            return;
        }
        if (messageHandler != null && messageHandler.hasMessages(MSG_WRITE_TIME_OUT)) {
            messageHandler.removeMessages(MSG_WRITE_TIME_OUT);
        }
        timeoutRetryCount = 0;
        writeOffset = 0;
        useSegmentation = true;
        serviceUuidString = null;
        characteristicUuidString = null;
        this.data = new byte[data.length];
        System.arraycopy(data, 0, this.data, 0, data.length);
        sendSegmentedData(writeCharacteristic, data, useSegmentation);

    }
    /**
     * 发送消息
     *
     * @param data 消息内容
     */

    public final synchronized void writeData(byte[] data) {
        // Same steps as writeDataResetRetry, except that timeoutRetryCount is kept. The timeout
        // handler calls this method, so its resends keep counting toward the disconnect limit.
        if (data == null) {
            return;
        }
        if (messageHandler != null && messageHandler.hasMessages(MSG_WRITE_TIME_OUT)) {
            messageHandler.removeMessages(MSG_WRITE_TIME_OUT);
        }
        writeOffset = 0;
        useSegmentation = true;
        serviceUuidString = null;
        characteristicUuidString = null;
        this.data = new byte[data.length];
        System.arraycopy(data, 0, this.data, 0, data.length);
        sendSegmentedData(writeCharacteristic, data, useSegmentation);
    }

    /**
     * 读取通知消息
     */
    public synchronized void readNotifyCharacteristic() {
        // The value arrives in onCharacteristicRead and reaches the listener through
        // notifyDataReceived. Before discovery, or without a connection, the call does nothing.
        readCharacteristic(notifyCharacteristic);
    }


    /**
     * Invokes BluetoothGatt's non-public refresh method through reflection to drop the cached
     * service table, so the next connection discovers services again. Callers run it before
     * closeGatt nulls gatt, and any reflection failure is only logged.
     */
    public final void refreshGatt() {
        Method localMethod;
        boolean refreshStatus = false;
        SdkLogger.info(TAG, "refreshGatt");
        if (gatt == null) {
            return;
        }
        try {
            localMethod = gatt.getClass().getMethod("refresh", new Class[0]);
            if (localMethod != null) {
                Object invoke = localMethod.invoke(gatt);
                refreshStatus = (Boolean) invoke;
                SdkLogger.info(TAG, " refreshGatt: " + refreshStatus);
            }
        } catch (Exception e) {
            SdkLogger.error(TAG, "refreshGatt failed");
        }

    }

    /**
     * Order matters. enabled goes false before disconnect so no reconnect is scheduled, closeGatt
     * then closes the link, and the handler messages, pending reconnects and the listener are
     * cleared so no queued timeout, discovery step or reconnect runs afterwards.
     */
    public void release() {
        SdkLogger.debug("xxxxrelease");
        this.enabled = false;
        disconnect();
        closeGatt();
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
        messageHandler = null;
        discoverRunnable = null;
        context = null;
        bluetoothAdapter = null;
        releaseReconnectHandler();
        this.listener = null;
    }

    /**
     * 连接 将后续操作添加到消息队列
     *
     * @param context
     * @param bluetoothAdapter BluetoothAdapter
     */
    public synchronized BluetoothGatt connect(Context context, BluetoothAdapter bluetoothAdapter, boolean autoConnect, boolean reqMtu) {
        
        // Returns null and does nothing while another attempt is pending. Each attempt resets
        // onePackageSize to 20, and reqMtu decides whether the connected callback asks for a
        // larger MTU. On Android 6.0 and later, LE-only and dual-mode devices use the LE transport
        // and all others use automatic transport; older versions take no transport argument.
        SdkLogger.debug(TAG, "connect mMac:" + macAddress + "  connectting:" + connecting + " needRequestMTU:" + reqMtu);
        if (connecting) {
            return null;
        }
        connecting = true;
        this.context = context;
        this.autoConnect = autoConnect;
        this.bluetoothAdapter = bluetoothAdapter;

        final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(macAddress);
        onePackageSize = 20;
        needRequestMtu = reqMtu;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int transportMode;
            if (device.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
                transportMode = BluetoothDevice.TRANSPORT_LE;
                gatt = device.connectGatt(context,autoConnect, gattCallback, transportMode);
            } else if(device.getType() == BluetoothDevice.DEVICE_TYPE_DUAL){
                transportMode = BluetoothDevice.TRANSPORT_LE;
                gatt = device.connectGatt(context,autoConnect, gattCallback, transportMode);
            }else{
                gatt = device.connectGatt(context, autoConnect, gattCallback, BluetoothDevice.TRANSPORT_AUTO);
            }
        } else {
            gatt = device.connectGatt(context, autoConnect, gattCallback);
        }

        return gatt;

    }

    /**
     * Builds the one callback used by every connectGatt call of this object. Delayed work, such as
     * discovery retries, the connect report and RSSI polling, is posted to messageHandler. The
     * method ends by resetting onePackageSize to 20.
     */
    public final void initGattCallback() {
        gattCallback = new BluetoothGattCallback() {

            // A notification from any characteristic cancels the pending write timeout and so
            // serves as the acknowledgement of the last write. The first byte is read only for the
            // log.
            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                super.onCharacteristicChanged(gatt, characteristic);
                if (messageHandler != null && messageHandler.hasMessages(MSG_WRITE_TIME_OUT)) {
                    messageHandler.removeMessages(MSG_WRITE_TIME_OUT);
                }
                int format = BluetoothGattCharacteristic.FORMAT_UINT8;
                int type = characteristic.getIntValue(format, 0);
                byte[] data = characteristic.getValue();

                SdkLogger.info(TAG, "onCharacteristicChanged type:" + type + " value:" + Util.bytesToHexString(data) + " uuid:" + characteristic.getUuid());
                notifyDataReceived(characteristic.getUuid().toString(), data);

            }

            // Only successful reads reach the listener; failed reads are only logged.
            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicRead(gatt, characteristic, status);
                SdkLogger.info(TAG, "onCharacteristicRead status:" + status);

                int format = BluetoothGattCharacteristic.FORMAT_UINT8;
                int type = characteristic.getIntValue(format, 0);
                if (BluetoothGatt.GATT_SUCCESS == status) {
                    byte[] data = characteristic.getValue();
                    SdkLogger.info(TAG, "onCharacteristicRead type:" + type + " value:" + Util.bytesToHexString(data) + " uuid:" + characteristic.getUuid());
                    notifyDataReceived(characteristic.getUuid().toString(), data);
                }
            }

            // Drives segmented sends. On success with writeOffset above zero it sends the next
            // slice of sourceData, and at zero it reports completion with the saved data copy and
            // true. On failure it rewrites the characteristic's current value and counts in
            // retryWriteCount until the cap is passed, then reports false. Exceptions are printed
            // and not rethrown.
            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicWrite(gatt, characteristic, status);

                try {
                    byte[] data = characteristic.getValue();
                    if (status == BluetoothGatt.GATT_SUCCESS && writeSucceeded) {
                        if (!isWriteAckEnabled() && messageHandler.hasMessages(MSG_WRITE_TIME_OUT)) {
                            messageHandler.removeMessages(MSG_WRITE_TIME_OUT); //不等待ack回复时，取消写超时
                        }
                        if (onePackageSize > 20) {
                            packetSizeReduced = true;
                        }
                        SdkLogger.info(TAG, "onCharacteristicWrite success data:" + Util.bytesToHexString(data) + " uuid:" + characteristic.getUuid() + " writelen:" + writeOffset);
                        // 分包发送未结束
                        if (writeOffset > 0) {
                            // Example with 50 bytes and 20-byte slices: the first call sends bytes
                            // 0–19 and leaves the offset at 20. This branch then sends bytes 20–39
                            // (offset 40) and bytes 40–49 (offset back to 0), so the next callback
                            // reports completion.
                            sendSegmentedData(characteristic, sourceData, useSegmentation);
                        } else {
                            listener.onDataWithFlag(characteristic.getUuid().toString(), BaseBleDevice.this.data, true);
                        }

                    } else {
                        SdkLogger.info(TAG, "onCharacteristicWrite failed status:" + status + " mWriteInitSuccess=" + writeSucceeded + "data:" + Util.bytesToHexString(data) + " uuid:" + characteristic.getUuid());
                        SdkLogger.debug(TAG, "retryWrite count = " + retryWriteCount);
                        if (retryWriteCount <= WRITE_RETRY_COUNT) {
                            SdkLogger.debug(TAG, "retryWrite count = " + retryWriteCount);
                            writeCharacteristicBytes(characteristic, data);
                            retryWriteCount++;
                        } else {
                            listener.onDataWithFlag(characteristic.getUuid().toString(), data, false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            // The status picks the branch. GATT_SUCCESS handles the new state; any other status is
            // a failed connect that is retried. A repeated connected callback is ignored by the
            // connectionState check.
            @SuppressLint("NewApi")
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                super.onConnectionStateChange(gatt, status, newState);
                SdkLogger.info(TAG, "连接" + status + "\\" + newState + "\\");
                connecting = false;
                boolean reconnected = false;
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    if (newState == BluetoothGatt.STATE_CONNECTED) {
                        SdkLogger.info(TAG, "连接");
                        if (connectionState == newState) {
                            return;
                        }

                        // The MTU request is answered asynchronously. onMtuChanged later sets
                        // onePackageSize, so writes made before that use 20-byte slices.
                        if (needRequestMtu && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            SdkLogger.info(TAG, "requestMtu :" + gatt.requestMtu(250));
                        }
                        // 加入消息队列
                        connectionState = newState;
                        // The runnable calls discoverServices every 500 ms while the call is
                        // accepted and servicesDiscovered is false. onServicesDiscovered and
                        // disconnect remove it from the handler.
                        if (discoverRunnable == null) {
                            discoverRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    if (!servicesDiscovered) {
                                        if (gatt.discoverServices()) {
                                            if (messageHandler != null) {
                                                SdkLogger.info(TAG, "discoverServices success");
                                                messageHandler.postDelayed(discoverRunnable, 500);
                                            }
                                        }
                                    }
                                }
                            };
                        }
                        // MSG_MAX_RETRY is a ten-second watchdog. If onServicesDiscovered has not
                        // removed it by then, the handler refreshes the cache and disconnects.
                        if (messageHandler != null) {
                            messageHandler.postDelayed(discoverRunnable, 500);
                            messageHandler.sendEmptyMessageDelayed(MSG_MAX_RETRY, 10 * 1000);
                        }

                        return;
                    } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                        // 断开连接
                        SdkLogger.info(TAG, "断开连接" + status);
                        // closeGatt runs before disconnect and nulls gatt, so here disconnect only
                        // resets fields and handler messages and does not call gatt.disconnect.
                        refreshGatt();
                        closeGatt();
                        disconnect();

                        // While enabled, a reconnect runs two seconds later. Marking the event as
                        // reconnected keeps the listener from hearing of this disconnect.
                        if (isEnabled()) {
                            reconnected = true;
                            if (reconnectHandler != null) {
                                reconnectHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        connect(context, bluetoothAdapter, autoConnect, needRequestMtu);
                                    }
                                }, 2000);
                            } else {
                                connect(context, bluetoothAdapter, autoConnect, needRequestMtu);
                            }
                        }

                    } else if (newState == BluetoothGatt.STATE_CONNECTING) {
                        SdkLogger.info(TAG, "连接中");
                    } else if (newState == BluetoothGatt.STATE_DISCONNECTING) {
                        SdkLogger.info(TAG, "断开连接中");
                    }

                    // A disconnect reaches the listener only when no reconnect was scheduled, that
                    // is after release or setEnabled(false). The connecting and disconnecting
                    // states fall through with no effect.
                    if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothGatt.STATE_DISCONNECTED && !reconnected) {
                        connectionState = newState;
                        if (listener != null && newState != BluetoothGatt.STATE_CONNECTED && !reconnected) {
                            listener.onGattEvent(gatt, status, newState);
                        }
                    }
                } else { // 连接失败 如果断开 开始进行重新连接
                    // While connectRetryCount is 0 to 3 and the object is enabled, the link is
                    // torn down and retried two seconds later, four attempts in all. Once the
                    // count passes 3, or when disabled, the listener gets the failure status with
                    // STATE_DISCONNECTED.
                    SdkLogger.debug(TAG, "retry count = " + connectRetryCount);
                    // 判断是否超过连续重连最大次数
                    if (connectRetryCount <= 3 && isEnabled()) { //连接超过3次则断开
                        refreshGatt();
                        disconnect();
                        closeGatt();

                        if (reconnectHandler != null) {
                            reconnectHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    connect(context, bluetoothAdapter, autoConnect, needRequestMtu);
                                }
                            }, 2000);
                        } else {
                            connect(context, bluetoothAdapter, autoConnect, needRequestMtu);
                        }
                        connectRetryCount++;
                    } else {
                        refreshGatt();
                        disconnect();
                        closeGatt();
                        if (listener != null) {
                            listener.onGattEvent(gatt, status, BluetoothGatt.STATE_DISCONNECTED);
                        }
                    }

                }

            }

            @Override
            public void onDescriptorRead(BluetoothGatt gatt,
                                         BluetoothGattDescriptor descriptor, int status) {
                super.onDescriptorRead(gatt, descriptor, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt,
                                          BluetoothGattDescriptor descriptor, int status) {
                super.onDescriptorWrite(gatt, descriptor, status);
            }

            // A failed MTU exchange leaves onePackageSize as it was. The default MTU of 23 would
            // give 23 - 3 = 20 bytes.
            @Override
            public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
                super.onMtuChanged(gatt, mtu, status);
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    SdkLogger.info(TAG, "The mut is:" + mtu);
                    // Values above 30 are cut by 10 to leave room for protocol overhead, so an MTU
                    // of 250 gives 240-byte packets. An MTU of 30 or less only loses the 3-byte ATT header.
                    if (mtu > 30) {
                        mtu = mtu - 10;
                    } else {
                        mtu = mtu - 3;
                    }
                    onePackageSize = mtu;
                }
            }

            // A polling loop started by onServicesDiscovered. Each reading goes to
            // listener.onState and, while connected, another read runs 200 ms later. With no
            // listener the loop stops after the first reading, and disconnect stops it by clearing
            // the handler.
            @Override
            public void onReadRemoteRssi(BluetoothGatt gatt, final int rssi, int status) {
                super.onReadRemoteRssi(gatt, rssi, status);
                if (listener != null) {
                    listener.onState(rssi);
                    if (connectionState == BluetoothGatt.STATE_CONNECTED) {
                        // 连接状态下定时读取rssi
                        messageHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (connectionState == BluetoothGatt.STATE_CONNECTED && BaseBleDevice.this.gatt != null) {
                                    BaseBleDevice.this.gatt.readRemoteRssi();
                                }
                            }
                        }, 200);
                    }

                }
            }

            @Override
            public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
                super.onReliableWriteCompleted(gatt, status);
            }

            // Cancels the discovery watchdog and the retry runnable first, then ignores repeated
            // callbacks through servicesDiscovered, which disconnect resets. A failed discovery
            // refreshes the cache and disconnects.
            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                super.onServicesDiscovered(gatt, status);
                if (messageHandler != null) {
                    if (messageHandler.hasMessages(MSG_MAX_RETRY)) {
                        messageHandler.removeMessages(MSG_MAX_RETRY);
                    }
                    messageHandler.removeCallbacks(discoverRunnable);
                }
                if (servicesDiscovered) {
                    return;
                }
                if (gatt != null) {
                    // 设备服务发现完成 将读取Rssi重新加入消息队列
                    gatt.readRemoteRssi();
                }

                servicesDiscovered = true;

                if (status == BluetoothGatt.GATT_SUCCESS) {
                    SdkLogger.info(TAG, "onServicesDiscovered status:" + status);
                    onServicesReady(gatt);
                } else {
                    resetConnectionLocked();
                }

            }
        };
        onePackageSize = 20;

    }

    /**
     * Set once per connection in onServicesDiscovered and cleared by disconnect. It stops the
     * discovery runnable and drops duplicate discovery callbacks.
     */
    public boolean servicesDiscovered;

    /**
     * 刷新gatt的内部cache，并断开连接
     */
    public final synchronized void refreshAndDisconnect() {
        // The refresh must come before disconnect, while gatt is still set. disconnect does not
        // close gatt, so the platform can still deliver the disconnect callback that decides
        // whether to reconnect.
        refreshGatt();
        disconnect();
    }

    /**
     * 重置连接
     */
    public final synchronized void resetConnectionLocked() {
        // Same steps as refreshAndDisconnect; onServicesDiscovered calls it when service discovery
        // fails.
        refreshGatt();
        disconnect();
    }

    /**
     * Unsynchronized form of the same steps. It is called from the MSG_MAX_RETRY handler and from
     * the write retry thread once its attempts run out.
     */
    public void resetConnection() {
        refreshGatt();
        disconnect();
    }

    /**
     * 断开连接 将后续操作添加到消息队列
     */
    public synchronized void disconnect() {
        // Resets all per-connection state whatever the current state. gatt.disconnect is called
        // only when the state is not already disconnected. The cached service and characteristics
        // are dropped, and every pending message and runnable on messageHandler is removed,
        // including write timeouts and a queued MSG_CONNECT_OK. gatt itself stays open until
        // closeGatt.
        SdkLogger.info(TAG, "disconnect");
        servicesDiscovered = false;
        if (gatt != null && connectionState != BluetoothGatt.STATE_DISCONNECTED) {
            gatt.disconnect();
        }
        writeOffset = 0;
        connectionState = BluetoothGatt.STATE_DISCONNECTED;
        characteristicMap.clear();
        dataService = null;
        notifyCharacteristic = null;
        writeCharacteristic = null;

        // 从消息队列中移除
        if (messageHandler != null) {
            // 超过最大连接次数
            if (messageHandler.hasMessages(MSG_MAX_RETRY)) {
                messageHandler.removeMessages(MSG_MAX_RETRY);
            }
            if (messageHandler.hasMessages(MSG_WRITE_TIME_OUT)) {
                messageHandler.removeMessages(MSG_WRITE_TIME_OUT);
            }
            messageHandler.removeCallbacks(discoverRunnable);
            messageHandler.removeCallbacksAndMessages(null); //移除所有消息
        }
        discoverRunnable = null;
    }


    /**
     * 关闭连接
     */
    public final synchronized void closeGatt() {
        // A closed client cannot be reused, so gatt is nulled. Methods that check gatt for null
        // then return early until connect creates a new one.
        if (gatt != null) {
            SdkLogger.info(TAG, "close gatt");
            gatt.close();
            gatt = null;
        }
    }

    /**
     * 释放重连handler
     */
    public final void releaseReconnectHandler() {
        // Removing all callbacks cancels any reconnect that the connection callback posted two
        // seconds ahead. With the field null, later reconnects in that callback call connect
        // directly.
        if (reconnectHandler != null) {
            reconnectHandler.removeCallbacks(discoverRunnable);
            reconnectHandler.removeCallbacksAndMessages(null);
        }
        reconnectHandler = null;
    }

    /**
     * 获取数据服务、写和通知characteristic，并开启通知
     */
    public void handleServicesDiscovered(BluetoothGatt gatt) {
        // Does nothing without a service UUID or when the service is absent. For the notify
        // characteristic it writes the enable value to the client configuration descriptor on the
        // peripheral, and it also turns on local delivery with setCharacteristicNotification.
        if (serviceUuid != null) {
            dataService = gatt.getService(serviceUuid);
            if (dataService != null) {
                List<BluetoothGattCharacteristic> gattCharacteristics = dataService.getCharacteristics();
                if (writeCharacteristicUuid != null) {
                    writeCharacteristic = dataService.getCharacteristic(writeCharacteristicUuid);
                }
                if (notifyCharacteristicUuid != null) {
                    notifyCharacteristic = dataService.getCharacteristic(notifyCharacteristicUuid);
                    if (notifyCharacteristic != null) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            notifyCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                        }
                        SdkLogger.debug(TAG, "setCharacteristicNotification success");
                        List<BluetoothGattDescriptor> descriptors = notifyCharacteristic.getDescriptors();
                        for (int j = 0; j < descriptors.size(); j++) {
                            BluetoothGattDescriptor descriptor = descriptors.get(j);
                            if (!CLIENT_CHARACTERISTIC_CONFIG.equals(descriptor.getUuid())) {
                                continue;
                            }
                            // If the characteristic has no NOTIFY property, indications are
                            // enabled instead. Only the client configuration descriptor gets this
                            // value.
                            boolean setDescriptorNotificationSuc = (notifyCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0 ? descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE) : descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            gatt.writeDescriptor(descriptor);
                            SdkLogger.debug(TAG, "setDescriptorNotification " + setDescriptorNotificationSuc);
                        }
                        gatt.setCharacteristicNotification(notifyCharacteristic, true);
                    }
                }

            } else {
                SdkLogger.error(TAG, "onServicesDiscovered mDataGattServer == null");
            }
        }
    }

    /**
     * 服务发现完成后初始化characteristic，并通知连接成功
     */
    public void onServicesReady(BluetoothGatt gatt) {
        // MSG_CONNECT_OK is handled on messageHandler, so the listener hears of the connection
        // after the characteristics are set up, and on the handler's thread.
        handleServicesDiscovered(gatt);
        messageHandler.sendEmptyMessage(MSG_CONNECT_OK);
    }

    /**
     * 将收到的数据回调给监听器
     */
    public synchronized void notifyDataReceived(String uuid, byte[] data) {
        // Null or empty values are dropped. The listener gets the received value as it came.
        if (data != null && data.length != 0) {
            if (listener != null) {
                listener.onData(uuid, data);
            }

        }
    }

    /**
     * 读取characteristic
     *
     * @param bleCharacteristic characteristic
     */
    public final synchronized void readCharacteristic(BluetoothGattCharacteristic bleCharacteristic) {
        // A null gatt or characteristic makes this a no-op. The value comes back asynchronously
        // through onCharacteristicRead.
        if (gatt == null || bleCharacteristic == null) {
            return;
        }
        gatt.readCharacteristic(bleCharacteristic);
    }

    /**
     * 根据uuid 获取指定的Characteristic
     *
     * @param serviceUuid        service uuid
     * @param characteristicUuid characteristic uuid
     */
    public synchronized void readCharacteristicByUuid(String serviceUuid, String characteristicUuid) {
        // Turns on local notification delivery before the read, so later changes also reach
        // notifyDataReceived. An unknown service or characteristic returns without a read, and
        // malformed UUID strings make UUID.fromString throw.
        BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
        if (service == null) {
            return;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(characteristicUuid));
        if (characteristic != null) {
            gatt.setCharacteristicNotification(characteristic, true); //开启notify
            readCharacteristic(characteristic);
        }
    }

    /**
     * Clearing the flag stops automatic reconnects after the next disconnect or failed connect. It
     * does not disconnect by itself.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setWriteAckEnabled(boolean writeAckEnabled) {
        this.writeAckEnabled = writeAckEnabled;
    }


    /**
     * 指定services 和 characteristic 发送数据
     *
     * @param serviceUuid        service uuid
     * @param characteristicUuid Characteristic Uuid
     * @param data               write data
     * @param needHandlerMessage true：分包发送；false：整包发送
     */
    public final synchronized void writeToUuids(String serviceUuid, String characteristicUuid, byte[] data, boolean needHandlerMessage) {
        // Records the UUID strings so a write timeout resends on the same characteristic. A
        // characteristic already in characteristicMap is written straight away. On first use the
        // service is looked up, local notifications are enabled, the data copy and segmentation
        // flag are saved, and the characteristic is cached. An unknown service or characteristic
        // sends nothing.
        if (data == null) {
            return;
        }
        if (gatt == null) {
            return;
        }
        if (messageHandler != null && messageHandler.hasMessages(MSG_WRITE_TIME_OUT)) {
            messageHandler.removeMessages(MSG_WRITE_TIME_OUT);
        }
        this.serviceUuidString = serviceUuid;
        this.characteristicUuidString = characteristicUuid;
        writeOffset = 0;
        BluetoothGattCharacteristic characteristic = null;
        if (characteristicMap.get(characteristicUuid) != null) {
            characteristic = characteristicMap.get(characteristicUuid);
            sendSegmentedData(characteristic, data, needHandlerMessage);
        } else {
            BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
            if (service == null) {
                return;
            }
            characteristic = service.getCharacteristic(UUID.fromString(characteristicUuid));
            if (characteristic != null) {
                this.useSegmentation = needHandlerMessage;
                gatt.setCharacteristicNotification(characteristic, true); //开启notify
                this.data = new byte[data.length];
                System.arraycopy(data, 0, this.data, 0, data.length);
                characteristicMap.put(characteristicUuid, characteristic);
                sendSegmentedData(characteristic, data, needHandlerMessage);
            }
        }
    }

    /**
     * 指定services 和 characteristic 发送数据
     *
     * @param serviceUuid        service uuid
     * @param characteristicUuid Characteristic Uuid
     * @param data               write data
     * @param needHandlerMessage true：分包发送；false：整包发送
     */
    public synchronized void writeToUuidsResetRetry(String serviceUuid, String characteristicUuid, byte[] data, boolean needHandlerMessage) {
        // Same steps as writeToUuids but zeroes timeoutRetryCount, so a fresh send starts with
        // three timeout resends available.
        if (data == null) {
            return;
        }
        if (gatt == null) {
            return;
        }
        if (messageHandler != null && messageHandler.hasMessages(MSG_WRITE_TIME_OUT)) {
            messageHandler.removeMessages(MSG_WRITE_TIME_OUT);
        }
        this.serviceUuidString = serviceUuid;
        this.characteristicUuidString = characteristicUuid;
        writeOffset = 0;
        timeoutRetryCount = 0;
        BluetoothGattCharacteristic characteristic = null;
        if (characteristicMap.get(characteristicUuid) != null) {
            characteristic = characteristicMap.get(characteristicUuid);
            sendSegmentedData(characteristic, data, needHandlerMessage);
        } else {
            BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
            if (service == null) {
                return;
            }
            characteristic = service.getCharacteristic(UUID.fromString(characteristicUuid));
            if (characteristic != null) {
                this.useSegmentation = needHandlerMessage;
                gatt.setCharacteristicNotification(characteristic, true); //开启notify
                this.data = new byte[data.length];
                System.arraycopy(data, 0, this.data, 0, data.length);
                characteristicMap.put(characteristicUuid, characteristic);
                sendSegmentedData(characteristic, data, needHandlerMessage);
            }
        }
    }


    /**
     * 指定services 和 characteristic 发送数据
     *
     * @param service        service
     * @param characteristic Characteristic
     * @param data           write data
     * @param needHandlerMessage true：分包发送；false：整包发送
     */
    public synchronized void setupGattServices(BluetoothGattService service, BluetoothGattCharacteristic characteristic, byte[] data, boolean needHandlerMessage) {
        // Writes to a characteristic the caller already holds. It caches the characteristic under
        // its UUID string and records both UUID strings so timeout resends go through
        // writeToUuids. useSegmentation and data keep the values the previous send set.
        if (data == null) {
            return;
        }
        if (gatt == null) {
            return;
        }
        if (messageHandler != null && messageHandler.hasMessages(MSG_WRITE_TIME_OUT)) {
            messageHandler.removeMessages(MSG_WRITE_TIME_OUT);
        }
        this.serviceUuidString = service.getUuid().toString();
        this.characteristicUuidString = characteristic.getUuid().toString();
        writeOffset = 0;
        timeoutRetryCount = 0;
        characteristicMap.put(characteristicUuidString, characteristic);
        sendSegmentedData(characteristic, data, needHandlerMessage);
    }

    /**
     * @param characteristic       characteristic
     * @param data                 写入的数据
     * @param userMessageArbitrate 是否按onePackageSize分包发送
     */
    public final synchronized void sendSegmentedData(BluetoothGattCharacteristic characteristic, byte[] data, boolean userMessageArbitrate) {

        // Sends one slice per call, starting at writeOffset. With segmentation on, a remainder
        // longer than onePackageSize sends exactly that many bytes and advances the offset;
        // otherwise the remainder goes out and writeOffset returns to zero. Example with 40 bytes
        // and a size of 20: bytes 0–19 move the offset to 20, and the second call sends bytes
        // 20–39 because 20 is not above 20.
        SdkLogger.info(TAG, "source data object " + data);

        if (data == null) {
            return;
        }
        if (messageHandler != null && messageHandler.hasMessages(MSG_WRITE_TIME_OUT)) {
            messageHandler.removeMessages(MSG_WRITE_TIME_OUT);
        }

        SdkLogger.info(TAG, "source data " + Util.bytesToHexString(data) + " data.length:" + data.length);
        // When the caller passes sourceData itself, as the next-slice and timeout paths do, the
        // array is copied onto itself and not reallocated.
        if (data != this.sourceData) {
            this.sourceData = new byte[data.length];
        }
        System.arraycopy(data, 0, sourceData, 0, data.length);
        int totalLength = sourceData.length;
        int remainLength = totalLength - writeOffset;
        if (userMessageArbitrate) {
            // 如果分包
            if (remainLength > onePackageSize) {
                byte[] sendData = Arrays.copyOfRange(sourceData, writeOffset, writeOffset + onePackageSize);
                writeOffset += onePackageSize;
                writeCharacteristicBytes(characteristic, sendData);
            } else { // 不需要分包处理数据
                byte[] sendData = Arrays.copyOfRange(sourceData, writeOffset, sourceData.length);
                writeOffset = 0;
                writeCharacteristicBytes(characteristic, sendData);
            }

        } else {
            byte[] sendData = Arrays.copyOfRange(sourceData, writeOffset, sourceData.length);
            writeOffset = 0;
            writeCharacteristicBytes(characteristic, sendData);
        }

    }

    /**
     * 写入一包数据，写失败时在后台线程重试
     *
     * @param data 二进制数据
     */
    public final synchronized void writeCharacteristicBytes(BluetoothGattCharacteristic writeCharacteristic, byte[] data) {
        // An accepted write arms the five-second timeout. A refused write hands over to a new
        // thread that retries every 200 ms for up to 30 attempts, about six seconds. If every
        // attempt fails, or gatt becomes null first, the connection is refreshed and disconnected.
        if (gatt == null || writeCharacteristic == null || data == null) {
            return;
        }
        SdkLogger.info(TAG, "writeData len:" + data.length + " data:" + Util.bytesToHexString(data));
        writeCharacteristic.setValue(data);

        writeSucceeded = gatt.writeCharacteristic(writeCharacteristic); //
        if (!writeSucceeded) {
            SdkLogger.errorObject(TAG, "Data segemtn Send failed，The data:", data);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int count = 0;
                    do {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // count rises only when an attempt is made, and the loop ends as soon as
                        // gatt is null.
                        if (gatt != null && writeCharacteristic != null) {
                            writeSucceeded = gatt.writeCharacteristic(writeCharacteristic);
                            SdkLogger.errorObject(TAG, "Data segemtn Send ，count:" + count + "The data:", data);
                            if (writeSucceeded) {
                                if (messageHandler != null) {
                                    messageHandler.sendEmptyMessageDelayed(MSG_WRITE_TIME_OUT, 5 * 1000);
                                }
                                break;
                            }
                            count++;
                        }
                    } while (count < 30 && gatt != null);

                    if (!writeSucceeded) {
                        resetConnection();
                    }
                }
            }).start();
        } else {
            if (messageHandler != null) {
                messageHandler.sendEmptyMessageDelayed(MSG_WRITE_TIME_OUT, 5 * 1000);
            }
        }
    }

}
