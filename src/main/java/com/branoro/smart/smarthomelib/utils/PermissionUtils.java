/*
 * Static helpers for Android runtime permissions and location availability, built on
 * RxPermissions. In the per-permission request methods, a grant runs the caller's callback. A
 * denial that may still be explained shows a dialog whose confirm button requests that permission
 * again. A permanent denial shows a dialog whose confirm button opens this app's system settings
 * page. requestPermissionsForResult instead reports one combined boolean. checkGpsStatus,
 * isLocationProviderEnabled and isGpsEnabled report whether the device can provide a location.
 */
package com.branoro.smart.smarthomelib.utils;

import android.support.annotation.NonNull;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;

import com.branoro.smart.base.view.widget.dialog.RxDialogSimple;

import app.resources2.AppResources;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import timber.log.Timber;

public class PermissionUtils {
    /**
     * Result codes of checkGpsStatus; GPS_OK is also returned on devices below Android M without
     * any check.
     */
    public static final int GPS_NO_SENSOR = 1111;
    public static final int GPS_DISABLED = 1112;
    public static final int GPS_OK = 2001;

    /***
     * android 6.0 运行时权限申请
     */
    public static void requestCamera(FragmentActivity context, PermissionGrantedCallback granted) {
        // A new RxPermissions is created per call, bound to the given activity.
        RxPermissions rxPermissions = new RxPermissions(context);
        rxPermissions.requestEach(Manifest.permission.CAMERA)
                .subscribe(permission -> {
                    // granted means granted. shouldShowRequestPermissionRationale means denied with a rationale still allowed, so asking
                    // again is possible. Otherwise the denial is permanent and only system
                    // settings can change it.
                    if (permission.granted) {
                        granted.call();
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        Timber.d("permission.shouldShowRequestPermissionRationale");
                        // The original callback is passed on, so granting on the retry from the
                        // dialog still runs it.
                        showRationaleDialog(context, permission, granted);
                    } else {
                        Timber.d("提醒用户手动打开权限");
                        showSettingsDialog(context, permission);
                    }
                });
    }

    /***
     * android 6.0 运行时权限申请
     * @param callback 授权回调
     */
    public static void requestPermissionsForResult(FragmentActivity context, String[] permissions, PermissionCallback callback) {
        // A null or empty array returns without calling the callback, so callers get no result at
        // all.
        if (permissions == null || permissions.length <= 0) {
            return;
        }
        RxPermissions rxPermissions = new RxPermissions(context);
        rxPermissions.setLogging(true);
        // request(...) emits one combined value, true only when every listed permission is
        // granted, and no dialog is shown on denial.
        rxPermissions.request(permissions)
                .subscribe(granted -> {
                    if (granted) {
                        callback.call(true);
                    } else {
                        callback.call(false);
                    }
                });
    }

    /***
     * android 6.0 运行时权限申请
     * @param permission 权限类型
     */
    public static void requestPermission(FragmentActivity context, String permission, PermissionGrantedCallback granted) {
        // Wraps the single permission in an array, so the grant counter in
        // requestPermissionsGranted reaches 1 == length on its one grant.
        requestPermissionsGranted(context, new String[]{permission}, granted);
    }

    /***
     * android 6.0 运行时权限申请
     * @param permissions 权限类型
     */
    public static void requestPermissionsGranted(FragmentActivity context, String[] permissions, PermissionGrantedCallback granted) {
        if (permissions == null || permissions.length <= 0) {
            return;
        }
        RxPermissions rxPermissions = new RxPermissions(context);
        rxPermissions.setLogging(true);
        // A one-element array because the lambda can only capture effectively final locals; it
        // counts grants across the separate emissions. For example, with {CAMERA,
        // ACCESS_FINE_LOCATION}, CAMERA granted and location denied with rationale, the count
        // stops at 1 of 2 and the callback does not run here. Confirming the dialog requests
        // location alone, and that grant calls the callback once.
        final int[] grantedCount = {0};
        rxPermissions.requestEach(permissions)
                .subscribe(permission -> {
                    if (permission.granted) {
                        if (++grantedCount[0] == permissions.length) {
                            granted.call();
                        }
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        showRationaleDialog(context, permission, granted);
                    } else {
                        showSettingsDialog(context, permission);
                    }
                });
    }

    /**
     * 判断gps是否打开
     */

    public static final boolean isGpsEnabled(Context context) {
        // Looks only at the GPS provider, unlike isLocationProviderEnabled, which also accepts the
        // network provider.
        LocationManager lm = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static void showRationaleDialog(FragmentActivity context, Permission permission, PermissionGrantedCallback granted) {
        RxDialogSimple alertDialog = new RxDialogSimple(context);
        alertDialog.setTitle(context.getResources().getString(AppResources.StringRes.app_name));
        alertDialog.setContent(context.getResources().getString(AppResources.StringRes.request_permission_by_user, getPermissionDescription(permission)));
        alertDialog.setSure(context.getResources().getString(AppResources.StringRes.common_confirm));
        alertDialog.setCancel(context.getResources().getString(AppResources.StringRes.common_cancel));
        // Confirm re-requests only this one permission. Another rationale-type denial shows this
        // dialog again, so the loop ends when the user grants, cancels or denies permanently.
        alertDialog.setSureListener((v, dialog) -> requestPermission(context, permission.name, granted));
        // Cancelling does nothing, so the granted callback never runs for this request.
        alertDialog.setCancelListener((v, dialog) -> {
        });
        alertDialog.show();
    }

    public static void showSettingsDialog(FragmentActivity context, Permission permission) {
        RxDialogSimple alertDialog = new RxDialogSimple(context);
        alertDialog.setTitle(context.getResources().getString(AppResources.StringRes.app_name));
        alertDialog.setContent(context.getResources().getString(AppResources.StringRes.request_permission_by_user, getPermissionDescription(permission)));
        alertDialog.setSure(context.getResources().getString(AppResources.StringRes.common_confirm));
        alertDialog.setCancel(context.getResources().getString(AppResources.StringRes.common_cancel));
        alertDialog.setSureListener((v, dialog) -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            // Request code 1001 is delivered to the activity's onActivityResult; nothing here
            // checks the permission again on return.
            context.startActivityForResult(intent, 1001);
        });
        alertDialog.setCancelListener((v, dialog) -> {
        });
        alertDialog.show();
    }

    /**
     * 获取权限描述
     */
    public static String getPermissionDescription(Permission permission) {
        // Only the listed permission names have a description; any other name yields an empty
        // string inside the dialog text.
        switch (permission.name) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return "读写手机存储权限";
            case Manifest.permission.CAMERA:
                return "使用相机权限";
            case Manifest.permission.ACCESS_COARSE_LOCATION:
            case Manifest.permission.ACCESS_FINE_LOCATION:
                return "获取位置信息权限";
            case Manifest.permission.READ_CONTACTS:
                return "读取联系人权限";
            case Manifest.permission.READ_PHONE_STATE:
                return "获取手机状态权限";
        }
        return "";
    }

    public static int checkGpsStatus(@NonNull Context context) {
        // The feature and provider checks run only on Android M and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasGps = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION);
            if (!hasGps) {
                Timber.d("NO GPS SENSOR");
                return GPS_NO_SENSOR;
            }
            if (!isLocationProviderEnabled(context)) {
                Timber.d("Location DISABLED");
                return GPS_DISABLED;
            }
        }
        Timber.d("GPS GOOD TO GO");
        return GPS_OK;
    }

    /**
     * 判断GPS定位是否已经开启
     */
    public static boolean isLocationProviderEnabled(@NonNull Context context) {
        // Defaults to true, so a missing LocationManager is reported as enabled.
        boolean result = true;
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            // 判断GPS或网络定位是否开启
            if (!locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER)
                    && !locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Package-private by omission: callers outside need a custom permission in the subclass.
     */
    public interface PermissionGrantedCallback {
        public void call();
    }

    public interface PermissionCallback {
        void call(boolean result);
    }
}
