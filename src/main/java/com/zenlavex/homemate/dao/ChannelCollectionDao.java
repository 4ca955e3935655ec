/*
 * Stores favourite-channel records in the channelCollection table, each tying a deviceId to a
 * channelId with an isHd flag and a countryId. Entities become ContentValues for writing and are
 * rebuilt from a Cursor for reading. The insert, delete and select methods only assemble a
 * selection with ? placeholders and hand it to AbstractBaseDao, which runs the statement.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.ChannelCollection;

public class ChannelCollectionDao extends AbstractBaseDao<ChannelCollection> {

    public ChannelCollectionDao() {
        tableName = "channelCollection";
    }

    @Override
    public ContentValues getContentValues(ChannelCollection channelCollection) {
        // channelId and isHd are read back with getInt, while the id columns and countryId stay
        // strings.
        ContentValues cv = getBaseContentValues(channelCollection);
        cv.put("channelCollectionId", channelCollection.getChannelCollectionId());
        cv.put("deviceId", channelCollection.getDeviceId());
        cv.put("channelId", channelCollection.getChannelId());
        cv.put("isHd", channelCollection.getIsHd());
        cv.put("countryId", channelCollection.getCountryId());
        return cv;
    }

    @Override
    public ChannelCollection getSingleData(Cursor c) {
        ChannelCollection channelCollection = new ChannelCollection();
        setCommonEnd(c, channelCollection);
        channelCollection.setChannelCollectionId(c.getString(c.getColumnIndex("channelCollectionId")));
        channelCollection.setDeviceId(c.getString(c.getColumnIndex("deviceId")));
        channelCollection.setChannelId(c.getInt(c.getColumnIndex("channelId")));
        channelCollection.setIsHd(c.getInt(c.getColumnIndex("isHd")));
        channelCollection.setCountryId(c.getString(c.getColumnIndex("countryId")));
        return channelCollection;
    }

    @Override
    public void insertData(ChannelCollection channelCollection) {
        // Identifies the record for the base insert by its channelCollectionId alone.
        String selection = String.format("%s=? ", "channelCollectionId");
        String[] selectionArgs = {channelCollection.getChannelCollectionId()};
        super.insertData(channelCollection, selection, selectionArgs);
    }

    /**
     * 删除收藏
     */
    public void delChannelCollection(String channelCollectionId) {
        // Removes rows whose channelCollectionId equals the argument; no uid or deviceId check is
        // made.
        String selection = String.format("%s=?", "channelCollectionId");
        String[] selectionArgs = {channelCollectionId};
        super.deleteData(selection, selectionArgs);
    }

    /**
     * 选择指定摄像头的指定的频道
     *
     * @param uid       用户Id
     * @param deviceId  设备ID
     * @param channelId 频道号
     */
    public ChannelCollection selChannelCollection(String uid, String deviceId, int channelId) {
        // All four conditions must hold together; delFlag is fixed to "0", so rows carrying any
        // other delFlag value are never returned.
        String selection = String.format("%s=? and %s=? and %s=? and %s=?",
                "uid",
                "deviceId",
                "channelId",
                "delFlag");
        // channelId is turned into text for its placeholder, so channel 5 is passed as "5".
        String[] selectionArgs = {uid, deviceId, "" + channelId, "0"};
        return super.getData(selection, selectionArgs);
    }

}
