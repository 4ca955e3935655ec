/*
 * Tracks which family is current and answers questions about it from the local DAOs and caches.
 * The current family id lives in the volatile field sCurrentFamilyId. getCurrentFamilyId fills it
 * lazily from FamilyCache, and saveCurrentFamilyId writes it to both memory and FamilyCache; most
 * "current family" helpers go through getCurrentFamilyId. The gateway queries read a family's
 * UserGatewayBind rows and sort each uid into hub or non-hub with ProductManager. delFamilyAllData
 * removes a family's local records and its gateways, and resets update times, including those of
 * other families bound to the same uids. The QR helpers parse the text as JSON and read a
 * "familyId" key.
 */
package com.zenlavex.homemate.model.family;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.bo.HMAddress;
import com.zenlavex.homemate.bo.UserGatewayBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.load.LoadTarget;
import com.zenlavex.homemate.core.load.loadtable.LoadTableCache;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.dao.DeviceDao;
import com.zenlavex.homemate.dao.FamilyDao;
import com.zenlavex.homemate.dao.FamilyUsersDao;
import com.zenlavex.homemate.dao.GatewayDao;
import com.zenlavex.homemate.dao.UserGatewayBindDao;
import com.zenlavex.homemate.model.music.MusicServiceStatusCache;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.sharedPreferences.SceneSortCache;
import com.zenlavex.homemate.sharedPreferences.UpdateTimeCache;
import com.zenlavex.homemate.util.ActivityManager;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyManager {

    /**
     * 当前家庭 ID
     */
    public static volatile String sCurrentFamilyId;

    /**
     * 是否家庭列表为空
     */
    public static boolean checkFamilyListIsEmpty(Context ctx) {
        // The families are looked up for the user id held in UserCache. A null list and a
        // zero-size list both make the method return true.
        List<Family> familyList = FamilyDao.getInstance().getFamilies(UserCache.getCurrentUserId(ctx));
        return !(familyList != null&&familyList.size()>0);
    }

    /**
     * 兼容本地 Hub 逻辑
     * 检查本地数据库是否已经存在 UserGatewayBind，有则不做动作，无则插入绑定记录
     *
     * @param userId
     * @param familyId family id
     * @param hubUid hub uid
     */
    public static void compatLocalHub(String userId, String familyId, String hubUid) {
        // An empty family id ends the call after a log, so a bind row is never written without a
        // family.
        if (TextUtils.isEmpty(familyId)) {
            MyLogger.kLog().e("familyId is empty.");
            return;
        }
        // Nothing changes when a row already exists for this family and uid pair, so repeated
        // calls insert at most one local row for the pair, as far as selUserGatewayBind finds it.
        UserGatewayBind userGatewayBind = UserGatewayBindDao.getInstance().selUserGatewayBind(familyId, hubUid);
        if (userGatewayBind == null) {
            MyLogger.kLog().e("familyId:" + familyId + ".服务器上没有" + hubUid + "主机的绑定关系记录，" +
                    "添加绑定关系记录到本地数据库");
            // 添加绑定关系
            userGatewayBind = new UserGatewayBind();
            userGatewayBind.setFamilyId(familyId);
            userGatewayBind.setUserId(userId);
            userGatewayBind.setUid(hubUid);
            userGatewayBind.setDelFlag(0);
            userGatewayBind.setUserType(0);
            // The bind id is the current time in milliseconds written as a decimal string, and
            // updateTime starts at 0.
            userGatewayBind.setBindId(System.currentTimeMillis() + "");
            userGatewayBind.setUpdateTime(0L);
            UserGatewayBindDao.getInstance().insertData(userGatewayBind);
        } else {
            MyLogger.kLog().i("Already has " + hubUid + " userGatewayBid.userGatewayBind:" + userGatewayBind);
        }
    }

    /**
     * 删除家庭的所有数据
     *
     * @param ctx
     * @param familyId
     */
    public static void delFamilyAllData(Context ctx, String familyId) {
        // Passing true means the family row and family-user rows are deleted as well as the family
        // data.
        delFamilyAllData(ctx, familyId, true);
    }

    /**
     * 删除家庭的所有数据
     *
     * @param ctx
     * @param familyId
     * @param delFamilyTable {@code true}需要同步删除家庭和家庭成员表 {@code false}不需要同步删除家庭和家庭成员表
     */
    public static void delFamilyAllData(Context ctx, String familyId, boolean delFamilyTable) {
        // The log is written before the empty check, so an empty id is still logged before
        // returning.
        MyLogger.kLog().w("Start to delete family(" + familyId + ") all data.");
        if (TextUtils.isEmpty(familyId)) {
            return;
        }

        // 重置当前家庭更新时间
        UpdateTimeCache
                .resetUpdateTime(ctx, LoadTarget.getServerTarget(familyId).getUpdateTimeKey());
        // 家庭下的所有uid
        List<String> hubUids = getFamilyUids(familyId);
        // hubUids was collected above, before any delete ran, so the loop below still has every
        // uid of the family whatever the deletes remove. No hub filter is applied, so non-hub uids
        // are included.
        if (delFamilyTable) {
            // 删除家庭表
            FamilyDao.getInstance().deleteFamily(familyId);
            // 删除家庭成员表
            FamilyUsersDao.getInstance().deleteFamilyUser(familyId);
        }
        // 删除所有数据
        FamilyDao.getInstance().delFamilyAllData(familyId);
        // The load-table cache for this family is dropped along with its database rows.
        LoadTableCache.removeFamilyCache(ctx, familyId);

        // 重置关联的家庭更新时间（同一个主机可能被多个家庭共用）、删除 hub、设置登录状态、释放音乐服务
        UserGatewayBindDao instance = UserGatewayBindDao.getInstance();
        // For each uid, every family bound to it is looked up. The other families get their
        // update-time key reset because they share the uid. Example: uid U is bound to families A
        // and B, and A is being deleted; B's key is reset, A is skipped, and then U's gateway is
        // deleted.
        for (String hubUid : hubUids) {
            List<String> familyIds = instance.selFamilyIdsByUid(hubUid);
            MyLogger.kLog().w("Start to delete hub " + hubUid + ",familyIds:" + familyIds);
            if (CollectionUtils.isNotEmpty(familyIds)) {
                for (String familyId2 : familyIds) {
                    // The deleted family's own update time was already reset at the start, so it
                    // is skipped here.
                    if (StringUtil.isEqual(familyId, familyId2)) {
                        continue;
                    }
                    MyLogger.kLog().w("多个账号，不同家庭" + familyId2 + " 绑定了同一个uid：" + hubUid +
                            ",将家庭的updateTime设置为0");
                    UpdateTimeCache
                            .resetUpdateTime(ctx, LoadTarget.getServerTarget(familyId2).getUpdateTimeKey());
                }
            }
            // 删除 Hub
            GatewayDao.getInstance().delGateway(ctx, hubUid);
            // 设置登录状态
            UserCache.setLoginStatus(ctx, hubUid, 3);
            // 释放音乐服务
            MusicServiceStatusCache.releaseCache(hubUid);
        }
        // 重置场景排序状态
        SceneSortCache.saveSortState(familyId, false);

    }

    /**
     * 退出当前家庭
     */
    public static void exitCurrentFamily() {
        // 清空内存里的当前默认家庭id
        saveCurrentFamilyId(null);
    }

    /**
     * 获取当前家庭默认id
     */
    public static String getCurrentFamilyDefaultId(String userId) {
        // Reads the per-user default family from FamilyCache. This is separate from the in-memory
        // current family id.
        return FamilyCache.getUserDefaultFamily(userId);
    }

    /**
     * 获取当前家庭Hub
     *
     * @return
     */
    public static List<String> getCurrentFamilyHubUids() {
        // Returns the hub uids of whichever family getCurrentFamilyId resolves to, sorted
        // ascending.
        return getFamilyHubUids(getCurrentFamilyId());
    }

    /**
     * 获取当前家庭Hub，不包括mix pad
     *
     * @return
     */
    public static List<String> getCurrentFamilyHubUidsExceptMixPad() {
        return getFamilyHubUidsExceptMixPad(getCurrentFamilyId());
    }

    /**
     * 获取当前家庭id
     *
     * @return
     */
    public static String getCurrentFamilyId() {
        // A null or empty in-memory id triggers a FamilyCache read. The value read is stored even
        // if it is empty, so the cache is read again on every call until it yields a non-empty id.
        if (TextUtils.isEmpty(sCurrentFamilyId)) {
            // 从缓存取出默认的家庭id
            sCurrentFamilyId = FamilyCache.getCurrentFamilyId();
            MyLogger.kLog().w("Get current familyId(" + sCurrentFamilyId + ") from cache");
        }
        return sCurrentFamilyId;
    }

    /**
     * 获取当前家庭的家庭名
     *
     * @return
     */
    public static String getCurrentFamilyName() {
        String familyName = null;
        // Returns null when no family row exists. It can also return null when the row's name is
        // null.
        Family family = FamilyDao.getInstance().getFamily(getCurrentFamilyId());
        if (family != null) {
            familyName = family.getFamilyName();
        }
        return familyName;
    }

    /**
     * 获取当前家庭的uid列表
     *
     * @return
     */
    public static List<String> getCurrentFamilyUids() {
        // Returns every bound uid, hub or not, without the sorting done by the hub lists.
        return UserGatewayBindDao.getInstance().selUidsByFamilyId(getCurrentFamilyId());
    }

    /**
     * 获取无城市信息的家庭地址（截掉地址中城市及其之前的部分）
     *
     * @param family
     * @return 城市或地址为空、解析失败时返回null
     */
    public static String getFamilyAddressWithoutCity(Family family) {
        if (family != null) {
            String position = family.getPosition();
            // position is expected to hold JSON for an HMAddress. Empty text skips parsing and
            // leads to null.
            if (!TextUtils.isEmpty(position)) {
                // Position text that is not valid JSON is logged and leaves hmAddress null.
                HMAddress hmAddress = null;
                try {
                    hmAddress = new Gson().fromJson(position, HMAddress.class);
                } catch (Exception e) {
                    MyLogger.kLog().e(e);
                }
                if (hmAddress != null) {
                    String city = hmAddress.getCity();
                    String address = hmAddress.getAddress();
                    // 从地址中截掉城市部分
                    if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(address)) {
                        try {
                            // The text after the first occurrence of the city is returned.
                            // Example: address "GuangdongShenzhenNanshan" with city "Shenzhen"
                            // gives indexOf 9, plus length 8, so substring(17) is "Nanshan". If
                            // the city does not occur, the whole address is returned unchanged.
                            if (address.indexOf(city) >= 0) {
                                address = address.substring(address.indexOf(city) + city.length());
                            }
                            return address;
                        } catch (Exception e) {
                            MyLogger.kLog().e(e);
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获取家庭Hub
     *
     * @param familyId 家庭id
     * @return
     */
    public static List<String> getFamilyHubUids(String familyId) {
        // Each bind uid is kept only if ProductManager reports it as a hub. The result is sorted
        // ascending so callers get a stable order, and an empty list, never null, comes back when
        // there are no binds.
        List<String> hubUids = new ArrayList<>();
        List<UserGatewayBind> userGatewayBinds = UserGatewayBindDao.getInstance()
                .selUserGatewayBindsByFamilyId(familyId);
        if (CollectionUtils.isNotEmpty(userGatewayBinds)) {
            for (UserGatewayBind userGatewayBind : userGatewayBinds) {
                String uid = userGatewayBind.getUid();
                if (ProductManager.getInstance().isHubByUid(uid)) {
                    hubUids.add(uid);
                }
            }
            Collections.sort(hubUids);
        }
        return hubUids;
    }

    /**
     * 获取家庭Hub，不包括mix pad
     *
     * @param familyId 家庭id
     * @return
     */
    public static List<String> getFamilyHubUidsExceptMixPad(String familyId) {
        List<String> hubUids = new ArrayList<>();
        List<UserGatewayBind> userGatewayBinds = UserGatewayBindDao.getInstance()
                .selUserGatewayBindsByFamilyId(familyId);
        if (CollectionUtils.isNotEmpty(userGatewayBinds)) {
            for (UserGatewayBind userGatewayBind : userGatewayBinds) {
                String uid = userGatewayBind.getUid();
                // Same as getFamilyHubUids, except that the test is isHubByUidExceptMixPad, so mix
                // pad uids are left out.
                if (ProductManager.getInstance().isHubByUidExceptMixPad(uid)) {
                    hubUids.add(uid);
                }
            }
            Collections.sort(hubUids);
        }
        return hubUids;
    }

    /**
     * 获取当前家庭下Wifi设备列表（不包括Hub）
     *
     * @return
     */
    public static List<String> getFamilyHubWifiDeviceList() {
        // This is the inverse of the hub filter for the current family: every uid that isHubByUid
        // rejects is kept, sorted ascending.
        List<String> wifiDeviceUids = new ArrayList<>();
        List<UserGatewayBind> userGatewayBinds = UserGatewayBindDao.getInstance()
                .selUserGatewayBindsByFamilyId(getCurrentFamilyId());
        if (CollectionUtils.isNotEmpty(userGatewayBinds)) {
            for (UserGatewayBind userGatewayBind : userGatewayBinds) {
                String uid = userGatewayBind.getUid();
                if (!ProductManager.getInstance().isHubByUid(uid)) {
                    wifiDeviceUids.add(uid);
                }
            }
            Collections.sort(wifiDeviceUids);
        }
        return wifiDeviceUids;
    }

    /**
     * 获取家庭id
     *
     * @param userId
     * @return
     */
    public static String getFamilyId(String userId) {
        // Reads the per-user family id from FamilyCache. It does not read or change
        // sCurrentFamilyId.
        return FamilyCache.getFamilyId(userId);
    }

    /**
     * 获取家庭所有uid
     *
     * @param familyId
     * @return
     */
    public static List<String> getFamilyUids(String familyId) {
        return UserGatewayBindDao.getInstance().selUidsByFamilyId(familyId);
    }

    /**
     * 跳转到家庭加入页面
     *
     * @param context
     */
    public static void gotoFamilyJoinActivity(Context context) {
        try {
            // The activity is named by a string, so it is resolved only at run time. Other
            // activities are popped by that name before the launch.
            String className = "com.zenlavex.homemate.user.family.join.FamilyJoinActivity";
            ActivityManager.getInstance().popOtherActivity(className);
            Intent intent = new Intent();
            intent.setClassName(context, className);
            // The flag lets startActivity work when context is not an Activity, such as the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The caller's class name is passed as "toMainSource".
            intent.putExtra("toMainSource", context.getClass().getName());
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否已添加至少一个 Hub
     */
    public static boolean isAddedHub() {
        return isHasHub(getCurrentFamilyId());
    }

    /**
     * 判断是否是管理员家庭
     *
     * @param curUserId
     * @param family
     * @return 管理员则返回true，否则返回false
     */
    public static boolean isAdminFamily(String curUserId, Family family) {
        // Either test grants admin: a non-empty creator equal to curUserId, or a userType equal to
        // ADMIN. An empty creator never matches, and a null family is false.
        return family != null && (
                (!TextUtils.isEmpty(family.getCreator()) && family.getCreator().equals(curUserId))
                        || family.getUserType() == FamilyConstant.FamilyType.ADMIN);
    }

    /**
     * 判断当前家庭是否是管理员家庭
     *
     * @return 管理员则返回true，否则返回false
     */
    public static boolean isAdminFamilyByCurrentFamily() {
        String curUserId = UserCache.getCurrentUserId(ViHomeApplication.getContext());
        Family family = FamilyDao.getInstance().getFamily(getCurrentFamilyId());
        boolean adminFamily = isAdminFamily(curUserId, family);
        MyLogger.kLog().d("Current family is admin?" + adminFamily + ".curUserId:" + curUserId + ",currentFamily:" + family);
        return adminFamily;
    }

    /**
     * 判断Hub是否属于某家庭
     *
     * @param familyId
     * @param hubUid   Hub uid
     * @return true: Hub属于这个家庭 false:Hub不属于这个家庭
     */
    public static boolean isBelongToFamily(String familyId, String hubUid) {
        // Returns false when the family has no hubs or hubUid is empty. Only hub uids are in the
        // list, so a non-hub device uid also gives false.
        List<String> hubUids = getFamilyHubUids(familyId);
        return !(CollectionUtils.isEmpty(hubUids) || StringUtil.isEmpty(hubUid)) && hubUids.contains
                (hubUid);
    }

    /**
     * 判断当前家庭是 否创建者
     *
     * @return true表示创建者，否则不是
     */
    public static boolean isCreatorForCurrentFamily() {
        String curUserId = UserCache.getCurrentUserId(ViHomeApplication.getContext());
        Family family = FamilyDao.getInstance().getFamily(getCurrentFamilyId());

        // Only the creator check counts here. Unlike isAdminFamily, an ADMIN userType alone
        // returns false.
        if (family != null && !StringUtil.isEmpty(family.getCreator()) && family.getCreator().equals
                (curUserId)) {
            return true;
        } else {
            MyLogger.kLog().d("Current family is member.curUserId:" + curUserId);
            return false;
        }
    }

    /**
     * 判断是否家庭的二维码
     *
     * @param qrCode
     * @return true表示是，false表示不是
     */
    public static boolean isFamilyQrCode(String qrCode) {
        if (TextUtils.isEmpty(qrCode)) {
            return false;
        }

        try {
            JSONObject jsonObject = new JSONObject(qrCode);
            // isNull is true for a missing key and for JSON null. Any other value returns true,
            // including an empty string. Example: {"familyId":"abc"} gives true, {} gives false,
            // and non-JSON text is logged and gives false.
            if (!jsonObject.isNull("familyId")) {
                String familyId = jsonObject.optString("familyId");
                return familyId != null;
            }
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        return false;
    }

    /**
     * 判断某家庭中是否已添加至少一个 Hub
     *
     * @param familyId
     * @return true表示已添加至少一个 Hub
     */
    public static boolean isHasHub(String familyId) {
        List<UserGatewayBind> userGatewayBinds = UserGatewayBindDao.getInstance()
                .selUserGatewayBindsByFamilyId(familyId);
        MyLogger.kLog().d(familyId + " have " + userGatewayBinds.size() + " wifiDevice and hub.");

        // The first hub uid found returns true. Otherwise mix pads from DeviceDao also count, so a
        // family whose only hub-like device is a mix pad still returns true.
        if (CollectionUtils.isNotEmpty(userGatewayBinds)) {
            for (UserGatewayBind userGatewayBind : userGatewayBinds) {
                String uid = userGatewayBind.getUid();
                if (ProductManager.getInstance().isHubByUid(uid)) {
                    return true;
                }
            }
        }

        // 检查是否存在mix pad
        if (CollectionUtils.isNotEmpty(DeviceDao.getInstance().getMixpads(familyId))) {
            return true;
        }

        return false;
    }

    /**
     * 解析二维码获得familyId
     *
     * @param qr 二维码内容（Json）
     * @return familyId
     */
    public static String parseFamilyIdByQr(String qr) {
        // Returns null for empty input, for text that is not JSON, and for a missing or null
        // "familyId".
        if (StringUtil.isEmpty(qr)) {
            return null;
        }
        String familyId = null;
        try {

            JSONObject jObject = new JSONObject(qr);
            if (!jObject.isNull("familyId")) {
                familyId = jObject.optString("familyId");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return familyId;
    }

    /**
     * 将当前家庭重置为用户的默认家庭
     */
    public static void resetDefaultFamilyToCurrentFamily() {
        // The current family changes only when both the user id and that user's default family id
        // are non-empty; otherwise it is left as it was.
        String curUserId = UserCache.getCurrentUserId(ViHomeApplication.getContext());
        if (!StringUtil.isEmpty(curUserId)) {
            String currentFamilyDefaultId = getCurrentFamilyDefaultId(curUserId);
            if (!StringUtil.isEmpty(currentFamilyDefaultId)) {
                saveCurrentFamilyId(currentFamilyDefaultId);
            }
        }
    }

    /**
     * 保存当前默认的家庭id到内存和缓存里
     */
    public static void saveCurrentFamilyId(String familyId) {

        // Memory and FamilyCache are written together so the lazy load in getCurrentFamilyId
        // agrees with memory. exitCurrentFamily passes null here to clear both.
        FamilyManager.sCurrentFamilyId = familyId;
        FamilyCache.saveCurrentFamilyId(familyId);
        MyLogger.kLog().i("Save current familyId:" + familyId);
    }

    /**
     * 保存家庭id到sp缓存中
     *
     * @param userId
     * @param familyId
     */
    public static void saveFamilyId(String userId, String familyId) {

        // Writes only the per-user entry in FamilyCache and leaves the current family id alone.
        FamilyCache.saveFamilyId(userId, familyId);
    }

    /**
     * 重置内存里当前家庭id
     */
    public void resetCurrentFamilyId() {
        // Clears memory only, so the next getCurrentFamilyId call reloads the id from FamilyCache.
        // This is an instance method, unlike the rest of the class.
        sCurrentFamilyId = null;
    }
}
