/*
 * Runs a low-latency BLE scan through the Nordic compat scanner and forwards batched results to a
 * single listener. startScan stops any earlier scan, starts a new one, sets scanning, and arms a
 * timeout on a main-looper handler. It also reports already-connected devices right away as
 * synthetic results. The scan ends either when that timeout fires or when stopScan2 is called. In
 * both cases the actual stopScan and the scanning reset run as a posted task on the main thread.
 */
package com.zenlavex.homemate.uart;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenlavex.homemate.ble.core.GatewayPasswordCache;
import com.zenlavex.homemate.ble.utils.BluetoothHelper;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

/**
 * BLE蓝牙扫描。
 */
public class BleScanner {
    /**
     * Set true in startScan and set false only by the task that stopScan2 posts. While that task
     * is pending, the flag stays true.
     */
    public boolean scanning = false;
    public ScanListener listener;
    public BluetoothHelper deviceCache;
    public Handler handler;
    public ScanCallback scanCallback = new ScanCallback() {

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            MyLogger.hlog().i("mIsScanning:" + scanning);
            if (scanning && listener != null) {
                listener.onBatchScanResults(results);
            } else if (!scanning) { // 已停止扫描时再次停止
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        BluetoothLeScannerCompat.getScanner().stopScan(scanCallback);
                    }
                });
            }
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
        }

        @Override
        public void onScanFailed(int errorCode) {
            if (listener != null) {
                listener.onScanFailed(errorCode);
            }
        }
    };
    /**
     * Default scan length is 10 s. It is used as the delay of the timeout task that startScan
     * posts.
     */
    public long scanTimeoutMillis = 10 * 1000l;

    private BleScanner() {
        ensureHandler();
    }

    public static BleScanner getInstance() {
        return BleScannerHolder.getInstance();
    }

    private void ensureHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                }
            };
        }
    }

    public void setListener(ScanListener listener) {
        this.listener = listener;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void startScan() {
        BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
        // Results are collected and delivered in batches about once per second, with hardware
        // batching turned off.
        ScanSettings scanSettings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setReportDelay(1000)
                .setUseHardwareBatchingIfSupported(false)
                .build();
        // The callback is stopped before it is started again, so a scan already running with this
        // same callback ends first.
        scanner.stopScan(scanCallback);
        UartManager.getInstance().setActive(false);
        scanner.startScan(null, scanSettings, scanCallback);
        GatewayPasswordCache.clearPassword();
        scanning = true;

        ensureHandler();
        // 去除所有message和runnable
        handler.removeCallbacksAndMessages(null);
        // This task runs only if neither stopScan2 nor another startScan has cleared the handler
        // before it is due. onScanTimeOut is called even when scanning has already turned false.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (scanning) {
                    stopScan2();
                }
                if (listener != null) {
                    listener.onScanTimeOut();
                }
            }
        }, scanTimeoutMillis);

        // 把已经连接的蓝牙设备作为扫描结果返回
        if (deviceCache == null) {
            deviceCache = new BluetoothHelper();
        }
        // Each connected device is wrapped as a ScanResult with no scan record, an RSSI of 0 and a
        // timestamp of 0. The list is passed to the listener on the caller's thread, before any
        // real batch arrives.
        List<BluetoothDevice> connectedDevices = deviceCache.getConnectedDevices();
        if (CollectionUtils.isEmpty(connectedDevices) || (listener == null)) {
            MyLogger.hlog().i("未发现已经连接的蓝牙设备列表");
            return;
        }
        List<ScanResult> scanResults = new ArrayList<>();
        for (int size = 0; size < connectedDevices.size(); size++) {
            BluetoothDevice bluetoothDevice = connectedDevices.get(size);
            ScanResult scanResult = new ScanResult(bluetoothDevice, null, 0, 0);
            scanResults.add(scanResult);
        }
        MyLogger.hlog().i("返回已经连接的蓝牙设备列表：" + scanResults);
        listener.onBatchScanResults(scanResults);
    }


    /**
     * Pending timeout tasks are removed first, so onScanTimeOut is not called after an explicit
     * stop. A call made while a stop task is still queued posts another stop, because scanning is
     * still true.
     */
    public void stopScan2() {
        if (scanning) {
            handler.removeCallbacksAndMessages(null);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    BluetoothLeScannerCompat.getScanner().stopScan(scanCallback);
                    scanning = false;
                    if (listener != null) {
                        listener.onScanStop();
                    }
                }
            });
        }
    }

    private static class BleScannerHolder {
        /**
         * Created when the holder class is first loaded, which happens on the first getInstance
         * call; class initialisation makes that happen only once.
         */
        public static final BleScanner INSTANCE = new BleScanner();

        public static BleScanner getInstance() {
            return INSTANCE;
        }
    }

    public interface ScanListener {
        void onBatchScanResults(List<ScanResult> results);

        void onScanTimeOut();

        void onScanFailed(int errorCode);

        void onScanStop();
    }

}
