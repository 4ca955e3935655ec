/*
 * Gives access to Android Bluetooth through the application context. The constructor resolves a
 * BluetoothManager and its adapter once. The query methods fall back to false, null or an empty
 * list when the platform is below API 18, lacks the BLE feature, or the lookup threw.
 */
package com.zenlavex.homemate.ble.utils;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙助手
 */
public final class BluetoothHelper {

    public final Context context;

    public BluetoothAdapter bluetoothAdapter;
    public BluetoothManager bluetoothManager;

    /**
     * Any exception while resolving the service is logged and swallowed, leaving bluetoothManager
     * and bluetoothAdapter null.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public BluetoothHelper() {
        context = ViHomeApplication.getContext();

        // For API level 18 and above, get a reference to BluetoothAdapter through BluetoothManager.
        try {
            bluetoothManager = this.getBluetoothManager();
            if (bluetoothManager != null)
                bluetoothAdapter = bluetoothManager.getAdapter();
        } catch (Exception ex){
            ex.printStackTrace();
            MyLogger.hlog().e(ex);
        }
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return bluetoothAdapter;
    }

    public boolean hasBleFeature(){
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Returns false instead of throwing when no adapter was obtained.
     */
    public boolean isBluetoothEnabled(){
        if (bluetoothAdapter == null)
            return false;
        return bluetoothAdapter.isEnabled();
    }

    public boolean isBleSupported(){
        if (isSdkSupported()){
            return hasBleFeature();
        }
        return false;
    }

    public boolean isSdkSupported(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /**
     * Returns null unless BLE is supported; otherwise it looks up the system service only once and
     * caches it in bluetoothManager.
     */
    public BluetoothManager getBluetoothManager(){
        if (isBleSupported()){
            if (bluetoothManager == null && context != null){
                bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            }
            return bluetoothManager;
        }
        return null;
    }

    /**
     * Returns a fresh list on each call, filled with the devices the manager reports as connected
     * over GATT, or empty when there is no manager.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public List<BluetoothDevice> getConnectedDevices(){
        final List<BluetoothDevice> list = new ArrayList<BluetoothDevice>();
        final BluetoothManager manager = getBluetoothManager();
        if (manager != null){
            list.addAll(manager.getConnectedDevices(BluetoothProfile.GATT));
        }
        return list;
    }

}
