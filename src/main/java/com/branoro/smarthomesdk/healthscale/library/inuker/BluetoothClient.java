package com.branoro.smarthomesdk.healthscale.library.inuker;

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

import com.branoro.smarthomesdk.healthscale.library.inuker.connect.listener.BleConnectStatusListener;
import com.branoro.smarthomesdk.healthscale.library.inuker.connect.options.BleConnectOptions;
import com.branoro.smarthomesdk.healthscale.library.inuker.connect.response.BleConnectResponse;
import com.branoro.smarthomesdk.healthscale.library.inuker.connect.response.BleNotifyResponse;
import com.branoro.smarthomesdk.healthscale.library.inuker.connect.response.BleUnnotifyResponse;
import com.branoro.smarthomesdk.healthscale.library.inuker.connect.response.BleWriteResponse;
import com.branoro.smarthomesdk.healthscale.library.inuker.model.BleGattProfile;
import com.branoro.smarthomesdk.healthscale.library.inuker.search.SearchRequest;
import com.branoro.smarthomesdk.healthscale.library.inuker.search.SearchResult;
import com.branoro.smarthomesdk.healthscale.library.inuker.search.response.SearchResponse;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * BLE client of the health devices on Android's Bluetooth stack: LE search for a duration, connect
 * (with retries and per-attempt timeout) and service discovery, notifications, writes. Responses
 * come on the main thread; code 0 is success, -1 failure.
 */
public class BluetoothClient {

    public static final int REQUEST_SUCCESS = 0;
    public static final int REQUEST_FAILED = -1;
    public static final int STATUS_CONNECTED = 16;
    public static final int STATUS_DISCONNECTED = 32;

    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Connection> mConnections = new ConcurrentHashMap<>();
    private BluetoothAdapter.LeScanCallback mScanCallback;
    private SearchResponse mSearchResponse;

    public BluetoothClient(Context context) {
        mContext = context.getApplicationContext();
    }

    private static BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public void search(SearchRequest request, final SearchResponse response) {
        final BluetoothAdapter adapter = adapter();
        stopSearch();
        mSearchResponse = response;
        response.onSearchStarted();
        if (adapter == null || !adapter.isEnabled()) {
            finishSearch(false);
            return;
        }
        mScanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mSearchResponse == response) {
                            response.onDeviceFounded(new SearchResult(device, rssi, scanRecord));
                        }
                    }
                });
            }
        };
        adapter.startLeScan(mScanCallback);
        mHandler.postDelayed(mSearchTimeout, request.duration);
    }

    private final Runnable mSearchTimeout = new Runnable() {
        @Override
        public void run() {
            finishSearch(false);
        }
    };

    private void finishSearch(boolean canceled) {
        mHandler.removeCallbacks(mSearchTimeout);
        BluetoothAdapter adapter = adapter();
        if (mScanCallback != null && adapter != null) {
            adapter.stopLeScan(mScanCallback);
        }
        mScanCallback = null;
        SearchResponse response = mSearchResponse;
        mSearchResponse = null;
        if (response != null) {
            if (canceled) {
                response.onSearchCanceled();
            } else {
                response.onSearchStopped();
            }
        }
    }

    public void stopSearch() {
        if (mSearchResponse != null) {
            finishSearch(true);
        }
    }

    public void connect(String mac, BleConnectOptions options, BleConnectResponse response) {
        BluetoothAdapter adapter = adapter();
        if (adapter == null || mac == null) {
            response.onResponse(REQUEST_FAILED, null);
            return;
        }
        Connection connection = connection(mac);
        connection.connect(adapter.getRemoteDevice(mac), options, response);
    }

    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        connection(mac).statusListener = listener;
    }

    public void disconnect(String mac) {
        Connection connection = mConnections.remove(mac);
        if (connection != null) {
            connection.close();
        }
    }

    public void notify(String mac, UUID service, UUID character, BleNotifyResponse response) {
        setNotify(mac, service, character, response, true, null);
    }

    public void notify(String mac, UUID service, UUID character, int requestType, BleNotifyResponse response) {
        notify(mac, service, character, response);
    }

    public void unnotify(String mac, UUID service, UUID character, int requestType, BleUnnotifyResponse response) {
        setNotify(mac, service, character, null, false, response);
    }

    public void write(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        Connection connection = mConnections.get(mac);
        BluetoothGattCharacteristic c = connection == null ? null : connection.characteristic(service, character);
        if (c == null) {
            respond(response, REQUEST_FAILED);
            return;
        }
        connection.pendingWrite = response;
        c.setValue(value);
        if (!connection.gatt.writeCharacteristic(c)) {
            connection.pendingWrite = null;
            respond(response, REQUEST_FAILED);
        }
    }

    public void write(String mac, UUID service, UUID character, int requestType, byte[] value, BleWriteResponse response) {
        write(mac, service, character, value, response);
    }

    public void clearRequest(String mac, int requestType) {
        Connection connection = mConnections.get(mac);
        if (connection != null) {
            connection.pendingWrite = null;
        }
    }

    public void refreshCache(String mac) {
        Connection connection = mConnections.get(mac);
        if (connection != null && connection.gatt != null) {
            connection.gatt.discoverServices();
        }
    }

    private void setNotify(String mac, UUID service, UUID character, BleNotifyResponse notifyResponse,
                           boolean enable, BleUnnotifyResponse unnotifyResponse) {
        Connection connection = mConnections.get(mac);
        BluetoothGattCharacteristic c = connection == null ? null : connection.characteristic(service, character);
        boolean ok = c != null && connection.gatt.setCharacteristicNotification(c, enable);
        if (ok) {
            String key = service + "/" + character;
            if (enable) {
                connection.notifyResponses.put(key, notifyResponse);
            } else {
                connection.notifyResponses.remove(key);
            }
            BluetoothGattDescriptor descriptor = c.getDescriptor(CLIENT_CONFIG);
            if (descriptor != null) {
                descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                BleNotifyResponse prevNotify = connection.pendingNotify;
                BleUnnotifyResponse prevUnnotify = connection.pendingUnnotify;
                connection.pendingNotify = notifyResponse;
                connection.pendingUnnotify = unnotifyResponse;
                if (connection.gatt.writeDescriptor(descriptor)) {
                    return;
                }
                connection.pendingNotify = prevNotify;
                connection.pendingUnnotify = prevUnnotify;
                ok = false;
            }
        }
        final int code = ok ? REQUEST_SUCCESS : REQUEST_FAILED;
        if (notifyResponse != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyResponse.onResponse(code);
                }
            });
        }
        if (unnotifyResponse != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    unnotifyResponse.onResponse(code);
                }
            });
        }
    }

    private void respondNotify(final BleNotifyResponse notifyResponse,
                               final BleUnnotifyResponse unnotifyResponse, final int code) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (notifyResponse != null) {
                    notifyResponse.onResponse(code);
                }
                if (unnotifyResponse != null) {
                    unnotifyResponse.onResponse(code);
                }
            }
        });
    }

    private void respond(final BleWriteResponse response, final int code) {
        if (response != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    response.onResponse(code);
                }
            });
        }
    }

    private Connection connection(String mac) {
        Connection connection = mConnections.get(mac);
        if (connection == null) {
            connection = new Connection(mac);
            mConnections.put(mac, connection);
        }
        return connection;
    }

    /** The GATT link to one device. */
    private final class Connection extends BluetoothGattCallback {
        final String mac;
        final Map<String, BleNotifyResponse> notifyResponses = new ConcurrentHashMap<>();
        volatile BluetoothGatt gatt;
        volatile BleConnectStatusListener statusListener;
        volatile BleConnectResponse connectResponse;
        volatile BleWriteResponse pendingWrite;
        volatile BleNotifyResponse pendingNotify;
        volatile BleUnnotifyResponse pendingUnnotify;
        BluetoothDevice device;
        BleConnectOptions options;
        int attemptsLeft;

        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                attemptFailed();
            }
        };

        Connection(String mac) {
            this.mac = mac;
        }

        void connect(BluetoothDevice device, BleConnectOptions options, BleConnectResponse response) {
            this.device = device;
            this.options = options;
            this.connectResponse = response;
            this.attemptsLeft = options.connectRetry;
            attempt();
        }

        void attempt() {
            if (gatt != null) {
                gatt.close();
            }
            gatt = device.connectGatt(mContext, false, this);
            mHandler.postDelayed(timeout, options.connectTimeout);
        }

        void attemptFailed() {
            mHandler.removeCallbacks(timeout);
            if (connectResponse == null) {
                return;
            }
            if (attemptsLeft-- > 0) {
                attempt();
            } else {
                BleConnectResponse response = connectResponse;
                connectResponse = null;
                if (gatt != null) {
                    gatt.close();
                    gatt = null;
                }
                response.onResponse(REQUEST_FAILED, null);
            }
        }

        BluetoothGattCharacteristic characteristic(UUID service, UUID character) {
            BluetoothGattService s = gatt == null ? null : gatt.getService(service);
            return s == null ? null : s.getCharacteristic(character);
        }

        void close() {
            mHandler.removeCallbacks(timeout);
            connectResponse = null;
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
                gatt = null;
            }
        }

        private void status(final int status) {
            final BleConnectStatusListener listener = statusListener;
            if (listener != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConnectStatusChanged(mac, status);
                    }
                });
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                if (connectResponse != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            attemptFailed();
                        }
                    });
                } else {
                    status(STATUS_DISCONNECTED);
                }
            }
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mHandler.removeCallbacks(timeout);
                    BleConnectResponse response = connectResponse;
                    connectResponse = null;
                    if (response == null) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        // The link is reported connected before the response: managers subscribe
                        // to notifications from the response and only do so once connected.
                        BleConnectStatusListener listener = statusListener;
                        if (listener != null) {
                            listener.onConnectStatusChanged(mac, STATUS_CONNECTED);
                        }
                        response.onResponse(REQUEST_SUCCESS, new BleGattProfile(device.getName(), g.getServices()));
                    } else {
                        response.onResponse(REQUEST_FAILED, null);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            final UUID service = c.getService().getUuid();
            final UUID character = c.getUuid();
            final byte[] value = c.getValue();
            final BleNotifyResponse response = notifyResponses.get(service + "/" + character);
            if (response != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        response.onNotify(service, character, value);
                    }
                });
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            BleNotifyResponse notifyResponse = pendingNotify;
            BleUnnotifyResponse unnotifyResponse = pendingUnnotify;
            pendingNotify = null;
            pendingUnnotify = null;
            respondNotify(notifyResponse, unnotifyResponse,
                    status == BluetoothGatt.GATT_SUCCESS ? REQUEST_SUCCESS : REQUEST_FAILED);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            BleWriteResponse response = pendingWrite;
            pendingWrite = null;
            respond(response, status == BluetoothGatt.GATT_SUCCESS ? REQUEST_SUCCESS : REQUEST_FAILED);
        }
    }
}
