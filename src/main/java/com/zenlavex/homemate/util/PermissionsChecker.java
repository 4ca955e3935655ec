/*
 * Reports missing runtime permissions by comparing each ContextCompat check with
 * PERMISSION_DENIED.
 */
package com.zenlavex.homemate.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 动态权限申请的封装类 Checker
 *
 */

public class PermissionsChecker {

    //检测权限是否缺失
    public static boolean lacksPermission(Context context,String permission){
        return ContextCompat.checkSelfPermission(context,permission) == PackageManager.PERMISSION_DENIED;
    }

    //全体权限检测
    public static boolean lacksPermissions(Context context,String...permissions){
        // Stops at the first missing permission; with no arguments the result is false.
        for(String permission:permissions){
            if(lacksPermission(context,permission)){
                return true;
            }
        }
        return false;
    }
}
