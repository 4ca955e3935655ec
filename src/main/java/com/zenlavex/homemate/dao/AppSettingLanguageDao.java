/*
 * Maps per-brand, per-language app setting rows in the appSettingLanguage table to
 * AppSettingLanguage objects and back. getContentValues and getSingleData mirror each other over
 * the same column names, so a new column must be added to both. The common columns come from
 * BaseDao's app-style helpers, which store delFlag and string update and create times but no uid
 * or userName. Lookups filter on factoryId, language and delFlag, and inserts hand id to the
 * inherited insertData as the match key.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.AppSettingLanguage;

public class AppSettingLanguageDao extends AbstractBaseDao<AppSettingLanguage> {

    public AppSettingLanguageDao() {
        // The inherited helpers build their SQL from tableName, so it must be set here before any
        // query or write runs.
        tableName = "appSettingLanguage";
    }

    /**
     * 获得设置数据
     *
     * @param brandId  厂商Id
     * @param language 语言
     */
    public AppSettingLanguage getAppSettingLanguage(String brandId, String language) {
        // The brand id is matched against the factoryId column, and all three conditions are bound
        // as placeholders rather than concatenated into the text.
        String selection = String.format("%s=? and %s=? and %s=?", "factoryId", "language", "delFlag");

        // Values must follow placeholder order: brandId, then language, then "0" for delFlag, so
        // rows with any other delFlag value are not returned.
        String[] selectionArgs = new String[]{brandId, language, "0"};

        return getData(selection, selectionArgs);
    }

    @Override
    public ContentValues getContentValues(AppSettingLanguage bo) {
        // Starts from getAppBaseContentValues, which writes delFlag and string times only, so this
        // table never receives uid or userName columns.
        ContentValues contentValues = getAppBaseContentValues(bo);
        contentValues.put("id", bo.getId());
        contentValues.put("factoryId", bo.getFactoryId());
        contentValues.put("language", bo.getLanguage());
        contentValues.put("companyName", bo.getCompanyName());
        contentValues.put("companyContact", bo.getCompanyContact());
        contentValues.put("companyTel", bo.getCompanyTel());
        contentValues.put("companyMail", bo.getCompanyMail());
        contentValues.put("startTxt", bo.getStartTxt());
        contentValues.put("agreementUrl", bo.getAgreementUrl());
        contentValues.put("shopName", bo.getShopName());
        contentValues.put("shopUrl", bo.getShopUrl());
        contentValues.put("adviceUrl", bo.getAdviceUrl());
        contentValues.put("appName", bo.getAppName());
        contentValues.put("smsCtx", bo.getSmsCtx());
        contentValues.put("emailCtx", bo.getEmailCtx());
        contentValues.put("sourceUrl", bo.getSourceUrl());
        contentValues.put("updateHistoryUrl", bo.getUpdateHistoryUrl());
        contentValues.put("privacyUrl", bo.getPrivacyUrl());
        return contentValues;
    }

    @Override
    public AppSettingLanguage getSingleData(Cursor cursor) {
        AppSettingLanguage setting = new AppSettingLanguage();
        // setAppCommonEnd fills delFlag and the string times; it pairs with
        // getAppBaseContentValues, and the columns below are read by name, so every one must be
        // present in the query result.
        setAppCommonEnd(cursor, setting);
        setting.setId(cursor.getString(cursor.getColumnIndex("id")));
        setting.setFactoryId(cursor.getString(cursor.getColumnIndex("factoryId")));
        setting.setLanguage(cursor.getString(cursor.getColumnIndex("language")));
        setting.setCompanyName(cursor.getString(cursor.getColumnIndex("companyName")));
        setting.setCompanyContact(cursor.getString(cursor.getColumnIndex("companyContact")));
        setting.setCompanyTel(cursor.getString(cursor.getColumnIndex("companyTel")));
        setting.setCompanyMail(cursor.getString(cursor.getColumnIndex("companyMail")));
        setting.setStartTxt(cursor.getString(cursor.getColumnIndex("startTxt")));
        setting.setAgreementUrl(cursor.getString(cursor.getColumnIndex("agreementUrl")));
        setting.setShopName(cursor.getString(cursor.getColumnIndex("shopName")));
        setting.setShopUrl(cursor.getString(cursor.getColumnIndex("shopUrl")));
        setting.setAdviceUrl(cursor.getString(cursor.getColumnIndex("adviceUrl")));
        setting.setAppName(cursor.getString(cursor.getColumnIndex("appName")));
        setting.setSmsCtx(cursor.getString(cursor.getColumnIndex("smsCtx")));
        setting.setEmailCtx(cursor.getString(cursor.getColumnIndex("emailCtx")));
        setting.setSourceUrl(cursor.getString(cursor.getColumnIndex("sourceUrl")));
        setting.setUpdateHistoryUrl(cursor.getString(cursor.getColumnIndex("updateHistoryUrl")));
        setting.setPrivacyUrl(cursor.getString(cursor.getColumnIndex("privacyUrl")));
        return setting;
    }

    @Override
    public void insertData(AppSettingLanguage bo) {
        // The row is matched on id alone; factoryId and language play no part in deciding which
        // row an insert targets.
        super.insertData(bo, String.format("%s=? ", "id"), new String[]{bo.getId()});
    }
}
