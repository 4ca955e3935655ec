/*
 * Maps rows of the timing table to Timing objects and back, and provides the queries and deletes
 * used for schedules. getContentValues turns a Timing into column values for writing.
 * getSingleData rebuilds a Timing from a cursor row, and the inherited list and single-row reads
 * call it for each row that matches the selection strings built here. Most queries end their
 * selection text with ORDER BY hour, minute, second, so results come back in time-of-day order.
 * selTimingsByDevice gathers the timings of every sibling device of a SkyRGBW light, merges them,
 * and re-sorts the merged list in memory by hour and minute.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Timing;
import com.zenlavex.homemate.core.product.ProductManager;
import com.zenlavex.homemate.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Timing表的DAO
 */
public class TimingDao extends AbstractBaseDao<Timing> {

    /**
     * Binds this DAO to the timing table. The base-class reads, writes and deletes work against
     * tableName, so it must be set before any of them runs.
     */
    public TimingDao() {
        tableName = "timing";

    }

    @Override
    public void insertData(Timing timing) {
        // Rows are keyed by timingId, so this clause and its argument tell the base insert which
        // existing row belongs to this timing.
        String whereClause = String.format("%s=?", "timingId");
        String[] whereArgs = {timing.getTimingId()};
        super.insertData(timing, whereClause, whereArgs);
    }

    @Override
    public ContentValues getContentValues(Timing bo) {
        // Starts from the shared base columns and adds every timing-specific column. Keep these
        // column names in step with the names read back in getSingleData.
        ContentValues cv = getBaseContentValues(bo);
        cv.put("timingId", bo.getTimingId());
        cv.put("uid", bo.getUid());
        cv.put("name", bo.getName());
        cv.put("deviceId", bo.getDeviceId());
        cv.put("timingGroupId", bo.getTimingGroupId());
        cv.put("showIndex", bo.getShowIndex());
        cv.put("command", bo.getCommand());
        cv.put("value1", bo.getValue1());
        cv.put("value2", bo.getValue2());
        cv.put("value3", bo.getValue3());
        cv.put("value4", bo.getValue4());
        cv.put("isPause", bo.getIsPause());
        cv.put("hour", bo.getHour());
        cv.put("minute", bo.getMinute());
        cv.put("second", bo.getSecond());
        cv.put("week", bo.getWeek());
        cv.put("freq", bo.getFreq());
        cv.put("pluseNum", bo.getPluseNum());
        cv.put("pluseData", bo.getPluseData());
        cv.put("timingType", bo.getTimingType());
        cv.put("resourceId", bo.getResourceId());
        cv.put("typeId", bo.getTypeId());
        cv.put("isHD", bo.getIsHD());
        cv.put("themeId", bo.getThemeId());
        return cv;
    }

    @Override
    public Timing getSingleData(Cursor cursor) {
        Timing timing = new Timing();
        // Each column index is looked up by name, so the physical column order of the table does
        // not matter.
        String timingId = cursor.getString(cursor.getColumnIndex("timingId"));
        String uid = cursor.getString(cursor.getColumnIndex("uid"));
        String name = cursor.getString(cursor.getColumnIndex("name"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        String timingGroupId = cursor.getString(cursor.getColumnIndex("timingGroupId"));
        int showIndex = cursor.getInt(cursor.getColumnIndex("showIndex"));
        String command = cursor.getString(cursor.getColumnIndex("command"));
        int value1 = cursor.getInt(cursor.getColumnIndex("value1"));
        int value2 = cursor.getInt(cursor.getColumnIndex("value2"));
        int value3 = cursor.getInt(cursor.getColumnIndex("value3"));
        int value4 = cursor.getInt(cursor.getColumnIndex("value4"));
        int isPause = cursor.getInt(cursor.getColumnIndex("isPause"));
        int hour = cursor.getInt(cursor.getColumnIndex("hour"));
        int minute = cursor.getInt(cursor.getColumnIndex("minute"));
        int second = cursor.getInt(cursor.getColumnIndex("second"));
        int week = cursor.getInt(cursor.getColumnIndex("week"));
        int freq = cursor.getInt(cursor.getColumnIndex("freq"));
        int pluseNum = cursor.getInt(cursor.getColumnIndex("pluseNum"));
        String pluseData = cursor.getString(cursor.getColumnIndex("pluseData"));
        int timingType = cursor.getInt(cursor.getColumnIndex("timingType"));
        String resourceId = cursor.getString(cursor.getColumnIndex("resourceId"));
        int typeId = cursor.getInt(cursor.getColumnIndex("typeId"));
        int isHD = cursor.getInt(cursor.getColumnIndex("isHD"));
        String themeId = cursor.getString(cursor.getColumnIndex("themeId"));

        // These columns are shared by all tables. Both timestamps are stored as milliseconds and
        // are turned into date strings by DateUtil before they are set.
        String userName = cursor.getString(cursor.getColumnIndex("userName"));
        int delFlag = cursor.getInt(cursor.getColumnIndex("delFlag"));
        long updateTime = cursor.getLong(cursor.getColumnIndex("updateTime"));
        long createTime = cursor.getLong(cursor.getColumnIndex("createTime"));

        timing.setTimingId(timingId);
        timing.setName(name);
        timing.setUid(uid);
        timing.setDeviceId(deviceId);
        timing.setTimingGroupId(timingGroupId);
        timing.setShowIndex(showIndex);
        timing.setCommand(command);
        timing.setValue1(value1);
        timing.setValue2(value2);
        timing.setValue3(value3);
        timing.setValue4(value4);
        timing.setIsPause(isPause);
        timing.setHour(hour);
        timing.setMinute(minute);
        timing.setSecond(second);
        timing.setWeek(week);
        timing.setFreq(freq);
        timing.setPluseNum(pluseNum);
        timing.setPluseData(pluseData);
        timing.setTimingType(timingType);
        timing.setResourceId(resourceId);
        timing.setTypeId(typeId);
        timing.setIsHD(isHD);
        String createTime_text = DateUtil.millisecondToDateString(createTime);
        timing.setCreateTime(createTime_text);
        timing.setDelFlag(delFlag);
        String updateTime_text = DateUtil.millisecondToDateString(updateTime);
        timing.setUpdateTime(updateTime_text);
        timing.setUserName(userName);
        timing.setThemeId(themeId);
        return timing;

    }

    /**
     * 删除一条定时
     *
     * @param timingId
     */
    public void delTiming(String timingId) {
        // Deletes every row whose timingId equals the argument. Concatenating with an empty string
        // turns a null id into the text "null", so the argument array never holds a null.
        String whereClause = String.format("%s= ?", "timingId");
        String[] whereArgs = {timingId + ""};
        super.deleteData(whereClause, whereArgs);
    }

    /**
     * 删除一条延时
     *
     * @param timingGroupId
     */
    public void delTimingGroup(String timingGroupId) {
        // Matches on timingGroupId, so one delete removes every timing that belongs to the group,
        // not just a single row.
        String whereClause = String.format("%s= ?", "timingGroupId");
        String[] whereArgs = {timingGroupId + ""};
        super.deleteData(whereClause, whereArgs);
    }

    /**
     * 更新一条定时
     *
     * @param timing
     */
    public void updTiming(Timing timing) {
        // Delegates entirely to the base replaceData, with no extra key or filter.
        super.replaceData(timing);
    }

    /**
     * 查询所有没有延时组的定时(带上已删除的)
     *
     * @param uid
     * @return
     */
    public List<Timing> selAllTimings(String uid) {
        // Selects only ungrouped ordinary timings: timingGroupId must be NULL and timingType must
        // be 0. An empty-string group id does not satisfy "is null". delFlag is not in the clause,
        // so rows marked deleted are returned too.
        String selection = String.format("%s=? and %s is null and %s=? " +
                " order by hour,minute,second", "uid", "timingGroupId", "timingType");
        String[] selectionArgs = {uid, "0"};
        return super.getListData(selection, selectionArgs);
    }

    /**
     * 根据Id查询定时
     *
     * @param timingId
     * @return
     */
    public Timing selTiming(String timingId) {
        // Looks up by id but also requires timingType 0, so a timing of another type with this id
        // gives no match. The uid overload below has no type filter.
        String selection = String.format("%s=? and %s=? order by hour,minute,second",
                "timingId", "timingType");
        String[] selectionArgs = {timingId, "0"};
        return super.getData(selection, selectionArgs);
    }

    /**
     * 根据uid和Id查询定时
     *
     * @param timingId
     * @return
     */
    public Timing selTiming(String uid, String timingId) {
        // Matches on uid and timingId only, whatever the timingType.
        String selection = String.format("%s=? and %s=? order by hour,minute,second", "uid", "timingId");
        String[] selectionArgs = {uid, timingId};
        return super.getData(selection, selectionArgs);
    }

    /**
     * 查询指定设备下所有定时，包含延时组的
     * (延时的定时按时，分，秒排序)
     *
     * @param uid
     * @param deviceId
     * @return
     */
    public List<Timing> selTimingsByDevice(String uid, String deviceId) {
        // Fetches the device row first to decide whether timings must be merged across sibling
        // devices.
        Device device = DeviceDao.getInstance().getDevice(deviceId);
        //是SkyRGBW灯类型,需要获取合并的定时
        if (ProductManager.isSkyRGBW(device)) {
            //获取子设备列表
            List<Device> devices = DeviceDao.getInstance().getDevicesByExtAddr(uid, device.getExtAddr(), true);
            List<Timing> timings = new ArrayList<Timing>();
            // A null device list leaves the merged list empty instead of failing.
            if (devices != null) {
                for (Device deviceTemp : devices) {
                    timings.addAll(selTimingsBySingleDevice(uid, deviceTemp.getDeviceId()));
                }
            }
            // Each per-device list comes back sorted on its own, so the merged list is sorted
            // again here. The key is minutes since midnight: 07:30 gives 450 and 08:05 gives 485,
            // so 07:30 comes first. Seconds are ignored, and because Collections.sort is stable,
            // timings in the same minute keep their merge order.
            Collections.sort(timings, new Comparator<Timing>() {
                @Override
                public int compare(Timing lhs, Timing rhs) {
                    long lValue = lhs.getHour() * 60 + lhs.getMinute();
                    long rValue = rhs.getHour() * 60 + rhs.getMinute();
                    //升序排列
                    if (lValue > rValue) {
                        return 1;
                    } else if (lValue == rValue) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
            return timings;
        }
        // Any other device type uses the plain per-device lookup.
        return selTimingsBySingleDevice(uid, deviceId);
    }

    /**
     * 查询单个设备下所有定时，包含延时组的
     * (延时的定时按时，分，秒排序)
     *
     * @param uid
     * @param deviceId
     * @return
     */
    public List<Timing> selTimingsBySingleDevice(String uid, String deviceId) {
        // Returns only timingType 0 rows for this uid and device. timingGroupId is not
        // constrained, so grouped timings are included.
        String selection = String.format("%s=? and %s=? and %s=? order by hour,minute,second", "uid",
                "deviceId", "timingType");
        String[] selectionArgs = {uid, deviceId, "0"};
        return super.getListData(selection, selectionArgs);
    }

    /**
     * 安防闹钟定时
     * 查询uid下的闹钟(带上已删除的)
     *
     * @param uid
     * @return
     */
    public List<Timing> selFamilySecurityTimings(String uid) {
        // Security alarms are found by command text, not by timingType. The three command values
        // are literals in the clause, so only the uid is bound.
        String selection = String.format("%s=? and %s in ('inside security','outside security','cancel security') order by hour,minute,second",
                "uid", "command");
        String[] selectionArgs = {uid};
        return super.getListData(selection, selectionArgs);
    }

    /**
     * 场景定时
     * 查询uid下的场景定时(带上已删除的)
     *
     * @param uid
     * @return
     */
    public List<Timing> selSceneTiming(String uid, String sceneId) {
        // Scene timings store the scene id in the deviceId column and carry the command "scene
        // control".
        String selection = String.format("%s=? and %s=? and %s=?  order by hour,minute,second",
                "uid", "deviceId", "command");
        String[] selectionArgs = {uid, sceneId, "scene control"};
        return super.getListData(selection, selectionArgs);
    }

    /**
     * 安防状态
     * 查询isPause为1的安防定时,按时间排序(带上已删除的)
     *
     * @param uid
     * @return
     */
    public List<Timing> selSecurityTimingClosest(String uid) {
        // Uses the same security commands as selFamilySecurityTimings, narrowed to isPause 1, with
        // the earliest time of day first.
        String selection = String.format("%s=? and %s in ('inside security','outside security','cancel security') and %s=? order by hour,minute,second",
                "uid", "command", "isPause");
        String[] selectionArgs = {uid, "1"};
        return super.getListData(selection, selectionArgs);
    }

    /**
     * 订阅定时
     *
     * @param uid 用户id
     * @param deviceId 设备id
     * @param resourceId 资源id
     * @param typeId
     * @param isHD 是不是高清
     * @param week 星期
     * @param hour
     * @param minute
     * @return
     */
    public Timing selSubscribeTiming(String uid, String deviceId, String resourceId, int typeId, int isHD,
                                     int week, int hour, int minute) {
        // Matches all eight fields exactly and has no ORDER BY, since a single row is expected.
        // Int arguments become strings by concatenation, so hour 7 is bound as "7".
        String selection = String.format("%s=? and %s=? and %s=? and %s=? and %s=? and %s=? and %s=? and %s=? ",
                "uid", "deviceId", "resourceId", "typeId", "isHD", "week", "hour", "minute");
        String[] selectionArgs = {uid, deviceId, resourceId, typeId + "", isHD + "", week + "", hour + "", minute + ""};
        return super.getData(selection, selectionArgs);
    }

    /**
     * 查询设备下所有订阅定时(timingType为2,isPause为1)
     *
     * @param uid 用户id
     * @param deviceId 设备id
     *
     * @return
     */
    public List<Timing> selSubscribeTimings(String uid, String deviceId) {
        // Subscription timings are timingType 2, and only rows with isPause 1 are returned.
        String selection = String.format("%s=? and %s=? and %s=? and %s=?  order by hour,minute,second",
                "uid", "deviceId", "timingType", "isPause");
        String[] selectionArgs = {uid, deviceId, "2", "1"};
        return super.getListData(selection, selectionArgs);
    }
    /**
     * 查询延时组中的定时
     * (按showIndex从小到大排列)
     *
     * @param uid
     * @param timingGroupId
     * @return
     */
    public List<Timing> selTimingsByTimingGroupId(String uid, String timingGroupId) {
        // Orders by showIndex instead of by time, which gives the position of each timing within
        // its group.
        String selection = String.format("%s=? and %s=? order by showIndex asc", "uid", "timingGroupId");
        String[] selectionArgs = {uid, timingGroupId};
        return super.getListData(selection, selectionArgs);
    }

}
