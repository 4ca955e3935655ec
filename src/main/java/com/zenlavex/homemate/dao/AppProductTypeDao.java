/*
 * Maps product-type rows of the appProductType table to and from AppProductType objects on top of
 * AbstractBaseDao. getContentValues and getSingleData are the write and read halves of that
 * mapping, and the query methods build "?" selections for the base getListData and getData
 * helpers. Every query keeps only rows with delFlag 0 and a verCode no higher than the given app
 * version. The icon, scheme and manual lookups retry once with a second language when the first
 * finds nothing. The two manual-URL methods run their own raw SQL under DBHelper.LOCK and always
 * close the cursor.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.AppProductType;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.Constant;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.PhoneUtil;
import com.zenlavex.homemate.util.StringUtil;

import java.util.List;

/**
 * @Description : 产品分组数据库操作类
 */

public class AppProductTypeDao extends AbstractBaseDao<AppProductType> {

    /**
     * The table name set here is used by the base helpers and by the raw SQL in the manual-URL
     * queries.
     */
    public AppProductTypeDao() {
        tableName = "appProductType";
    }

    @Override
    public ContentValues getContentValues(AppProductType data) {
        // Starts from the base columns and then adds this table's columns. Each key must match the
        // column name read back in getSingleData, or the value will not round-trip.
        ContentValues values = super.getAppBaseContentValues(data);
        values.put("factoryId", data.getFactoryId());
        values.put("productTypeId", data.getProductTypeId());
        values.put("verCode", data.getVerCode());
        values.put("language", data.getLanguage());
        values.put("preProductTypeId", data.getPreProductTypeId());
        values.put("productNameId", data.getProductNameId());
        values.put("smallIconUrl", data.getSmallIconUrl());
        values.put("detailIconUrl", data.getDetailIconUrl());
        values.put("sequence", data.getSequence());
        values.put("viewUrl", data.getViewUrl());
        values.put("level", data.getLevel());
        values.put("customName", data.getCustomName());
        values.put("manualUrl", data.getManualUrl());
        return values;
    }

    /**
     * 查询产品列表
     */
    public List<AppProductType> getProductTypes(String factoryId, String language, int verCode, int level) {
        // The selection text itself ends with "order by sequence". The verCode test is "<=", so a
        // caller passing 30 gets rows stored with verCode 10 or 30, but not 31. The last argument
        // "0" binds delFlag.
        String selection = String.format("%s=? and %s=? and %s <= ? and %s=? and %s=? order by %s",
                "factoryId", "language", "verCode", "level", "delFlag", "sequence");
        String[] selectionArgs = {factoryId, language, verCode + "", level + "", "0"};
        return super.getListData(selection, selectionArgs);
    }

    /**
     * 查询产品列表（根据上级产品类型查询）
     */
    public List<AppProductType> getProductTypesWithPre(String factoryId, String language, String preProductTypeId, int verCode, int level) {
        // Same filter as the list query above, narrowed to the children of one preProductTypeId.
        // The arguments are bound in the same order as the placeholders in the format string.
        String selection = String.format("%s=? and %s=? and %s=? and %s <= ? and %s=? and %s=? order by %s",
                "factoryId", "language", "preProductTypeId", "verCode", "level", "delFlag", "sequence");
        String[] selectionArgs = {factoryId, language, preProductTypeId, verCode + "", level + "", "0"};
        return super.getListData(selection, selectionArgs);
    }

    /**
     * 查询产品列表（根据产品名查询）
     */
    public AppProductType getProductTypes(String factoryId, String language, String customName, int verCode) {
        // Looks up one row by exact customName instead of returning a list. The selection still
        // carries the sequence ordering handed to getData.
        String selection = String.format("%s=? and %s=? and %s=? and %s <= ? and %s=? order by %s",
                "factoryId", "language", "customName", "verCode", "delFlag", "sequence");
        String[] selectionArgs = {factoryId, language, customName, verCode + "", "0"};
        return super.getData(selection, selectionArgs);
    }

    /**
     * 根据图片来查询
     */
    public AppProductType getProductTypesWithIconUrl(Context context, String smallIconUrl, int level) {
        // The factory is fixed to Constant.SOURCE and verCode comes from the running app, so the
        // caller only gives the icon fragment and the level.
        String currentLanguage = PhoneUtil.getLocalLanguage(context);
        String selection = String.format("%s=? and %s=? and %s like ? and %s <= ? and %s=? and %s=? order by %s",
                "factoryId", "language", "smallIconUrl", "verCode", "level", "delFlag", "sequence");
        // The fragment is wrapped in "%" for LIKE, so "lamp" matches any smallIconUrl that
        // contains "lamp".
        String[] selectionArgs = {Constant.SOURCE, currentLanguage, "%" + smallIconUrl + "%", AppTool.getAppVersionCode(context) + "", level + "", "0"};
        // 根据当前语言来查询
        AppProductType data = super.getData(selection, selectionArgs);
        // If the phone language finds nothing, only the language argument (index 1) is swapped for
        // the app's default language. The query is then re-run once; if that also misses, null is
        // returned.
        if (data == null) {
            // 根据默认语言来查询
            currentLanguage = PhoneUtil.getAppSettingDefaultLanguage();
            selectionArgs[1] = currentLanguage;
            data = super.getData(selection, selectionArgs);
        }
        return data;
    }

    /**
     * 根据Scheme来查询
     */
    public AppProductType getProductTypesWithScheme(Context context, String viewUrl, int level) {
        // Works like the icon lookup, but runs a substring LIKE on viewUrl, with the same
        // phone-language-then-default-language retry.
        String currentLanguage = PhoneUtil.getLocalLanguage(context);
        String selection = String.format("%s=? and %s=? and %s like ? and %s <= ? and %s=? and %s=? order by %s",
                "factoryId", "language", "viewUrl", "verCode", "level", "delFlag", "sequence");
        String[] selectionArgs = {Constant.SOURCE, currentLanguage, "%" + viewUrl + "%", AppTool.getAppVersionCode(context) + "", level + "", "0"};
        // 根据当前语言来查询
        AppProductType data = super.getData(selection, selectionArgs);
        if (data == null) {
            // 根据默认语言来查询
            currentLanguage = PhoneUtil.getAppSettingDefaultLanguage();
            selectionArgs[1] = currentLanguage;
            data = super.getData(selection, selectionArgs);
        }
        return data;
    }

    /**
     * 查询产品列表（根据图片来查询）
     */
    public AppProductType getProductTypes(String factoryId, String language, int verCode, int level, String smallIconUrl) {
        // Unlike the context-based icon lookup, this overload matches smallIconUrl exactly, with
        // no LIKE, and takes the factory, language and version from the caller.
        String selection = String.format("%s=? and %s=? and %s <= ? and %s=? and %s=? and %s=? order by %s",
                "factoryId", "language", "verCode", "level", "smallIconUrl", "delFlag", "sequence");
        String[] selectionArgs = {factoryId, language, verCode + "", level + "", smallIconUrl, "0"};
        return super.getData(selection, selectionArgs);
    }


    /**
     * 查询产品列表（根据scheme查询）
     */
    public AppProductType getProductTypesWithScheme(String factoryId, String language, String viewUrl, int verCode, int level) {
        // Caller-supplied counterpart of the context-based scheme lookup: a substring match on
        // viewUrl, with no language fallback.
        String selection = String.format("%s=? and %s=? and %s like ? and %s <= ? and %s=? and %s=? order by %s",
                "factoryId", "language", "viewUrl", "verCode", "level", "delFlag", "sequence");
        String[] selectionArgs = {factoryId, language, "%" + viewUrl + "%", verCode + "", level + "", "0"};
        return super.getData(selection, selectionArgs);
    }

    @Override
    public void insertData(AppProductType data) {
        // Hands the base insertData a selection on productTypeId, so productTypeId is the key used
        // to locate an existing row.
        super.insertData(data, String.format("%s=? ", "productTypeId"), new String[]{data.getProductTypeId()});
    }

    /**
     * 获取产品类型的帮助手册地址
     *
     * @param productNameId 产品名称id
     * @param language      语言
     * @return 返回空值则表示该手册找不到
     */
    public String getProductManualUrl(String productNameId, String language) {
        // An empty string, not null, is returned when either argument is empty, when no row
        // matches, and when the query throws.
        String uuid = "";
        if (!TextUtils.isEmpty(productNameId) && !TextUtils.isEmpty(language)) {
            // Ordering by updateTime DESC makes moving to the first row pick the most recently
            // updated manual among rows that share productNameId and language.
            String sql = String.format("SELECT %s FROM %s WHERE %s = ? AND %s = ? AND delFlag = 0 ORDER BY %s DESC",
                    "manualUrl", tableName, "productNameId", "language", "updateTime");
            String[] selectionArgs = {productNameId, language};
            Cursor cursor = null;
            // The raw query and the cursor read happen while holding DBHelper.LOCK. The cursor is
            // closed in finally, inside the lock.
            synchronized (DBHelper.LOCK) {
                try {
                    cursor = getDB().rawQuery(sql, selectionArgs);
                    if (cursorMoveToFirst(cursor)) {
                        uuid = getString(cursor, "manualUrl");
                    }
                } catch (Exception e) {
                    MyLogger.kLog().e(e);
                } finally {
                    closeCursor(cursor);
                }
            }
        }
        return uuid;
    }

    /**
     * 获取产品类型的帮助手册地址，当前语言找不到时用英文再查一次
     *
     * @param context 上下文
     * @param viewUrl 产品类型的viewUrl
     * @return 返回空值则表示该手册找不到
     */
    public String getProductManualUrlByViewUrl(Context context, String viewUrl) {
        String uuid = "";
        if (!TextUtils.isEmpty(viewUrl)) {
            // The phone language is read once for the "en" comparison below. It is read again when
            // building the first set of arguments.
            String language = PhoneUtil.getLocalLanguage(context);
            String sql = String.format("SELECT %s FROM %s WHERE %s = ? AND %s = ? AND delFlag = 0 ORDER BY %s DESC",
                    "manualUrl", tableName, "viewUrl", "language", "updateTime");
            String[] selectionArgs = {viewUrl, PhoneUtil.getLocalLanguage(context)};
            Cursor cursor = null;
            synchronized (DBHelper.LOCK) {
                try {
                    cursor = getDB().rawQuery(sql, selectionArgs);
                    if (cursorMoveToFirst(cursor)) {
                        uuid = getString(cursor, "manualUrl");
                    } else {
                        // The retry in English happens only when the phone language is not already
                        // "en". Otherwise the first, empty result stands and "" is returned.
                        if (!StringUtil.isEqual(language, "en")) {
                            // The first cursor is closed before the variable is reassigned,
                            // because finally only closes whichever cursor the variable holds
                            // last.
                            closeCursor(cursor);
                            selectionArgs = new String[]{viewUrl, "en"};
                            cursor = getDB().rawQuery(sql, selectionArgs);
                            if (cursorMoveToFirst(cursor)) {
                                uuid = getString(cursor, "manualUrl");
                            }
                        }
                    }
                } catch (Exception e) {
                    MyLogger.kLog().e(e);
                } finally {
                    closeCursor(cursor);
                }
            }
        }
        return uuid;
    }

    @Override
    public AppProductType getSingleData(Cursor cursor) {
        // The base setAppCommonEnd fills the object from the cursor first. The same 13 columns
        // written in getContentValues are then read back. manualUrl goes through the base
        // getString helper, and the others use getColumnIndex directly.
        AppProductType data = new AppProductType();
        super.setAppCommonEnd(cursor, data);
        data.setFactoryId(cursor.getString(cursor.getColumnIndex("factoryId")));
        data.setProductTypeId(cursor.getString(cursor.getColumnIndex("productTypeId")));
        data.setPreProductTypeId(cursor.getString(cursor.getColumnIndex("preProductTypeId")));
        data.setVerCode(cursor.getInt(cursor.getColumnIndex("verCode")));
        data.setLanguage(cursor.getString(cursor.getColumnIndex("language")));
        data.setProductNameId(cursor.getString(cursor.getColumnIndex("productNameId")));
        data.setSmallIconUrl(cursor.getString(cursor.getColumnIndex("smallIconUrl")));
        data.setDetailIconUrl(cursor.getString(cursor.getColumnIndex("detailIconUrl")));
        data.setSequence(cursor.getInt(cursor.getColumnIndex("sequence")));
        data.setViewUrl(cursor.getString(cursor.getColumnIndex("viewUrl")));
        data.setCustomName(cursor.getString(cursor.getColumnIndex("customName")));
        data.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
        data.setManualUrl(getString(cursor, "manualUrl"));
        return data;
    }

}
