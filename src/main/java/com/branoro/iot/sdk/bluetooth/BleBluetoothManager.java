/*
 * Manages Bluetooth LE scanning, device connections and the commands sent to connected devices,
 * and reports every event as a model object to registered observers through java.util.Observable.
 * A single shared instance from getInstance owns the adapter, a Handler for scan timeouts, a pool
 * of worker threads and a map from MAC address to device object. Scan results, GATT state changes,
 * notify and write results, RSSI and parsed data all arrive through callbacks and are pushed on
 * through notifyObservers. Connect a device first: the query, control, OTA, read, write and
 * restart calls act only on entries that are in the map and report connected.
 */
package com.branoro.iot.sdk.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import android.support.annotation.NonNull;

import com.branoro.iot.sdk.BleCallback;
import com.branoro.iot.sdk.BleDeviceCallback;
import com.branoro.iot.sdk.BaseBleDevice;
import com.branoro.iot.sdk.BleAuthDevice;
import com.branoro.iot.sdk.BleConfigTask2;
import com.branoro.iot.sdk.BleDeviceConfigTask;
import com.branoro.iot.sdk.BleNotifyData;
import com.branoro.iot.sdk.BleSimpleDevice;
import com.branoro.iot.sdk.MideaDataCallback;
import com.branoro.iot.sdk.MideaProgressCallback;
import com.branoro.iot.sdk.MideaSDK;
import com.branoro.iot.sdk.SdkLogger;
import com.branoro.iot.sdk.bluetooth.callback.IAuthorityCallback;
import com.branoro.iot.sdk.bluetooth.callback.IBluetoothOpenListener;
import com.branoro.iot.sdk.bluetooth.callback.IOTACallback;
import com.branoro.iot.sdk.bluetooth.callback.IReStartCallback;
import com.branoro.iot.sdk.bluetooth.model.AuthorityBleModel;
import com.branoro.iot.sdk.bluetooth.model.BleDeviceModel;
import com.branoro.iot.sdk.bluetooth.model.ReciverFirmwareDataModel;
import com.branoro.iot.sdk.bluetooth.model.ReciverTransportDataModel;
import com.branoro.iot.sdk.bluetooth.model.RssiChangeModel;
import com.branoro.iot.sdk.bluetooth.model.StateModel;
import com.branoro.iot.sdk.bluetooth.model.StopScanModel;
import com.branoro.iot.sdk.bluetooth.model.WriteDataModel;
import com.branoro.iot.sdk.bluetooth.obsever.BaseObserver;
import com.branoro.iot.sdk.bluetooth.receiver.BluetoothListenerReceiver;
import com.branoro.iot.sdk.config.DeviceConfigStep;
import com.branoro.iot.sdk.config.ble.DeviceBleConfigParams;
import com.branoro.iot.sdk.entity.MideaDevice;
import com.branoro.iot.sdk.entity.MideaErrorMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BleBluetoothManager extends Observable {

    /**
     * Lazily created shared instance; release() sets it back to null so the next getInstance call
     * builds a new manager.
     */
    public static volatile BleBluetoothManager mManager = null;

    /**
     * Set true once a legacy LE scan has been started and reset by stopScan; StopScanModel is sent
     * only while it is true.
     */
    public boolean isScanning;

    /**
     * Created once by initScanCallback and reused for every startLeScan/stopLeScan pair, so
     * stopLeScan always matches the callback that started the scan.
     */
    public BluetoothAdapter.LeScanCallback mLeScanCallback;

    /**
     * Bound to the looper of the thread that built the manager; it runs the scan timeout runnable.
     */
    public Handler mHandler;

    public BluetoothAdapter mBluetoothAdapter;
    public BluetoothListenerReceiver mReceiver;

    /**
     * Connected or connecting devices keyed by MAC; each connect overload replaces an entry that
     * is no longer connected, and disConnect(mac, true) removes it.
     */
    public Map<String, BaseBleDevice> mConnectDevices = new HashMap<>();

    public int coreSize = Runtime.getRuntime().availableProcessors();

    /**
     * Authority tasks keyed by MAC, held so disConnect can stop one that is still running; the
     * task's own completion or error callback removes its entry.
     */
    public Map<String, BleDeviceConfigTask> mAuthTask = new HashMap<>();


    /**
     * Pool size is twice the processor count plus one, e.g. 4 cores gives 9 threads; the threads
     * are daemons, so they do not keep the process alive.
     */
    public ExecutorService mExecutorService = Executors.newFixedThreadPool(coreSize * 2 + 1,
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "BleBluetoothManager_Thread");
                    thread.setDaemon(true);
                    return thread;
                }
            });

    public BluetoothLeScanner mBluetoothLeScanner;
    public ScanCallback mScanCallback;
    public Runnable mTimeOutRunnable;

    public BleBluetoothManager() {
        // new Handler() throws on a thread without a Looper, so one is prepared here when the
        // calling thread has none.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        mHandler = new Handler();
        initBle();
    }

    /**
     * The method is synchronized and also re-checks under the class lock, so only one manager is
     * ever created between releases.
     */
    public synchronized static BleBluetoothManager getInstance() {
        if (mManager == null) {
            synchronized (BleBluetoothManager.class) {
                if (mManager == null) {
                    mManager = new BleBluetoothManager();
                }
            }
        }
        return mManager;
    }

    /**
     * The default adapter is fetched again while either the adapter or the scanner is null; below
     * Lollipop the scanner stays null, so every call repeats the lookup.
     */
    private void initBle() {
        if (mBluetoothAdapter == null || mBluetoothLeScanner == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            if (mBluetoothAdapter == null) {
                // Without an adapter the scan callback is not created, and the scan methods stop
                // at their isBleEnable check.
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mBluetoothLeScanner =
                        mBluetoothAdapter.getBluetoothLeScanner();
            }
        }

        initScanCallback();
    }


    private void initScanCallback() {
        if (mLeScanCallback == null) {
            // Each scan result becomes a BleDeviceModel with code 0 carrying the device, RSSI, MAC
            // and raw scan record, and is pushed to every observer.
            mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

                @Override
                public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                    try{
                        SdkLogger.error("xxxx", device.getName() + "//" + device.getAddress());
                    }catch (NullPointerException npe) {
                        npe.printStackTrace();
                    }
                    BleDeviceModel model = new BleDeviceModel();
                    model.setCode(0);
                    model.setDevice(device);
                    model.setRssi(rssi);
                    model.setMac(device.getAddress());
                    model.setScanRecord(scanRecord);
                    notifyObservers(model);

                }
            };
        }
    }

    /**
     * Support means only that a default adapter exists; it says nothing about whether Bluetooth is
     * on.
     */
    public boolean isSupportBle() {
        initBle();
        return mBluetoothAdapter != null;
    }

    /**
     * Returns the result of BluetoothAdapter.enable, and false when there is no adapter or when
     * enable throws, for example for lack of permission.
     */
    public boolean bleEnable() {
        initBle();
        if (mBluetoothAdapter != null) {
            try{
                return mBluetoothAdapter.enable();
            }catch (Exception e){
                return false;
            }
        }
        return false;
    }


    /**
     * Turns Bluetooth on; if it is not on yet, waits for the adapter state broadcast.
     */
    public void bleEnable(IBluetoothOpenListener listener) {
        // Reports success at once only when the adapter is already on; in every other case it
        // waits for the next adapter state broadcast.
        if (BleBluetoothManager.getInstance().bleEnable()) {
            if (BleBluetoothManager.getInstance().isBleEnable()) {
                listener.onSuccess();
            } else {
                registerBluetoothReceiver(listener);
            }
        } else {
            registerBluetoothReceiver(listener);
        }
    }

    /**
     * Any earlier receiver is unregistered first, so only one listener waits at a time and the
     * earlier one is dropped without a callback. The wrapper unregisters itself after the first on
     * or off report, so the listener hears one state change. Without an SDK context nothing is
     * registered and the listener is never called.
     */
    private void registerBluetoothReceiver(final IBluetoothOpenListener listener) {
        unRegisterBluetoothReceiver();
        if (MideaSDK.getInstance().getContext() != null) {
            mReceiver = new BluetoothListenerReceiver(new IBluetoothOpenListener() {
                @Override
                public void offSuccess() {
                    listener.offSuccess();
                    unRegisterBluetoothReceiver();
                }

                @Override
                public void onSuccess() {
                    listener.onSuccess();
                    unRegisterBluetoothReceiver();
                }
            });
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            MideaSDK.getInstance().getContext().registerReceiver(mReceiver, filter);
        }
    }

    private void unRegisterBluetoothReceiver() {
        if (mReceiver != null && MideaSDK.getInstance().getContext() != null) {
            MideaSDK.getInstance().getContext().unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     * Also calls initBle, so every scan, stop and connect call retries the adapter lookup through
     * this check.
     */
    public boolean isBleEnable() {
        initBle();
        if (mBluetoothAdapter != null) {
            return mBluetoothAdapter.isEnabled();
        }
        return false;
    }

    /**
     * Starts scanning and stops it after {@code timeout} seconds when positive.
     */
    public void startScan(final int timeout) {
        // startScan() clears every pending handler message, including an earlier timeout, so only
        // the timeout posted here stays active.
        startScan();
        if (timeout > 0) {
            if (mTimeOutRunnable != null && mHandler != null) {
                mHandler.removeCallbacks(mTimeOutRunnable);
            }
            // The runnable is built once and reused, so removeCallbacks(mTimeOutRunnable) in later
            // calls finds it.
            if (mTimeOutRunnable == null) {
                mTimeOutRunnable = new Runnable() {
                    @Override
                    public void run() {
                        stopScan();
                    }
                };
            }
            // The timeout is in seconds, e.g. 10 posts stopScan 10000 ms later; it is posted even
            // when Bluetooth was off and no scan began, in which case stopScan returns early.
            mHandler.postDelayed(mTimeOutRunnable, timeout * 1000);
        }
    }

    public void startScan() {
        // Drops all pending handler work, timeouts included, then stops any running scan; a scan
        // that was running sends a StopScanModel before the new scan begins.
        mHandler.removeCallbacksAndMessages(null);
        stopScanWithClearTimeout();
        if (!isBleEnable()) {
            return;
        }

        SdkLogger.debug("BleBluetoothManager", "startScan");

        if (mBluetoothAdapter != null && mLeScanCallback != null) {
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        }

        isScanning = true;
    }


    /**
     * Same timeout handling as startScan(int), around the MAC overload.
     */
    public void startScan(final int timeout, String mac) {
        startScan(mac);
        if (timeout > 0) {
            if (mTimeOutRunnable != null && mHandler != null) {
                mHandler.removeCallbacks(mTimeOutRunnable);
            }
            if (mTimeOutRunnable == null) {
                mTimeOutRunnable = new Runnable() {
                    @Override
                    public void run() {
                        stopScan();
                    }
                };
            }
            mHandler.postDelayed(mTimeOutRunnable, timeout * 1000);
        }
    }


    /**
     * Same timeout handling as startScan(int), around the MAC and scan mode overload.
     */
    public void startScan(final int timeout, String mac, int scanMode) {
        startScan(mac, scanMode);
        if (timeout > 0) {
            if (mTimeOutRunnable != null && mHandler != null) {
                mHandler.removeCallbacks(mTimeOutRunnable);
            }
            if (mTimeOutRunnable == null) {
                mTimeOutRunnable = new Runnable() {
                    @Override
                    public void run() {
                        stopScan();
                    }
                };
            }
            mHandler.postDelayed(mTimeOutRunnable, timeout * 1000);
        }
    }

    /**
     * Starts the same unfiltered legacy scan as startScan(); the scan callback sends every result
     * it sees to observers.
     */
    public void startScan(String mac) {
        mHandler.removeCallbacksAndMessages(null);
        stopScanWithClearTimeout();
        if (!isBleEnable()) {
            return;
        }

        if (mBluetoothAdapter != null && mLeScanCallback != null) {
            SdkLogger.debug("BleBluetoothManager", "startScan");
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        }

        isScanning = true;
    }


    public void startScan(String mac, int scanMode) {
        mHandler.removeCallbacksAndMessages(null);
        stopScanWithClearTimeout();
        if (!isBleEnable()) {
            return;
        }

        if (mBluetoothAdapter != null && mLeScanCallback != null) {
            SdkLogger.debug("BleBluetoothManager", "startScan");
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        }

        isScanning = true;
    }


    /**
     * Combines startScan() and the timeout logic in one body; the early return when Bluetooth is
     * off skips the timeout, and isScanning is set only after a scan was started.
     */
    public void startScan(final int timeout, int scanMode) {
        mHandler.removeCallbacksAndMessages(null);
        stopScanWithClearTimeout();
        if (!isBleEnable()) {
            return;
        }

        if (mBluetoothAdapter != null && mLeScanCallback != null) {
            SdkLogger.debug("BleBluetoothManager", "startScan");
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        }

        if (timeout > 0) {
            if (mTimeOutRunnable != null && mHandler != null) {
                mHandler.removeCallbacks(mTimeOutRunnable);
            }
            if (mTimeOutRunnable == null) {
                mTimeOutRunnable = new Runnable() {
                    @Override
                    public void run() {
                        stopScan();
                    }
                };
            }
            mHandler.postDelayed(mTimeOutRunnable, timeout * 1000);
        }
        isScanning = true;
    }

    /**
     * Connects a BleAuthDevice with autoConnect false.
     */
    public synchronized BluetoothGatt connect(Context context, String mac) {
        return connect(context, mac, false);
    }

    /**
     * The MAC comes last here but second in the overloads it delegates to; this connects a
     * BleSimpleDevice with autoConnect false and write acknowledgement on.
     */
    public synchronized BluetoothGatt connect(Context context, @NonNull String serviceUuid, String writeUuid, String notifyUuid, String mac) {
        return connect(context, mac, serviceUuid, writeUuid, notifyUuid, false);
    }

    public synchronized BluetoothGatt connect(Context context, String mac, String serviceUuid, String writeUuid, String notifyUuid, boolean autoConnect) {
        return connect(context, mac, serviceUuid, writeUuid, notifyUuid, autoConnect, true);
    }

    /**
     * Returns null when Bluetooth is off or the MAC is already connected; otherwise it returns
     * whatever the device's connect call gives.
     */
    public synchronized BluetoothGatt connect(Context context, String mac, boolean autoConnect) {
        if (!isBleEnable()) {
            return null;
        }
        // An existing entry is reused only while connected; otherwise it is released and replaced
        if (mConnectDevices.containsKey(mac)) {
            if (isConnected(mac)) {
                return null;
            }

            if (mConnectDevices.get(mac) != null) {
                mConnectDevices.get(mac).release();
            }
            mConnectDevices.remove(mac);
        }

        // Every device callback is turned into a model stamped with this MAC and pushed to
        // observers, so observers tell devices apart by the model's MAC.
        BaseBleDevice device = new BleAuthDevice(mac, new BleDeviceCallback() {
            @Override
            public void onRawData(String uuid, String type, byte[] data) {
                // The device manager parses raw frames of the given type into a field map; a
                // successful parse goes out with code 0 and the map, a failure with the error code
                // and message.
                MideaSDK.getInstance().getDeviceManager().analyseStatus(type, data,
                        new MideaDataCallback<Map<String,Object>>() {
                            @Override
                            public void onComplete(Map<String,Object> data) {
                                ReciverTransportDataModel datas = new ReciverTransportDataModel();
                                datas.setDatas(data);
                                datas.setCode(0);
                                datas.setMac(mac);
                                datas.setUuid(uuid);
                                notifyObservers(datas);
                            }

                            @Override
                            public void onError(MideaErrorMessage message) {
                                ReciverTransportDataModel datas = new ReciverTransportDataModel();
                                datas.setCode(message.getErrorCode());
                                datas.setMac(mac);
                                datas.setMessage(message.getErrorMessage());
                                datas.setUuid(uuid);
                                notifyObservers(datas);
                            }
                        });
            }

            @Override
            public void onFirmwareData(String uuid, ReciverFirmwareDataModel model) {
                SdkLogger.debug("onReciverFirmwareData", model.getVersion());
                model.setMac(mac);
                notifyObservers(model);
            }

            @Override
            public void onGattEvent(BluetoothGatt gatt, int status, int state) {

                StateModel model = new StateModel();
                model.setMac(mac);
                model.setState(state);
                model.setStatus(status);
                notifyObservers(model);
            }
            @Override
            public void onData(String uuid, byte[] data) {
                SdkLogger.info("xxxx", "notify\u6570\u636e");
                BleNotifyData dataModel = new BleNotifyData();
                dataModel.setMac(mac);
                dataModel.setData(data);
                dataModel.setUuid(uuid);
                notifyObservers(dataModel);
            }
            @Override
            public void onDataWithFlag(String uuid, byte[] data, boolean isSuccess) {
                SdkLogger.info("xxxx", "notify\u5199\u6570\u636e\u662f\u5426\u6210\u529f" + isSuccess);
                WriteDataModel writeModel = new WriteDataModel();
                writeModel.setMac(mac);
                writeModel.setUuid(uuid);
                writeModel.setData(data);
                writeModel.setSuccess(isSuccess);
                notifyObservers(writeModel);
            }
            @Override
            public void onState(int rssi) {
                RssiChangeModel model = new RssiChangeModel();
                model.setRssi(rssi);
                model.setMac(mac);
                notifyObservers(model);
            }
        });
        // The device is stored before connect is called, so isConnected and getDevice can find it
        // by the time connect returns.
        mConnectDevices.put(mac, device);

        return device.connect(context, mBluetoothAdapter, autoConnect, true);
    }

    /**
     * Connects a BleSimpleDevice on caller-given service, write and notify UUIDs; unlike the
     * BleAuthDevice path it has no raw-data parsing or firmware callbacks, only state, notify,
     * write-result and RSSI models.
     */
    public synchronized BluetoothGatt connect(Context context, String mac, String serviceUuid, String writeUuid, String notifyUuid, boolean autoConnect, boolean writeAckEnabled) {
        if (!isBleEnable()) {
            return null;
        }
        if (mConnectDevices.containsKey(mac)) {
            if (isConnected(mac)) {
                return null;
            }

            if (mConnectDevices.get(mac) != null) {
                mConnectDevices.get(mac).release();
            }
            mConnectDevices.remove(mac);
        }

        BaseBleDevice device = new BleSimpleDevice(mac, serviceUuid, writeUuid, notifyUuid, new BleCallback() {
            @Override
            public void onGattEvent(BluetoothGatt gatt, int status, int state) {
                StateModel model = new StateModel();
                model.setMac(mac);
                model.setState(state);
                model.setStatus(status);
                notifyObservers(model);
            }

            @Override
            public void onData(String uuid, byte[] data) {
                SdkLogger.info("xxxx", "notify\u6570\u636e");
                BleNotifyData dataModel = new BleNotifyData();
                dataModel.setMac(mac);
                dataModel.setUuid(uuid);
                dataModel.setData(data);
                notifyObservers(dataModel);
            }

            @Override
            public void onDataWithFlag(String uuid, byte[] data, boolean isSuccess) {
                SdkLogger.info("xxxx", "notify\u5199\u6570\u636e\u662f\u5426\u6210\u529f" + isSuccess);
                WriteDataModel writeModel = new WriteDataModel();
                writeModel.setMac(mac);
                writeModel.setUuid(uuid);
                writeModel.setData(data);
                writeModel.setSuccess(isSuccess);
                notifyObservers(writeModel);
            }

            @Override
            public void onState(int rssi) {
                RssiChangeModel model = new RssiChangeModel();
                model.setRssi(rssi);
                model.setMac(mac);
                notifyObservers(model);
            }
        });
        // Write acknowledgement is set before connecting so it holds from the first write.
        device.setWriteAckEnabled(writeAckEnabled);
        mConnectDevices.put(mac, device);
        return device.connect(context, mBluetoothAdapter, autoConnect, true);
    }

    /**
     * Cancels a pending authority task for the device, then either releases and forgets the
     * device ({@code disconnectWithRelease} true) or only disconnects it.
     */
    public void disConnect(String mac,boolean disconnectWithRelease) {
        SdkLogger.debug("xxxxdisConnect", mac);
        // The task is taken out of the map before stop() runs, so the task's own callbacks find no
        // entry to remove.
        if (mAuthTask.get(mac) != null) {
            BleConfigTask2 task = mAuthTask.get(mac);
            mAuthTask.remove(mac);
            task.stop();

        }
        if (!mConnectDevices.containsKey(mac)) {
            return;
        }
        if(disconnectWithRelease){
            mConnectDevices.get(mac).release();
            mConnectDevices.remove(mac);
        }
        else{
            // Without release the device stays in the map; a later connect for this MAC releases
            // and replaces it once it is no longer connected.
            mConnectDevices.get(mac).disconnect();
        }
    }

    public void disConnect(String mac) {
        disConnect(mac, true);
    }


    public ExecutorService getExecutorService() {
        return mExecutorService;
    }

    /**
     * Acts only on a connected BleAuthDevice; a BleSimpleDevice fails the cast, and the exception
     * is printed. The device manager encodes the command and params into bytes on its callback,
     * and the device then sends them. An encoding error reaches observers as a
     * ReciverTransportDataModel with the error code only, with no MAC.
     */
    public boolean queryDeviceStatus(String mac, String command, Map params) {

        if (mConnectDevices.containsKey(mac) && isConnected(mac)) {
            try{
                final BleAuthDevice bleDevice = (BleAuthDevice) mConnectDevices.get(mac);

                MideaSDK.getInstance().getDeviceManager().queryCmdWithParam(command, params, new MideaDataCallback<byte[]>() {
                    @Override
                    public void onComplete(byte[] data) {
                        bleDevice.setDeviceId(command);
                        bleDevice.sendDataCommand(data);
                    }

                    @Override
                    public void onError(MideaErrorMessage message) {
                        ReciverTransportDataModel datas = new ReciverTransportDataModel();
                        datas.setCode(message.getErrorCode());
                        notifyObservers(datas);
                    }
                });
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * The config task receives the SSID, context, MAC and token and is stored in mAuthTask after
     * startConfig is called. On completion it reads the device from mConnectDevices as a
     * BleAuthDevice, so connect(context, mac) must have been used for this MAC first. The result
     * goes to the given callback, not to observers.
     */
    public synchronized void authorityConnect(Context context, final String mac, String ssid, String token, final IAuthorityCallback callback) {
        SdkLogger.debug("xxxx", "\u5916\u90e8\u8c03\u7528\u4e86\u9274\u6743\u64cd\u4f5c");

        final BleDeviceConfigTask bleDeviceConfigTask = new BleDeviceConfigTask();
        final String strDeviceSSID = ssid;


        DeviceBleConfigParams entity = new DeviceBleConfigParams();
        entity.setDeviceSSID(strDeviceSSID);
        entity.setContext(context);
        entity.setMac(mac);

        entity.setToken(token);

        bleDeviceConfigTask.startConfig(entity, new MideaProgressCallback<MideaDevice, DeviceConfigStep>() {
            @Override
            public void onProgressUpdate(DeviceConfigStep step) {
                SdkLogger.debug("xxxx", step.getStepName().name());
            }

            @Override
            public void onError(MideaErrorMessage error) {
                SdkLogger.error("xxxx", error.getErrorMessage());
                mAuthTask.remove(mac);
                callback.onFail(error.getErrorCode(), error.getErrorMessage());
            }

            @Override
            public void onComplete(MideaDevice device) {
                // Only the device ID, MAC and SSID reach the caller's model; the session key and
                // token stay on the device object.
                SdkLogger.debug("xxxx", "\u6821\u9a8c\u6210\u529f");
                mAuthTask.remove(mac);
                BleAuthDevice bleDevice = (BleAuthDevice) mConnectDevices.get(mac);

                // Keep the negotiated ECDH key and BLE token on the connected device
                bleDevice.setSessionKey(device.getEcdhKey());
                bleDevice.setBleToken(device.getBleToken());
                AuthorityBleModel model = new AuthorityBleModel();
                model.setCode(0);
                model.setDeviceId(device.getDeviceID());
                model.setMac(mac);
                model.setDeviceSsid(device.getDeviceSSID());
                callback.onSuccess(model);
            }
        });

        mAuthTask.put(mac, bleDeviceConfigTask);
    }

    /**
     * Returns the device's startOta result, and false when the MAC is not connected or the device
     * is not a BleAuthDevice.
     */
    public boolean startFirmwareOta(String mac, String url, IOTACallback iotaCallback) {
        if (mConnectDevices.containsKey(mac) && isConnected(mac)) {
            try{
                BleAuthDevice bleAuthDevice = (BleAuthDevice) mConnectDevices.get(mac);
                return bleAuthDevice.startOta(url, iotaCallback);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Reports the device's otaNotifyEnabled flag, and false when the MAC is not connected or the
     * device is not a BleAuthDevice.
     */
    public boolean readFirmwareStatus(String mac) {
        if (mConnectDevices.containsKey(mac) && isConnected(mac)) {
            try{
                BleAuthDevice bleAuthDevice = (BleAuthDevice) mConnectDevices.get(mac);
                return bleAuthDevice.otaNotifyEnabled;
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Sends already-encoded bytes straight to the device, with no device-manager encoding, and
     * returns the send result.
     */
    public boolean transport(String mac, byte[] data) {
        if (mConnectDevices.containsKey(mac) && isConnected(mac)) {
            try{
                BleAuthDevice bleAuthDevice = (BleAuthDevice) mConnectDevices.get(mac);
                return bleAuthDevice.sendDataCommand(data);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Follows the same path as queryDeviceStatus but encodes through controlCmd, and its error
     * model also carries the message.
     */
    public boolean updateDeviceStatus(String mac, String command, Map params) {
        if (mConnectDevices.containsKey(mac) && isConnected(mac)) {
            try{
                final BleAuthDevice bleDevice = (BleAuthDevice) mConnectDevices.get(mac);

                MideaSDK.getInstance().getDeviceManager().controlCmd(command, params, new MideaDataCallback<byte[]>() {
                    @Override
                    public void onComplete(byte[] data) {
                        bleDevice.setDeviceId(command);
                        bleDevice.sendDataCommand(data);
                    }

                    @Override
                    public void onError(MideaErrorMessage message) {
                        ReciverTransportDataModel datas = new ReciverTransportDataModel();
                        datas.setCode(message.getErrorCode());
                        datas.setMessage(message.getErrorMessage());
                        notifyObservers(datas);
                    }
                });
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * True means only that a read of the notify characteristic was requested on a connected
     * device.
     */
    public boolean readData(String mac) {
        if (mConnectDevices.containsKey(mac) && isConnected(mac)) {
            mConnectDevices.get(mac).readNotifyCharacteristic();
            return true;
        }
        return false;
    }


    /**
     * Observable.addObserver ignores an observer that is already registered, so registering twice
     * still gives one delivery per event.
     */
    public void registerObserver(BaseObserver observer) {
        this.addObserver(observer);
    }

    public void unRegisterObserver(BaseObserver observer) {
        this.deleteObserver(observer);
    }

    /**
     * Marks the state as changed before notifying, so every call reaches the observers.
     */
    @Override
    public synchronized void notifyObservers(Object data) {
        setChanged();
        super.notifyObservers(data);
    }

    /**
     * Each device is released, the executor is shut down, and the handler, executor and shared
     * instance are nulled, so callers must take a fresh manager from getInstance afterwards
     * instead of reusing this one.
     */
    public void release() {

        stopScanWithClearTimeout();

        for (String mac : mConnectDevices.keySet()) {
            BaseBleDevice device = mConnectDevices.get(mac);
            if (device != null) {
                device.release();
            }
        }
        mBluetoothAdapter = null;
        this.clearChanged();
        mExecutorService.shutdown();
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        mTimeOutRunnable = null;
        mExecutorService = null;
        mManager = null;
    }

    /**
     * False for an unknown MAC or a null entry; otherwise the device's own connection state.
     */
    public boolean isConnected(String mac) {
        BaseBleDevice baseBleDevice = mConnectDevices.get(mac);
        if (baseBleDevice == null) {
            return false;
        }
        return baseBleDevice.isConnected();
    }

    /**
     * Stops the scan first, then cancels the pending timeout so it cannot fire a second stopScan
     * later.
     */
    public void stopScanWithClearTimeout() {
        BleBluetoothManager.this.stopScan();
        mHandler.removeCallbacks(mTimeOutRunnable);
    }
    /**
     * With Bluetooth off it returns before touching isScanning.
     */
    public void stopScan() {
        SdkLogger.debug("BleBluetoothManager", "stopScan");
        if (!isBleEnable()) {
            return;
        }
        if (isScanning) {
            // A failure from stopLeScan is only printed; observers still get the StopScanModel.
            try{
                if (mBluetoothAdapter != null && mLeScanCallback != null) {
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            notifyObservers(new StopScanModel());
        }
        isScanning = false;
    }

    /**
     * Returns null for a MAC that was never connected or was released with disConnect.
     */
    public BaseBleDevice getDevice(String mac) {
        return mConnectDevices.get(mac);
    }

    /**
     * True means only that the read was requested on a connected device.
     */
    public boolean readData(String mac,String serviceUuid, String characteristicUuid) {
        if (mConnectDevices.containsKey(mac) && isConnected(mac)) {
            mConnectDevices.get(mac).readCharacteristicByUuid(serviceUuid, characteristicUuid);
            return true;
        }
        return false;
    }
    /**
     * True means only that the write was handed to the device; the result comes later to observers
     * as a WriteDataModel through the device callback.
     */
    public boolean writeData(String mac,String serviceUuid, String characteristicUuid, byte[] datas,boolean writeAck) {
        if (mConnectDevices.containsKey(mac) && isConnected(mac)) {
            final BaseBleDevice device = mConnectDevices.get(mac);
            device.writeToUuidsResetRetry(serviceUuid, characteristicUuid, datas, writeAck);
            return true;
        }
        return false;
    }

    /**
     * Writes to the device's default write characteristic; as above, true means the write was
     * handed over, not completed.
     */
    public boolean writeData(String mac,byte[] datas) {
        if (mConnectDevices.containsKey(mac) && isConnected(mac)) {
            final BaseBleDevice device = mConnectDevices.get(mac);
            device.writeDataResetRetry(datas);
            return true;
        }
        return false;
    }

    /**
     * When the MAC is not connected the callback gets -1 with a message. A device that is not a
     * BleAuthDevice throws at the cast, and the exception is printed without calling the callback.
     */
    public void reStart(String mac, IReStartCallback callback) {
        if (mConnectDevices.containsKey(mac) && isConnected(mac)) {
            try{
                BleAuthDevice bleAuthDevice = (BleAuthDevice) mConnectDevices.get(mac);
                bleAuthDevice.requestRestart(callback);
            }catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            callback.onFail(-1, "device is not connect");
        }
    }
}
