/*
 * Maps CameraInfo objects to and from rows of the cameraInfo table on top of AbstractBaseDao.
 * getContentValues and getSingleData are the two directions of this mapping and must use the same
 * column names. insertData and the lookup method only build a selection string with its arguments
 * and hand the database work to the base class.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.CameraInfo;

/**
 * 摄像头的相关信息
 */
public class CameraInfoDao extends AbstractBaseDao<CameraInfo> {

    /**
     * Sets the inherited tableName field that this DAO's statements are aimed at.
     */
    public CameraInfoDao() {
        tableName = "cameraInfo";
    }

    @Override
    public ContentValues getContentValues(CameraInfo cameraInfo) {
        // Starts from the base columns, then adds the camera fields; port and type are read back
        // with getInt.
        ContentValues cv = getBaseContentValues(cameraInfo);
        cv.put("cameraInfoId", cameraInfo.getCameraInfoId());
        cv.put("deviceId", cameraInfo.getDeviceId());
        cv.put("url", cameraInfo.getUrl());
        cv.put("port", cameraInfo.getPort());
        cv.put("type", cameraInfo.getType());
        cv.put("cameraUid", cameraInfo.getCameraUid());
        cv.put("user", cameraInfo.getUser());
        cv.put("password", cameraInfo.getPassword());
        return cv;
    }

    @Override
    public CameraInfo getSingleData(Cursor c) {
        CameraInfo cameraInfo = new CameraInfo();
        // The shared columns are filled first, then each camera column is looked up by name; an
        // unknown name makes getColumnIndex return -1.
        setCommonEnd(c, cameraInfo);
        cameraInfo.setCameraInfoId(c.getString(c.getColumnIndex("cameraInfoId")));
        cameraInfo.setDeviceId(c.getString(c.getColumnIndex("deviceId")));
        cameraInfo.setUrl(c.getString(c.getColumnIndex("url")));
        cameraInfo.setPort(c.getInt(c.getColumnIndex("port")));
        cameraInfo.setType(c.getInt(c.getColumnIndex("type")));
        cameraInfo.setCameraUid(c.getString(c.getColumnIndex("cameraUid")));
        cameraInfo.setUser(c.getString(c.getColumnIndex("user")));
        cameraInfo.setPassword(c.getString(c.getColumnIndex("password")));
        return cameraInfo;
    }

    @Override
    public void insertData(CameraInfo cameraInfo) {
        // cameraInfoId is the only key handed to the base insert; the trailing space is ordinary
        // SQL whitespace.
        String selection = String.format("%s=? ", "cameraInfoId");
        String[] selectionArgs = {cameraInfo.getCameraInfoId()};
        super.insertData(cameraInfo, selection, selectionArgs);
    }

    /**
     * 根据设备获取绑定的摄像头.
     * @param uid Uid
     * @return CameraInfo
     */
    public CameraInfo selCameraInfoByDeviceId(String uid) {
        // Matches the uid column against the argument and returns whatever single entity the base
        // getData yields.
        String selection = String.format("%s=?", "uid");
        String[] selectionArgs = {uid};
        return super.getData(selection, selectionArgs);
    }

}
