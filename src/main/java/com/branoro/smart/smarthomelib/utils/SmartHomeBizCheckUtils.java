/*
 * Static gatekeepers that run a caller's Action only when login state and the current family role
 * allow it, reading the UserCache, FamilyCache and SetupQrCodeManager singletons. In a rented
 * family only ROLE_TENANT passes checkRoleAndRun. Otherwise ROLE_OWNER or engineer mode passes,
 * and a refusal shows a toast chosen by the TYPE_* code.
 */
package com.branoro.smart.smarthomelib.utils;

import android.app.Activity;
import android.content.Intent;

import com.branoro.smart.smarthomelib.view.activity.LoginActivity;

import app.constants.RoleType;
import app.base.core.common.utils.ToastUtils;
import app.home.data.HomeCaches.FamilyCache;
import app.home.data.HomeCaches.UserCache;
import app.device.status.SetupQrCodeManager;

public class SmartHomeBizCheckUtils {
    /**
     * Codes that only select the refusal text; any other value gets the generic message.
     */
    public static final int TYPE_ADD_DEVICE = 1;
    public static final int TYPE_CREATE_SCENE = 2;
    public static final int TYPE_WEATHER_INFO = 3;

    /**
     * When not logged in, the login screen is opened and the action is dropped, not deferred.
     */
    public static void checkLoginAndRun(Activity context, Action action) {
        if (UserCache.getInstance().isLogined()) {
            action.call();
        } else {
            Intent loginIntent = new Intent(context, LoginActivity.class);
            context.startActivity(loginIntent);
        }
    }

    /**
     * For example, a rented family, role ROLE_OWNER and TYPE_ADD_DEVICE give the tenant-only
     * add-device toast, and the action does not run.
     */
    public static void checkRoleAndRun(int type, Action action) {
        if (FamilyCache.getInstance().isRenting()) {
            if (FamilyCache.getInstance().getRoleTag() == RoleType.ROLE_TENANT) {
                action.call();
            } else {
                ToastUtils.show(getTenantOnlyMessage(type));
            }
        } else {
            // Engineer mode is honoured only for families that are not rented.
            if (FamilyCache.getInstance().getRoleTag() == RoleType.ROLE_OWNER || SetupQrCodeManager.getInstance().isEngineerMode()) {
                action.call();
            } else {
                ToastUtils.show(getOwnerOnlyMessage(type));
            }
        }
    }

    /**
     * Same role test as checkRoleAndRun without the engineer-mode exception: a tenant in a rented
     * family or an owner in a non-rented one.
     */
    public static boolean isHomeOwner() {
        int roleTag = FamilyCache.getInstance().getRoleTag();
        boolean isRenting = FamilyCache.getInstance().isRenting();

        boolean isOwnerAndRent = isRenting && roleTag == RoleType.ROLE_TENANT;
        boolean isOwnerAndNotRent = !isRenting && roleTag == RoleType.ROLE_OWNER;
        return isOwnerAndRent || isOwnerAndNotRent;
    }

    public static boolean isOperationAllowed() {
        int roleTag = FamilyCache.getInstance().getRoleTag();
        boolean isRenting = FamilyCache.getInstance().isRenting();
        // && binds tighter than ||, so this allows any role in a non-rented family and, in a
        // rented one, any role except ROLE_OWNER_MEMBER and ROLE_OWNER.
        boolean isNotLimted =  !isRenting || roleTag != RoleType.ROLE_OWNER_MEMBER && roleTag != RoleType.ROLE_OWNER;
        return isNotLimted;
    }

    /**
     * The add buttons (device, scene) follow the same role rule as other operations.
     */
    public static boolean isAddAllowed() {
        return isOperationAllowed();
    }

    /**
     * A family is selected (signed-in users always have one once the family list has loaded).
     */
    public static boolean isFamilyAvailable() {
        // Any id of zero or below counts as no family selected.
        return FamilyCache.getInstance().getCurrentFamilyId() > 0;
    }

    public static boolean isLoadAllowed() {
        return isFamilyAvailable();
    }

    public static String getOwnerOnlyMessage(int type) {
        String message;
        if (type == TYPE_ADD_DEVICE) {
            message = "只有家庭主人才能添加设备";
        } else if (type == TYPE_CREATE_SCENE) {
            message = "只有家庭主人才能创建场景";
        } else if (type == TYPE_WEATHER_INFO) {
            message = "只有家庭主人才能设置天气信息";
        } else {
            message = "您在该家庭暂不能使用此功能";
        }
        return message;
    }

    /**
     * Mirrors getOwnerOnlyMessage with tenant wording for the rented-family refusal in
     * checkRoleAndRun.
     */
    public static String getTenantOnlyMessage(int type) {
        String message;
        if (type == TYPE_ADD_DEVICE) {
            message = "只有租户才能添加设备";
        } else if (type == TYPE_CREATE_SCENE) {
            message = "只有租户才能创建场景";
        } else if (type == TYPE_WEATHER_INFO) {
            message = "只有租户才能设置天气信息";
        } else {
            message = "您在该家庭暂不能使用此功能";
        }
        return message;
    }

    public interface Action {
        void call();
    }
}
