/*
 * Stores family selections in shared preferences through BaseCache: the last family each user
 * logged into, each user's default family, and one current family id that is not tied to any user.
 * Every key is passed through getCommonKey, so readers and writers must build a key the same way,
 * with the userId appended to the prefix before that call. getCacheLoginedFamilyIds reads back all
 * per-user last-family values by matching the same prefixed header that saveFamilyId writes under.
 */
package com.zenlavex.homemate.model.family;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FamilyCache extends BaseCache {

    /**
     * Per-user prefix: saveFamilyId and getFamilyId append the userId, so "familyId_" plus "u1"
     * gives "familyId_u1" before getCommonKey is applied.
     */
    public static final String KEY_FAMILYID = "familyId_";
    public static final String KEY_FAMILYID_DEFAULT = "defaultFamilyId_";
    /**
     * A single key with no userId, so each save replaces the previous value whichever user made
     * it.
     */
    public static final String KEY_CURRENT_FAMILYID = "currentFamilyId";

    /**
     * 获取所有缓存的用户登录过的familyId（去重）
     *
     * @return 缓存的familyId列表
     */
    public static List<String> getCacheLoginedFamilyIds() {
        // Starts empty and is returned empty when no cached key matches the header.
        List<String> familyList = new ArrayList<>();
        Map<String, Object> map = getCacheOnKeyContainHeader(getFamilyIdCacheKeyHeader());
        if (CollectionUtils.isNotEmpty(map)) {
            Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                Object object = entry.getValue();
                // Null and non-String values are skipped, and the contains check keeps one copy of
                // each id; if users u1 and u2 both last used family "f1", the list holds "f1"
                // once, at the point where map iteration first reached it.
                if (object != null) {
                    if (object instanceof String) {
                        String familyId = (String) object;
                        if (!familyList.contains(familyId)) {
                            familyList.add(familyId);
                        }
                    }
                }
            }
        }
        return familyList;
    }

    /**
     * Debug dump that reads the raw preference file named by the literal string and logs, at error
     * level, every entry whose key contains this user's prefixed familyId key.
     */
    public static void logAllFamily(String userId) {
        // Nothing is read or logged when BaseCache has no context.
        if (context != null) {
            SharedPreferences sharedPreferences =
                    context.getSharedPreferences("Constant.SPF_NAME", Context.MODE_PRIVATE);
            Map<String, ?> familyCaches = sharedPreferences.getAll();
            StringBuffer familys = new StringBuffer();
            Iterator<? extends Map.Entry<String, ?>> iterator = familyCaches.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, ?> entry = iterator.next();
                String key = entry.getKey();
                if (!TextUtils.isEmpty(key)) {
                    if (key.contains(getCommonKey(KEY_FAMILYID + userId))) {
                        familys.append("key:" + key + ",value:" + (String) entry.getValue() + "\n");
                    }
                }
            }
            MyLogger.commLog().e("allFamilyCaches:" + familys.toString());
        }
    }

    /**
     * 根据userId获取当前userId登录的最后一个familyId
     *
     * @param userId 用户的唯一标识。
     * @return 当前userId登录的最后一个familyId
     */
    public static String getFamilyId(String userId) {
        return getString(getCommonKey(KEY_FAMILYID + userId));
    }

    /**
     * Used as the match pattern for all per-user last-family keys, so it must stay built the same
     * way as the keys written by saveFamilyId.
     */
    public static String getFamilyIdCacheKeyHeader() {
        return getCommonKey(KEY_FAMILYID);
    }

    /**
     * 保存当前familyId。
     *
     * @param familyId 当前familyId
     */
    public static void saveCurrentFamilyId(String familyId) {
        putString(getCommonKey(KEY_CURRENT_FAMILYID), familyId);
    }

    /**
     * 获取当前familyId。
     *
     * @return 当前familyId。
     */
    public static String getCurrentFamilyId() {
        return getString(getCommonKey(KEY_CURRENT_FAMILYID));
    }


    /**
     * 保存当前userId登录的familyId。
     *
     * @param userId   用户的唯一标识
     * @param familyId 当前familyId
     */
    public static void saveFamilyId(String userId, String familyId) {
        putString(getCommonKey(KEY_FAMILYID + userId), familyId);
    }

    /**
     * 保存用户默认登录的familyId。
     *
     * @param userId          用户的唯一标识
     * @param defaultFamilyId 当前familyId
     */
    public static void saveUserDefaultFamilyId(String userId, String defaultFamilyId) {
        MyLogger.kLog().d("Save default family.userId:" + userId + ",familyId:" + defaultFamilyId);
        // The "defaultFamilyId_" prefix keeps the default separate from the last-logged-in key, so
        // saving a default does not change what getFamilyId returns.
        putString(getCommonKey(KEY_FAMILYID_DEFAULT + userId), defaultFamilyId);
    }

    /**
     * 获取用户默认登录的familyId。
     *
     * @param userId 用户的唯一标识
     * @return 当前默认登录的familyId
     */
    public static String getUserDefaultFamily(String userId) {
        return getString(getCommonKey(KEY_FAMILYID_DEFAULT + userId));
    }
}
