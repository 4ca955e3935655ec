/*
 * Keeps channel entries (id, province, city, name, type and sequence) in the channel table through
 * one shared instance. Readers ask for a type, optionally narrowed by a name fragment, and get the
 * list sorted by ascending sequence. Writes go through replaceData, and deleteAll clears the whole
 * table.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.Channel;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

import java.util.List;

/**
 * <p>类似魔百合和机顶盒一类的数据处理Dao,保存的是魔百合的频道信息 </p>
 */
public class ChannelDao extends AbstractBaseDao<Channel> {
    /**
     * Holder idiom: the JVM creates INSTANCE only when getInstance first touches this class, and
     * class initialization guarantees that creation runs once, even across threads.
     */
    private static final class LazyHolder {

        public static final ChannelDao INSTANCE = new ChannelDao();
    }

    public static ChannelDao getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * Private, so getInstance is the only way to obtain the DAO.
     */
    private ChannelDao() {
        tableName = "channel";
    }

    public void deleteAll() {
        // Deletes every row in the table; there is no selection and no arguments.
        String sql = String.format("delete from %s ", tableName);
        super.executeSql(sql);
    }

    public List<Channel> getAllChannels() {
        // Uses 0 as the default type filter.
        return getAllChannels(0);
    }

    /**
     * 查询数据库里指定type的channel
     */
    public List<Channel> getAllChannels(int type) {
        // The ORDER BY clause rides inside the selection text, so results come back sorted by
        // sequence.
        String sql = String
                .format(" %s = ? order by %s ASC ",
                "type",
                "sequence");
        MyLogger.hlog().i(sql);
        String[] selectionArgs = {"" + type};
        return super.getListData(sql, selectionArgs);
    }

    /**
     * 查询数据库里 channelName 模糊包含指定字符的 Channel 条目
     */
    public List<Channel> getAllChannels(int type, String channelName) {

        // A null or empty name falls back to the type-only query.
        if (StringUtil.isEmpty(channelName)) {
            return getAllChannels(type);
        }

        String sql = String.format(" %s = ? and %s like ? order by %s ASC ",
                "type",
                "channelName",
                "sequence");
        MyLogger.hlog().i(sql);
        // Wraps the name in % wildcards, so "news" becomes "%news%" and matches any channelName
        // containing it; a % or _ inside the argument also acts as a wildcard.
        String[] selectionArgs = {"" + type, "%" + channelName + "%"};
        return super.getListData(sql, selectionArgs);
    }

    @Override
    public ContentValues getContentValues(Channel channel) {
        ContentValues cv = getBaseContentValues(channel);
        cv.put("channelId", channel.getChannelId());
        cv.put("province", channel.getProvince());
        cv.put("city", channel.getCity());
        cv.put("channelName", channel.getChannelName());
        cv.put("type", channel.getType());
        cv.put("sequence", channel.getSequence());
        return cv;
    }

    @Override
    public Channel getSingleData(Cursor c) {
        Channel channel = new Channel();
        setCommonEnd(c, channel);
        String channelId = c.getString(c.getColumnIndex("channelId"));
        String province = c.getString(c.getColumnIndex("province"));
        String city = c.getString(c.getColumnIndex("city"));
        String channelName = c.getString(c.getColumnIndex("channelName"));
        int type = c.getInt(c.getColumnIndex("type"));
        int sequence = c.getInt(c.getColumnIndex("sequence"));

        channel.setChannelId(channelId);
        channel.setProvince(province);
        channel.setCity(city);
        channel.setChannelName(channelName);
        channel.setType(type);
        channel.setSequence(sequence);
        return channel;
    }

    @Override
    public void insertData(Channel channel) {
        // Inserts use replaceData instead of a selection-keyed insert, so no channelId selection
        // is built.
        super.replaceData(channel);
    }

}
