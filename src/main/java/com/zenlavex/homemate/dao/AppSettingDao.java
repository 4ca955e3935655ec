/*
 * Maps appSetting rows, such as colours, start time, registration switches and third-party keys,
 * to and from AppSetting objects through AbstractBaseDao. Settings are looked up per factory and
 * platform. getLastUpdateTime runs one raw SQL statement over eight app tables and converts the
 * newest updateTime to epoch seconds, returning 0 when there is none.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.AppSetting;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.DateUtil;

/**
 * @Description : app设置数据库操作类
 */

public class AppSettingDao extends AbstractBaseDao<AppSetting> {

    public AppSettingDao() {
        tableName = "appSetting";
    }

    /**
     * 查询app设置信息
     */
    public AppSetting getAppSettingInfo(String factoryId, String platform) {
        // Matches factoryId and platform exactly, and keeps only rows whose delFlag is 0.
        String selection = String.format("%s=? and %s=? and %s=?",
                "factoryId", "platform", "delFlag");
        String[] selectionArgs = {factoryId, platform, "0"};
        return super.getData(selection, selectionArgs);
    }

    @Override
    public ContentValues getContentValues(AppSetting data) {
        // The flag fields (startSec, scanBarEnable, smsRegisterEnable, emailRegisterEnable) are
        // written as numbers and read back with getInt in getSingleData. All other fields are
        // strings.
        ContentValues values = super.getAppBaseContentValues(data);
        values.put("id", data.getId());
        values.put("factoryId", data.getFactoryId());
        values.put("platform", data.getPlatform());
        values.put("bgColor", data.getBgColor());
        values.put("fontColor", data.getFontColor());
        values.put("topicColor", data.getTopicColor());
        values.put("securityBgColor", data.getSecurityBgColor());
        values.put("startSec", data.getStartSec());
        values.put("scanBarEnable", data.getScanBarEnable());
        values.put("smsRegisterEnable", data.getSmsRegisterEnable());
        values.put("emailRegisterEnable", data.getEmailRegisterEnable());
        values.put("qqAuth", data.getQqAuth());
        values.put("wechatAuth", data.getWechatAuth());
        values.put("weiboAuth", data.getWeiboAuth());
        values.put("xiaoFAuthority", data.getXiaoFAuthority());
        values.put("aMapKey", data.getaMapKey());
        values.put("daLaCoreCode", data.getDaLaCoreCode());
        values.put("keyParam", data.getKeyParam());
        return values;
    }

    @Override
    public void insertData(AppSetting data) {
        // Passes a selection on id to the base insertData, so id is the key for matching an
        // existing row.
        super.insertData(data, String.format("%s=? ", "id"), new String[]{data.getId()});
    }

    // 根据sql语句获得以下表的最新updatetime（秒）：
    // appSetting, appSettingLanguage, appNaviTab, appNaviTabLanguage,
    // appProductType, appProductTypeLanguage, appService, appServiceLanguage
    public long getLastUpdateTime() {
        long time = 0;
        Cursor cursor = null;
        // Each inner SELECT takes one table's max(updateTime), and the outer max picks the
        // largest. An empty table yields NULL, which the outer max skips. If all eight tables are
        // empty, the result is NULL.
        String sql = String.format("select max(%s) as %s from (" +
                        "select max(%s) as %s from %s UNION " +
                        "select max(%s) as %s from %s UNION " +
                        "select max(%s) as %s from %s UNION " +
                        "select max(%s) as %s from %s UNION " +
                        "select max(%s) as %s from %s UNION " +
                        "select max(%s) as %s from %s UNION " +
                        "select max(%s) as %s from %s UNION " +
                        "select max(%s) as %s from %s)",
                "updateTime", "updateTime",
                "updateTime", "updateTime", "appSetting",
                "updateTime", "updateTime", "appSettingLanguage",
                "updateTime", "updateTime", "appNaviTab",
                "updateTime", "updateTime", "appNaviTabLanguage",
                "updateTime", "updateTime", "appProductType",
                "updateTime", "updateTime", "appProductTypeLanguage",
                "updateTime", "updateTime", "appService",
                "updateTime", "updateTime", "appServiceLanguage");
        try {
            cursor = getDB().rawQuery(sql, null);
            // A NULL or empty result fails the isEmpty check, so time stays 0.
            if (cursorMoveToFirst(cursor) && !TextUtils.isEmpty(cursor.getString(0))) {
                // The stored value is a date string. It is parsed to milliseconds, and dividing by
                // 1000 truncates it to seconds, so 1,700,000,000,999 ms becomes 1,700,000,000.
                time = DateUtil.dateStrToMillisecond(cursor.getString(0)) / 1000;
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        } finally {
            closeCursor(cursor);
        }
        return time;
    }

    @Override
    public AppSetting getSingleData(Cursor cursor) {
        AppSetting data = new AppSetting();
        // Base columns are filled first, then every column written in getContentValues is read
        // back under the same name.
        super.setAppCommonEnd(cursor, data);
        data.setId(cursor.getString(cursor.getColumnIndex("id")));
        data.setFactoryId(cursor.getString(cursor.getColumnIndex("factoryId")));
        data.setPlatform(cursor.getString(cursor.getColumnIndex("platform")));
        data.setBgColor(cursor.getString(cursor.getColumnIndex("bgColor")));
        data.setFontColor(cursor.getString(cursor.getColumnIndex("fontColor")));
        data.setTopicColor(cursor.getString(cursor.getColumnIndex("topicColor")));
        data.setSecurityBgColor(cursor.getString(cursor.getColumnIndex("securityBgColor")));
        data.setStartSec(cursor.getInt(cursor.getColumnIndex("startSec")));
        data.setScanBarEnable(cursor.getInt(cursor.getColumnIndex("scanBarEnable")));
        data.setSmsRegisterEnable(cursor.getInt(cursor.getColumnIndex("smsRegisterEnable")));
        data.setEmailRegisterEnable(cursor.getInt(cursor.getColumnIndex("emailRegisterEnable")));
        data.setQqAuth(cursor.getString(cursor.getColumnIndex("qqAuth")));
        data.setWechatAuth(cursor.getString(cursor.getColumnIndex("wechatAuth")));
        data.setWeiboAuth(cursor.getString(cursor.getColumnIndex("weiboAuth")));
        data.setXiaoFAuthority(cursor.getString(cursor.getColumnIndex("xiaoFAuthority")));
        data.setaMapKey(cursor.getString(cursor.getColumnIndex("aMapKey")));
        data.setDaLaCoreCode(cursor.getString(cursor.getColumnIndex("daLaCoreCode")));
        data.setKeyParam(cursor.getString(cursor.getColumnIndex("keyParam")));
        return data;
    }

}
