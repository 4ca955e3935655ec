/*
 * Stores the full live status of a ClotheShorse device in the clotheShorseStatus table: motor
 * state and position, lighting, sterilizing, heat drying, wind drying, main switch and exception
 * info, each paired with its own time column. getContentValues and getSingleData must list the
 * same columns in both directions. insertData keys writes on deviceId, selClotheShorseStatus reads
 * one device back and never returns null, and updClotheShorseOnline changes only the online value
 * of matching rows. The same ClotheShorseAllStatus objects feed
 * ClotheShorseCountdownDao.insClotheShorseCountdown, which copies their durations.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.clotheshorse.ClotheShorseAllStatus;
import com.zenlavex.homemate.bo.clotheshorse.ClotheShorseStatus;

/**
 * <p>
 * ClotheShorseStatusDao:操作ClotheShorseStatus类
 * <p/>
 */
public class ClotheShorseStatusDao extends AbstractBaseDao<ClotheShorseAllStatus> {

    public ClotheShorseStatusDao() {
        tableName = "clotheShorseStatus";
    }

    @Override
    public ContentValues getContentValues(ClotheShorseAllStatus entity) {
        // Each state is written next to its time column; on reading, motorPosition is taken as an
        // integer and every other column as text.
        ContentValues cv = getBaseContentValues(entity);
        cv.put("uid", entity.getUid());
        cv.put("deviceId", entity.getDeviceId());
        cv.put("motorState", entity.getMotorState());
        cv.put("motorStateTime", entity.getMotorStateTime());
        cv.put("motorPosition", entity.getMotorPosition());
        cv.put("motorPositionTime", entity.getMotorPositionTime());
        cv.put("lightingState", entity.getLightingState());
        cv.put("lightingStateTime", entity.getLightingStateTime());
        cv.put("sterilizingState", entity.getSterilizingState());
        cv.put("sterilizingStateTime", entity.getSterilizingStateTime());
        cv.put("heatDryingState", entity.getHeatDryingState());
        cv.put("heatDryingStateTime", entity.getHeatDryingStateTime());
        cv.put("windDryingState", entity.getWindDryingState());
        cv.put("windDryingStateTime", entity.getWindDryingStateTime());
        cv.put("mainSwitchState", entity.getMainSwitchState());
        cv.put("mainSwitchStateTime", entity.getMainSwitchStateTime());
        cv.put("exceptionInfo", entity.getExceptionInfo());
        cv.put("exceptionInfoTime", entity.getExceptionInfoTime());
        return cv;
    }

    @Override
    public ClotheShorseAllStatus getSingleData(Cursor c) {
        // Each column is read by name into a local and then copied onto a fresh entity; a column
        // absent from the cursor gives index -1 to getString or getInt.
        ClotheShorseAllStatus entity = new ClotheShorseAllStatus();
        String uid = c.getString(c.getColumnIndex("uid"));
        String deviceId = c.getString(c.getColumnIndex("deviceId"));
        String motorState = c.getString(c.getColumnIndex("motorState"));
        String motorStateTime = c.getString(c.getColumnIndex("motorStateTime"));
        // motorPosition is the only column read with getInt here.
        int motorPosition = c.getInt(c.getColumnIndex("motorPosition"));
        String motorPositionTime = c.getString(c.getColumnIndex("motorPositionTime"));
        String nLightingState = c.getString(c.getColumnIndex("lightingState"));
        String nLightingStateTime = c.getString(c.getColumnIndex("lightingStateTime"));
        String nSterilizingState = c.getString(c.getColumnIndex("sterilizingState"));
        String nSterilizingStateTime = c.getString(c.getColumnIndex("sterilizingStateTime"));
        String nHeatDryingState = c.getString(c.getColumnIndex("heatDryingState"));
        String nHeatDryingStateTime = c.getString(c.getColumnIndex("heatDryingStateTime"));
        String nWindDryingState = c.getString(c.getColumnIndex("windDryingState"));
        String nWindDryingStateTime = c.getString(c.getColumnIndex("windDryingStateTime"));
        String mainSwitchState = c.getString(c.getColumnIndex("mainSwitchState"));
        String mainSwitchStateTime = c.getString(c.getColumnIndex("mainSwitchStateTime"));
        String exceptionInfo = c.getString(c.getColumnIndex("exceptionInfo"));
        String exceptionInfoTime = c.getString(c.getColumnIndex("exceptionInfoTime"));

        entity.setUid(uid);
        entity.setDeviceId(deviceId);
        entity.setMotorState(motorState);
        entity.setMotorStateTime(motorStateTime);
        entity.setMotorPosition(motorPosition);
        entity.setMotorPositionTime(motorPositionTime);
        entity.setLightingState(nLightingState);
        entity.setLightingStateTime(nLightingStateTime);
        entity.setSterilizingState(nSterilizingState);
        entity.setSterilizingStateTime(nSterilizingStateTime);
        entity.setHeatDryingState(nHeatDryingState);
        entity.setHeatDryingStateTime(nHeatDryingStateTime);
        entity.setWindDryingState(nWindDryingState);
        entity.setWindDryingStateTime(nWindDryingStateTime);
        entity.setMainSwitchState(mainSwitchState);
        entity.setMainSwitchStateTime(mainSwitchStateTime);
        entity.setExceptionInfo(exceptionInfo);
        entity.setExceptionInfoTime(exceptionInfoTime);
        return entity;
    }

    @Override
    public void insertData(ClotheShorseAllStatus entity) {
        // A null entity throws NullPointerException at getDeviceId; deviceId is the only key given
        // to the base insert.
        String selection = String.format("%s=? ", "deviceId");
        String[] selectionArgs = {entity.getDeviceId()};
        super.insertData(entity, selection, selectionArgs);
    }

    public ClotheShorseStatus selClotheShorseStatus(String deviceId) {
        String selection = String.format("%s=? ", "deviceId");
        String[] selectionArgs = {deviceId};
        // Asks getData for the single stored row of this device.
        ClotheShorseStatus entity = super.getData(selection, selectionArgs);

        // When no row is stored, a new empty status is returned, so callers can read its fields
        // without a null check.
        if (entity == null) {
            entity = new ClotheShorseStatus();
        }
        return entity;
    }

    /**
     * clotheShorseId is matched against the deviceId column; only online is put into the
     * ContentValues, so the state and time columns are not part of this update.
     */
    public void updClotheShorseOnline(String clotheShorseId, int online) {
        String whereClause = String.format("%s=? ", "deviceId");
        String[] whereArgs = {clotheShorseId};
        ContentValues cv = new ContentValues();
        cv.put("online", online);
        super.updateColumn(cv, whereClause, whereArgs);
    }

}
