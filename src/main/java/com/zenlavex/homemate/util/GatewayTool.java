/*
 * Deletes a gateway's or Wi-Fi device's local data and answers login, connection and version
 * questions about a uid. deleteWifiDeviceOrHub chooses between a full wipe and dropping one user's
 * bind row. A full wipe goes through clearGateway, which resets the all-on/all-off scene flag and
 * then calls doDeleteGateway. Login state is an int per uid in UserCache. fixGateway writes 0,
 * both deletion paths write 3, isHubLoginSuccess needs 0 plus a connected socket, and isHubLogined
 * accepts 0 or -1.
 */
package com.zenlavex.homemate.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Gateway;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.AuthUnlockDao;
import com.zenlavex.homemate.dao.DataModifyRecordDao;
import com.zenlavex.homemate.dao.DevicePropertyStatusDao;
import com.zenlavex.homemate.dao.DoorUserBindDao;
import com.zenlavex.homemate.dao.GatewayDao;
import com.zenlavex.homemate.dao.LinkageDao;
import com.zenlavex.homemate.dao.UserGatewayBindDao;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.model.music.MusicServiceStatusCache;
import com.zenlavex.homemate.sharedPreferences.GatewayCache;
import com.zenlavex.homemate.sharedPreferences.OnlineCache;
import com.zenlavex.homemate.sharedPreferences.SmartSceneCache;
import com.zenlavex.homemate.sharedPreferences.UpdateTimeCache;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.socket.MinaSocket;

import java.util.List;

public class GatewayTool {

    /**
     * 删除设备：绑定者只剩一个时删除设备所有数据，否则只删除绑定关系
     *
     * @param context
     * @param userName
     * @param uid
     */
    public static void deleteWifiDeviceOrHub(Context context, String userName, String uid) {
        // An empty uid makes the whole call a no-op; nothing is logged or deleted.
        if (!TextUtils.isEmpty(uid)) {
            boolean isAdminFamily = FamilyManager.isAdminFamilyByCurrentFamily();
            // The number of bind rows for this uid decides between a full wipe and an unbind; zero
            // rows counts the same as one.
            List<String> deviceBindIds = UserGatewayBindDao.getInstance().selBindIdsByUid(uid);
            int deviceBindSize = deviceBindIds.size();
            MyLogger.kLog().d(uid + " is " + userName + "'s device?" + isAdminFamily + ",bindIds:" + deviceBindIds);
            // For example, one bind row with an admin family wipes everything; two bind rows
            // always only unbind; one bind row with a non-admin family and a non-empty userName
            // also only unbinds.
            if (deviceBindSize <= 1 && (isAdminFamily || TextUtils.isEmpty(userName))) {
                // 当前设备绑定者只有一个且是非亲情用户 或者userName为空，删除设备所有的数据
                MyLogger.kLog().e("Start to delete " + userName + "'s " + uid + " device all data");
                clearGateway(context, userName, uid);
            } else {
                MyLogger.kLog().w("Start to delete " + userName + "'s " + uid + " device deviceBind");
                // 其他情况只删除绑定关系
                UserGatewayBindDao.getInstance().deleteDeviceBind(userName, uid);
                // Status 3 is the same value doDeleteGateway writes, so both branches leave the
                // uid marked with status 3.
                UserCache.setLoginStatus(context, uid, 3);
            }
        }
    }

    /**
     * 清空设备
     *
     * @param context
     * @param userName
     * @param uid
     */
    public static void clearGateway(Context context, String userName, String uid) {
        // The scene-flag check runs before any gateway rows are removed, and userName is used as
        // the family key for the flag.
        resetDefaultSceneShow(userName);
        doDeleteGateway(context, userName, uid);
    }

    /**
     * 重置全开、全关情景显示标记。
     * <p>
     * 当家庭中一个主机也没有时，会重置全开、全关情景显示标记。
     *
     * @param familyId/userName
     */
    public static void resetDefaultSceneShow(String familyId) {
        // The check is against the current family's hub list, not the family passed in; only the
        // flag for the given key is written.
        if (CollectionUtils.isEmpty(FamilyManager.getCurrentFamilyHubUids())) {
            MyLogger.hlog().d("当前家庭下没有主机，重置全开、全关情景显示标记位为false");
            SmartSceneCache.saveSmartSceneState(familyId, false);
        } else {
            MyLogger.hlog().d("当前家庭下有主机，不用重置全开、全关情景显示标记位");
        }
    }

    /**
     * 删除设备的所有数据
     *
     * @param context
     * @param userName
     * @param uid
     */
    public static void doDeleteGateway(Context context, String userName, String uid) {
        // A null context or empty uid returns after logging, so none of the tables below are
        // touched.
        if (context == null) {
            MyLogger.commLog().e("context is null");
            return;
        }
        if (StringUtil.isEmpty(uid)) {
            MyLogger.commLog().e("uid is null");
            return;
        }
        MyLogger.commLog().e("Clear " + uid + " all data.");
        // The music cache is released first, then every uid-keyed table is cleared; the bind row
        // is removed only for this userName.
        MusicServiceStatusCache.releaseCache(uid);
        GatewayDao.getInstance().delGateway(context, uid);
        // 删除设备状态
        DevicePropertyStatusDao.getInstance().delDevicePropertyStatusByUid(uid);
        new LinkageDao().delLinkageByUid(uid);
        UserGatewayBindDao.getInstance().deleteDeviceBind(userName, uid);
        AuthUnlockDao.getInstance().delAuthUnlockByUid(uid);
        DoorUserBindDao.getInstance().delDoorUser(uid);
        new DataModifyRecordDao().delDataModifyRecordByUid(uid);

        // The login status and in-memory gateway cache are updated last, after all database rows
        // for the uid are gone.
        UserCache.setLoginStatus(context, uid, 3);
        // 删除设备的缓存
        GatewayCache.removeGateway(uid);
    }

    /**
     * 重置设备,清除设备数据，同时重置设备的时间戳
     *
     * @param context
     * @param uid
     */
    public static void resetGateway(Context context, String uid) {
        if (context == null) {
            MyLogger.commLog().e("context is null");
            return;
        }
        if (StringUtil.isEmpty(uid)) {
            MyLogger.commLog().e("uid is null");
            return;
        }
        MyLogger.commLog().e("Clear " + uid + " all data.");

        // 重置全开、全关情景显示标记
        resetDefaultSceneShow(FamilyManager.getCurrentFamilyId());
        GatewayDao.getInstance().delGateway(context, uid);
        // The stored update time for the uid is reset along with the gateway row.
        UpdateTimeCache.resetUpdateTime(context, uid);
    }

    /**
     * 将设备登录状态置为成功并更新在线状态
     *
     * @param context
     * @param uid
     */
    public static void fixGateway(Context context, String uid) {
        // An empty but non-null uid still passes this check; status 0 is the value
        // isHubLoginSuccess requires.
        if (context != null && uid != null) {
            UserCache.setLoginStatus(context, uid, 0);
            OnlineCache.setOnline(context, uid);
        }
    }

    /**
     * 判断当前版本是否大于等于协议版本
     *
     * @param version             当前版本
     * @param agreementAppVersion 协议版本
     * @return true：当前版本大于等于协议版本
     */
    public static boolean isGreaterThanAgreementVer(String version, String agreementAppVersion) {
        // Empty inputs, or a version beginning with lowercase "v", give false before any parsing.
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        if (TextUtils.isEmpty(agreementAppVersion)) {
            return false;
        }
        if (version.startsWith("v")) {
            return false;
        }

        //“.”在转义中有特殊含义，需要使用“\\.”才代表普通的"."
        String[] versionStr = version.split("\\.");// 将version用.分开取得当前版本
        String[] agreementAppVersionStr = agreementAppVersion.split("\\.");//协议版本

        // The first differing numeric segment decides. If all shared segments are equal, a version
        // with at least as many segments wins. For example, "3.0" vs "2.9.9" gives true, "2.1.0"
        // vs "2.1" gives true, and "2.1" vs "2.1.0" gives false.
        if (versionStr.length >= agreementAppVersionStr.length) {
            for (int i = 0; i < agreementAppVersionStr.length; i++) {
                // A segment that is not a plain integer makes parseInt throw
                // NumberFormatException, which this method does not catch.
                int versionInt = Integer.parseInt(versionStr[i]);
                int agreementAppVersionInt = Integer.parseInt(agreementAppVersionStr[i]);
                if (versionInt > agreementAppVersionInt) {

                    return true;
                } else if (versionInt < agreementAppVersionInt) {

                    return false;
                }
            }
            return true;
        } else {
            for (int i = 0; i < versionStr.length; i++) {
                int versionInt = Integer.parseInt(versionStr[i]);
                int agreementAppVersionInt = Integer.parseInt(agreementAppVersionStr[i]);
                if (versionInt > agreementAppVersionInt) {

                    return true;
                } else if (versionInt < agreementAppVersionInt) {

                    return false;
                }
            }
            return false;
        }
    }

    /**
     * 判断网关是否已连接且登录成功
     *
     * @param context
     * @param uid
     * @return true 网关已连接且登录成功
     */
    public static boolean isHubLoginSuccess(Context context, String uid) {
        // Both a live socket and status 0 are required; status -1 is not enough here.
        return MinaSocket.isGatewayConnected(uid) && UserCache.getLoginStatus(context, uid) == 0;
    }

    /**
     * 判断网关是否已登录
     *
     * @param context
     * @param uid
     * @return true 登录状态为0或-1
     */
    public static boolean isHubLogined(Context context, String uid) {
        int loginStatus = UserCache.getLoginStatus(context, uid);
        // Unlike isHubLoginSuccess, this reads only the cached status and ignores the socket, and
        // it also accepts -1.
        return loginStatus == 0 || loginStatus == -1;
    }

    /**
     * 判断网关是否重置
     *
     * @param context
     * @param uid
     * @param gatewayVersinId
     * @return true:重置
     */
    public static boolean isResetGateway(Context context, String uid, int gatewayVersinId) {
        if (StringUtil.isEmpty(uid)) {
            return false;
        }
        // -1 on either side is treated as unknown and gives false. Any other difference, higher or
        // lower, counts as a reset; for example, stored 5 vs reported 6 gives true.
        int curAppVersionId = GatewayDao.getInstance().selVersionId(uid);
        MyLogger.commLog().d(uid + ",curAppVersionId:" + curAppVersionId + ",curGatewayVersinId:" + gatewayVersinId);
        if (curAppVersionId == -1 || gatewayVersinId == -1) {
            return false;
        }
        return curAppVersionId != gatewayVersinId;
    }


    /**
     * 判断设备是否在局域网内且已连接
     *
     * @param context
     * @param uid
     * @return
     */
    public static boolean isCanAdminLogin(Context context, String uid) {
        // The device must be on the local LAN and have a connected socket.
        return NetUtil.isLocalLan(context, uid) && MinaSocket.isGatewayConnected(uid);
    }

    /**
     * Returns null for a null gateway. Only userName, model and uid are copied, and homeName
     * becomes the device name; other Device fields keep their defaults.
     */
    public static Device gatewayToDevice(Gateway gateway) {
        Device device = null;
        if (gateway != null) {
            device = new Device();
            device.setUserName(gateway.getUserName());
            device.setModel(gateway.getModel());
            device.setUid(gateway.getUid());
            device.setDeviceName(gateway.getHomeName());
        }
        return device;
    }


}
