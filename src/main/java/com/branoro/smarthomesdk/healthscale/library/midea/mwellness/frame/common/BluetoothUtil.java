/*
 * Checks the three things a BLE scan on Android needs: Bluetooth on, fine-location permission
 * granted and location service on. When one is missing, it starts the system prompt that fixes it.
 * Each check returns false after starting its prompt, so callers must wait for the user and check
 * again. isReady chains the checks, while isBluetoothOpen only reports adapter state and never
 * prompts.
 */
package com.branoro.smarthomesdk.healthscale.library.midea.mwellness.frame.common;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

public class BluetoothUtil {

    /**
     * Request codes the calling activity matches in onActivityResult (enable Bluetooth) and
     * onRequestPermissionsResult (fine location) to tell which prompt the user answered.
     */
    public static final int REQUEST_ENABLE_BT     = 1;
    public static final int REQUEST_FINE_LOCATION = 2;

    /**
     * 判断位置权限是否已经打开
     */
    public static boolean isLocationPermissionReady(final Activity activity) {
        // When the permission is not granted, the permission request is started here, so false
        // means a request is pending, not that it was refused.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_FINE_LOCATION);
            return false;
        }
        return true;
    }

    /**
     * 判断位置服务是否已经打开
     */
    public static boolean isLocationServiceReady(final Activity activity) {
        // Location providers are only checked on API 23 and later; older versions always pass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // Either the GPS or the network provider being on is enough.
            if (gps || network) {
                return true;
            } else {
                // The dialog cannot be dismissed by tapping outside it, and its choice is not
                // reported back, so the caller checks again when the user returns.
                new AlertDialog.Builder(activity)
                        .setMessage("请求打开定位服务")
                        .setCancelable(false)
                        .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface d, final int id) {
                                d.cancel();
                            }
                        })
                        .create()
                        .show();
                return false;
            }
        } else {
            return true;
        }

    }

    /**
     * 判断蓝牙是否已经打开
     */
    public static boolean isBluetoothReady(final Activity activity) {
        final BluetoothManager bluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        final BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        // A device with no adapter returns true, as does an enabled one; only an adapter that is
        // present but disabled starts the enable request.
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            return false;
        }
        return true;
    }

    /**
     * 判断位置权限、位置服务和蓝牙是否已经打开
     */
    public static boolean isReady(final Activity activity) {
        // Short-circuit order means only the first missing prerequisite prompts the user, so at
        // most one prompt appears per call.
        return BluetoothUtil.isBluetoothReady(activity) && BluetoothUtil.isLocationPermissionReady(activity) && isLocationServiceReady(activity);
    }

    /**
     * 判断蓝牙适配器是否存在且已开启
     */
    public static boolean isBluetoothOpen(Activity activity) {
        final BluetoothManager bluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        final BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            return true;
        }
        return false;
    }
}
