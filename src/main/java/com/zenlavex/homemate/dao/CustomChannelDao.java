/*
 * Stores a device's TV channel entries in the customChannel table, where one table holds two kinds
 * of row: custom channels carry a customChannelId and public channels carry an stbChannelId. The
 * one shared instance comes from getInstance. Every query and delete is scoped by deviceId, and
 * the kind-specific methods add an "is not null" test on the matching id column to pick one kind.
 * Writes go through replaceData, and getSingleData maps each cursor row back to an object.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.CustomChannel;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomChannelDao extends AbstractBaseDao<CustomChannel> {
    /**
     * Private, so the only instance is the one LazyHolder builds on the first call to getInstance.
     */
    private CustomChannelDao() {
        tableName = "customChannel";
    }


    public static CustomChannelDao getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * 删除属于这个设备的对应信息
     */
    public void deleteAll(String deviceId) {
        // Matches on deviceId alone, so both custom and public rows of the device are removed,
        // unlike the two methods below.
        deleteDataByColumn("deviceId", deviceId);
    }


    public void deleteAllCustomChannels(String deviceId) {
        // Rows whose customChannelId is null are kept, so the device's public channel rows
        // survive.
        String whereClause = String.format("%s = ? and %s is not null", "deviceId", "customChannelId");
        String[] whereArgs = new String[]{deviceId};
        deleteData(whereClause, whereArgs);
    }


    public void deleteAllPublicChannels(String deviceId) {
        String whereClause = String.format("%s = ? and %s is not null", "deviceId", "stbChannelId");
        String[] whereArgs = new String[]{deviceId};
        deleteData(whereClause, whereArgs);
    }


    /**
     * 自定义/公共频道记录。
     *
     * @param customChannel 自定义频道
     */
    @Override
    public ContentValues getContentValues(CustomChannel customChannel) {
        // Starts from the columns getBaseContentValues supplies, then adds the channel columns;
        // both id columns are written as given, so whichever one is set decides which list the row
        // later appears in.
        ContentValues values = getBaseContentValues(customChannel);
        values.put("customChannelId", customChannel.getCustomChannelId());
        values.put("deviceId", customChannel.getDeviceId());
        values.put("channelName", customChannel.getChannelName());
        values.put("channel", customChannel.getChannel());
        values.put("sequence", customChannel.getSequence());
        values.put("stbChannelId", customChannel.getStbChannelId());
        return values;
    }

    /**
     * 获取设备下自定义频道列表
     *
     * @param deviceId 设备Id
     * @return 自定义频道列表
     */
    public List<CustomChannel> getCustomChannelList(String deviceId) {//按频道值以及频道添加顺次排序从1开始至最大
        List<CustomChannel> list = new ArrayList<CustomChannel>();
        // An empty deviceId returns a fresh empty list without touching the database.
        if (StringUtil.isEmpty(deviceId)) {
            return list;
        }
        String orderByClause = String.format("order by %s asc, %s asc", "channel", "sequence");
        // The ORDER BY text is appended inside the selection string itself, so getListData
        // receives it as part of the where text; rows sort by channel value, then sequence, so
        // (5,2), (3,7), (5,1) come back as (3,7), (5,1), (5,2).
        String selection = String.format("%s = ? and %s is not null %s", "deviceId", "customChannelId", orderByClause);
        String[] selectionArgs = new String[]{deviceId};
        return super.getListData(selection, selectionArgs);
    }

    /**
     * 获取设备下公有频道列表
     *
     * @param deviceId 设备Id
     * @return 公有频道列表
     */
    public List<CustomChannel> getPublicChannelList(String deviceId) {//按频道值以及频道添加顺次排序从1开始至最大
        List<CustomChannel> list = new ArrayList<CustomChannel>();
        if (StringUtil.isEmpty(deviceId)) {
            return list;
        }

        String orderByClause = String.format("order by %s asc, %s asc", "channel", "sequence");
        // Same shape as the custom query, but selects rows whose stbChannelId is set.
        String selection = String.format("%s = ? and %s is not null %s", "deviceId", "stbChannelId", orderByClause);
        String[] selectionArgs = new String[]{deviceId};
        return super.getListData(selection, selectionArgs);
    }

    public int getMaxSequence(String deviceId) {
        String column = "sequence";
        String selection = String.format("%s = ? ", "deviceId");
        String[] selectionArgs = new String[]{deviceId};
        // Takes the largest sequence over every row of the device, custom and public alike.
        return super.getMaxFieldValue(column, selection, selectionArgs);
    }

    @Override
    public CustomChannel getSingleData(Cursor cursor) {
        CustomChannel channel = new CustomChannel();
        String customChannelId = cursor.getString(cursor.getColumnIndex("customChannelId"));
        String stbChannelId = cursor.getString(cursor.getColumnIndex("stbChannelId"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        String channelName = cursor.getString(cursor.getColumnIndex("channelName"));
        int sequence = cursor.getInt(cursor.getColumnIndex("sequence"));
        int channelValue = cursor.getInt(cursor.getColumnIndex("channel"));
        channel.setCustomChannelId(customChannelId);
        channel.setStbChannelId(stbChannelId);
        channel.setChannelName(channelName);
        channel.setChannel(channelValue);
        channel.setSequence(sequence);
        channel.setDeviceId(deviceId);
        return channel;
    }

    @Override
    public void insertData(CustomChannel customChannel) {
        // Goes through replaceData rather than the base insert.
        super.replaceData(customChannel);
    }

    /**
     * Holder idiom: class loading builds INSTANCE only on first access, and the JVM makes that
     * initialization thread-safe.
     */
    private static final class LazyHolder {
        public static final CustomChannelDao INSTANCE = new CustomChannelDao();
    }
}
