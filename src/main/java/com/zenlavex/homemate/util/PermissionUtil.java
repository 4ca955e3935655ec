/*
 * Permission checks for the current app. The single-argument overloads use the application context
 * from ViHomeApplication, and the grant checks go through checkCallingOrSelfPermission.
 * isPermissionNeverAsked is the exception: it works on an Activity with ContextCompat and
 * ActivityCompat.
 */
package com.zenlavex.homemate.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.zenlavex.homemate.application.ViHomeApplication;

/**
 * 权限检查工具类
 *
 */
public class PermissionUtil {

    /**
     * 比如“android.permission.CALL_PHONE”
     *
     * @param permission 权限名称
     * @return 是否有权限
     */
    public static boolean hasPermission(String permission) {
        return  hasPermission(ViHomeApplication.getContext(), permission);
    }

    /**
     * 判断是否有摄像头权限
     *
     * @return 是否有权限
     */
    public static boolean hasCameraPermission(){
        return hasPermission(Manifest.permission.CAMERA);
    }

    /**
     * 比如“android.permission.CALL_PHONE”
     *
     * @param context
     * @param permission
     * @return 是否有权限
     */
    public static boolean hasPermission(Context context, String permission){
        // Outside an IPC call, checkCallingOrSelfPermission checks the app's own grant.
        return (PackageManager.PERMISSION_GRANTED == context.checkCallingOrSelfPermission(permission));
    }

    public static boolean hasPermissions(Context context, String[] permissions){
        // A null array counts as not granted, while an empty array passes because no check fails;
        // the loop stops at the first missing permission.
        if (null != permissions){
            boolean hasP = true;
            for(String p: permissions){
                hasP = hasP && hasPermission(context, p);
                if (!hasP){
                    break;
                }
            }
            return hasP;
        }else{
            return false;
        }
    }

    /**
     * 是否拥有SDCard的所有权限
     *
     * <p>
     *     <li>如果有，以后可以全部使用已有权限，不用在检查</li>
     *     <li>否则，还需要检查被禁用的权限</li>
     * </p>
     * @return true 已经有了所有所需权限
     */
    public static boolean hasSDCardPermission(){
        // Write is checked first, and both write and read must be granted.
        return hasSDCardWritePermission() && hasSDCardReadPermission();
    }

    /**
     * 是否有读SD卡的权限
     *
     * @return 权限标志
     */
    public static boolean hasSDCardReadPermission(){
        return hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * 是否有写SD卡的权限
     *
     * @return 权限标志
     */
    public static boolean hasSDCardWritePermission(){
        return hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 判断权限是否已被禁止,及不提示，并不在要求
     *
     * @param permission permission to check
     * @return 权限开关是否关闭
     */
    public static boolean isPermissionNeverAsked(Activity activity, String permission){
        // shouldShowRequestPermissionRationale is also false before the first request, so a
        // permission that has never been requested reads as true here, just like one the user has
        // blocked.
        return (null != activity) && (!TextUtils.isEmpty(permission)) &&
                (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(activity, permission)) &&  //确认没有此权限
                ! ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);  //确认用户已经勾选过此权限
    }


}
