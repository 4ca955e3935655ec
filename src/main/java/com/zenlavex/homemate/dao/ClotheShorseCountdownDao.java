/*
 * Persists the per-device countdown durations of a ClotheShorse device (lighting, heat drying,
 * wind drying and sterilizing) in the clotheShorseCountdown table. Status objects of type
 * ClotheShorseAllStatus are copied into countdown entities and written one by one through
 * insertData, which keys the base insert on deviceId. Reading by deviceId returns an empty
 * countdown rather than null when no row matches.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.clotheshorse.ClotheShorseAllStatus;
import com.zenlavex.homemate.bo.clotheshorse.ClotheShorseCountdown;

import java.util.List;

/**
 * <p>
 *     ClotheShorseCountdownDao:操作ClotheShorseCountdown类
 * <p>
 */
public class ClotheShorseCountdownDao extends AbstractBaseDao<ClotheShorseCountdown>{

    public ClotheShorseCountdownDao(){
        tableName = "clotheShorseCountdown";
    }

    @Override
    public ContentValues getContentValues(ClotheShorseCountdown entity) {
        // Writes uid and deviceId beside the four duration values on top of the base columns.
        ContentValues cv = getBaseContentValues(entity);
        cv.put("uid", entity.getUid());
        cv.put("deviceId", entity.getDeviceId());
        cv.put("lightingTime", entity.getLightingTime());
        cv.put("heatDryingTime", entity.getHeatDryingTime());
        cv.put("windDryingTime", entity.getWindDryingTime());
        cv.put("sterilizingTime", entity.getSterilizingTime());

        return cv;
    }

    @Override
    public ClotheShorseCountdown getSingleData(Cursor c) {
        // Rebuilds the entity from uid, deviceId and the four durations, each read with getString
        // or getInt by column name.
        ClotheShorseCountdown entity = new ClotheShorseCountdown();
        String uid = c.getString(c.getColumnIndex("uid"));
        String deviceId = c.getString(c.getColumnIndex("deviceId"));
        int lightingTime = c.getInt(c.getColumnIndex("lightingTime"));
        int sterilizingTime = c.getInt(c.getColumnIndex("sterilizingTime"));
        int heatDryingTime = c.getInt(c.getColumnIndex("heatDryingTime"));
        int windDryingTime = c.getInt(c.getColumnIndex("windDryingTime"));

        entity.setUid(uid);
        entity.setDeviceId(deviceId);
        entity.setLightingTime(lightingTime);
        entity.setSterilizingTime(sterilizingTime);
        entity.setHeatDryingTime(heatDryingTime);
        entity.setWindDryingTime(windDryingTime);
        return entity;
    }

    /**
     * Copies the four durations of each status into a new countdown and stores it; an empty list
     * writes nothing, and a null list throws NullPointerException at the loop.
     */
    public void insClotheShorseCountdown(List<ClotheShorseAllStatus> lists){
        for(ClotheShorseAllStatus stat:lists){
            ClotheShorseCountdown countdown = new ClotheShorseCountdown();
            countdown.setUid(stat.getUid());
            countdown.setDeviceId(stat.getDeviceId());
            countdown.setHeatDryingTime(stat.getHeatDryingTime());
            countdown.setLightingTime(stat.getLightingTime());
            countdown.setSterilizingTime(stat.getSterilizingTime());
            countdown.setWindDryingTime(stat.getWindDryingTime());

            insertData(countdown);
        }
    }

    @Override
    public void insertData(ClotheShorseCountdown entity) {
        // A null entity is ignored instead of failing at getDeviceId.
        if(entity == null)
            return;

        // deviceId is the only key passed to the base insert.
        String selection = String.format("%s=? ", "deviceId");
        String[] selectionArgs = {entity.getDeviceId()};
        super.insertData(entity, selection, selectionArgs);
    }

    public ClotheShorseCountdown selClotheShorseCountdown(String deviceId){
        String selection = String.format("%s=? ", "deviceId");
        String[] selectionArgs = {deviceId};
        ClotheShorseCountdown entity = super.getData(selection, selectionArgs);
        // Callers never get null: a missing row yields a new countdown with default field values.
        if(entity == null){
            entity = new ClotheShorseCountdown();
        }

        return entity;
    }
}
