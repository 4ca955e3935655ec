/*
 * Runs one BLE link through its stages: connect, discover services, run a batch of setup GATT
 * requests, then run requests as they come, reporting each stage to deviceCallbacks. Requests wait
 * in taskQueue and run one at a time. nextRequest starts the head of the queue, and the GATT write
 * callbacks call operationCompleted, which starts the next one. Subclasses supply a
 * BleCallbackWrapper that decides whether the device is supported, returns the setup requests from
 * initGatt and handles sent and notified data. Queue state is guarded by this manager's monitor,
 * which the binder callback thread also takes.
 */
package com.zenlavex.homemate.uart;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

import java.util.Deque;
import java.util.LinkedList;
import java.util.UUID;

/**
 * 单个BLE设备的连接管理：连接、发现服务、按顺序执行GATT操作（写特征值、打开通知），
 * 把连接状态和数据回调给 deviceCallbacks。子类在 BleCallbackWrapper 里给出需要的服务和初始化操作。
 *
 * @param <E> 回调
 */
public abstract class BleManager<E extends BluetoothDeviceListener> {

    /**
     * This is the standard Client Characteristic Configuration descriptor. Writing
     * ENABLE_NOTIFICATION_VALUE to it makes the peripheral send notifications.
     */
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public Context context;

    public E deviceCallbacks;

    public volatile BluetoothGatt bluetoothGatt;

    public volatile BluetoothDevice bluetoothDevice;

    /**
     * When false, a disconnect always closes the GATT instead of keeping it for auto-reconnect.
     */
    public volatile boolean active = true;

    /**
     * Every access in this class holds this manager's lock. The queue is emptied when the link
     * drops.
     */
    public final Deque<Request> taskQueue = new LinkedList<>();

    /**
     * True while a started GATT operation waits for its completion callback. Until
     * operationCompleted clears it, nextRequest does nothing.
     */
    public boolean operationInProgress;

    /**
     * True from service discovery until the queue first runs empty. At that point onDeviceReady
     * fires once.
     */
    public boolean initInProgress;

    /**
     * Set by the connection-state callback. isConnected also requires the gatt and device
     * references to be non-null.
     */
    private volatile boolean connected;

    public BleManager(Context context) {
        // Only the application context is kept, so the manager does not keep an Activity alive.
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void setGattCallbacks(E callbacks) {
        deviceCallbacks = callbacks;
    }

    public abstract BleCallbackWrapper getGattCallback();

    public boolean shouldAutoConnect() {
        return false;
    }

    public void connect(Context context, BluetoothDevice device) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        bluetoothDevice = device;
        // Reset here so that isConnected stays false until the stack reports STATE_CONNECTED.
        connected = false;
        active = true;
        if (deviceCallbacks != null) {
            deviceCallbacks.onDeviceConnecting(device);
        }
        // connectGatt returns at once. Results arrive later on the callback from getGattCallback,
        // starting with onConnectionStateChange.
        bluetoothGatt = device.connectGatt(this.context, shouldAutoConnect(), getGattCallback());
    }

    public void disconnect() {
        // The volatile field is read once, so a concurrent close that nulls it cannot strike
        // between the check and the calls.
        BluetoothGatt gatt = bluetoothGatt;
        if (gatt != null) {
            if (deviceCallbacks != null) {
                deviceCallbacks.onDeviceDisconnecting(gatt.getDevice());
            }
            // This only asks for the disconnect. Clearing the queue and closing the GATT happen in
            // onConnectionStateChange when STATE_DISCONNECTED arrives.
            gatt.disconnect();
        }
    }

    /**
     * 停用时断开当前连接
     */
    public void setActive(boolean active) {
        this.active = active;
        if (!active) {
            disconnect();
        }
    }

    /**
     * 当前连接的设备的uid（mac地址去掉冒号的小写形式）
     */
    public String getUid() {
        BluetoothDevice device = bluetoothDevice;
        // For example, the address AA:BB:CC:DD:EE:FF gives aabbccddeeff.
        return device == null ? null : StringUtil.convertToMac(device.getAddress());
    }

    /**
     * 当前连接的网关（锁）的uid
     */
    public String getGatewayUid() {
        return getUid();
    }

    public boolean isConnected() {
        return connected && bluetoothGatt != null && bluetoothDevice != null;
    }

    /**
     * Can be called from any thread. The request starts at once only when nothing is in progress;
     * otherwise it waits behind the current one.
     */
    public synchronized void enqueue(Request request) {
        taskQueue.add(request);
        nextRequest();
    }

    public synchronized void nextRequest() {
        // Android rejects a new GATT operation while another is still pending, so this waits for
        // operationCompleted.
        if (operationInProgress) {
            return;
        }
        BluetoothGatt gatt = bluetoothGatt;
        Request request = taskQueue.poll();
        if (request == null) {
            // An empty queue after the setup batch means setup has finished. Ready is reported
            // once, and the flag is cleared so later empty queues do not report it again.
            if (initInProgress) {
                initInProgress = false;
                if (deviceCallbacks != null && gatt != null) {
                    deviceCallbacks.onDeviceReady(gatt.getDevice());
                }
            }
            return;
        }
        // A request that cannot run is logged and skipped. The recursive call moves on to the next
        // request, so the depth is bounded by the queue size.
        if (gatt == null || request.characteristic == null) {
            MyLogger.hlog().e("nextRequest()-gatt or characteristic is null.");
            nextRequest();
            return;
        }
        boolean started;
        if (request.type == Request.Type.WRITE) {
            // setValue stores the bytes on the characteristic object, and writeCharacteristic then
            // sends them.
            request.characteristic.setValue(request.value);
            started = gatt.writeCharacteristic(request.characteristic);
        } else {
            // Notifications need two steps. The local flag routes incoming values to
            // onCharacteristicChanged, and the descriptor write tells the peripheral to send them;
            // completion arrives in onDescriptorWrite.
            gatt.setCharacteristicNotification(request.characteristic, true);
            BluetoothGattDescriptor descriptor = request.characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                started = gatt.writeDescriptor(descriptor);
            } else {
                started = false;
            }
        }
        // When the stack refuses to start an operation, no callback will follow. The request is
        // therefore dropped and the next one is tried, so the queue does not stall.
        operationInProgress = started;
        if (!started) {
            nextRequest();
        }
    }

    /**
     * Called by both write callbacks whether the write succeeded or not, so the queue always moves
     * on.
     */
    private synchronized void operationCompleted() {
        operationInProgress = false;
        nextRequest();
    }

    /**
     * GATT回调：连接状态、服务发现、操作完成和通知，子类实现服务检查和断开处理
     */
    public abstract class BleCallbackWrapper extends BluetoothGattCallback {

        public abstract boolean isRequiredServiceSupported(BluetoothGatt gatt);

        public abstract void onDeviceDisconnected();

        /**
         * 连接建立后要执行的初始化操作
         */
        public Deque<Request> initGatt(BluetoothGatt gatt) {
            // With the default of no setup requests, the device is reported ready as soon as the
            // empty queue is checked.
            return null;
        }

        /**
         * Called only for writes that ended with GATT_SUCCESS. Failed writes are just logged.
         */
        public void onDataSent(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        }

        /**
         * Called for every notification from a characteristic whose notifications were enabled.
         */
        public void onCharacteristicNotified(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            BluetoothDevice device = gatt.getDevice();
            // No characteristic can be used before services are discovered, so discovery starts
            // right away and onServicesDiscovered continues the setup.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                connected = true;
                if (deviceCallbacks != null) {
                    deviceCallbacks.onDeviceConnected(device);
                }
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                connected = false;
                // Pending requests belong to the lost link, so they are dropped. If
                // operationInProgress stayed set, it would block the queue after a reconnect.
                synchronized (BleManager.this) {
                    taskQueue.clear();
                    operationInProgress = false;
                    initInProgress = false;
                }
                onDeviceDisconnected();
                if (deviceCallbacks != null) {
                    deviceCallbacks.onDeviceDisconnected(device);
                }
                // The GATT stays open only for an active manager that uses auto-connect, so the
                // stack can reconnect it. Otherwise it is closed and released, and the next
                // connect makes a new one.
                if (!active || !shouldAutoConnect()) {
                    gatt.close();
                    bluetoothGatt = null;
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothDevice device = gatt.getDevice();
            // If discovery fails or the required service is missing, the device is reported as
            // unsupported and disconnected.
            if (status == BluetoothGatt.GATT_SUCCESS && isRequiredServiceSupported(gatt)) {
                if (deviceCallbacks != null) {
                    deviceCallbacks.onServicesDiscovered(device, true);
                }
                Deque<Request> init = initGatt(gatt);
                // initInProgress is set before nextRequest, so onDeviceReady fires right away even
                // when there are no setup requests.
                synchronized (BleManager.this) {
                    initInProgress = true;
                    if (init != null) {
                        taskQueue.addAll(init);
                    }
                    nextRequest();
                }
            } else {
                if (deviceCallbacks != null) {
                    deviceCallbacks.onDeviceNotSupported(device);
                }
                disconnect();
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                onDataSent(gatt, characteristic);
            } else {
                MyLogger.hlog().e("onCharacteristicWrite()-status:" + status);
            }
            operationCompleted();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Only notification requests write descriptors here. The status is not checked; the
            // queue just moves on.
            operationCompleted();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            onCharacteristicNotified(gatt, characteristic);
        }

        /**
         * This fires only after readRemoteRssi has been called on this gatt.
         */
        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            if (deviceCallbacks != null) {
                deviceCallbacks.onRssiChanged(gatt.getDevice(), rssi);
            }
        }
    }
}
