/*
 * Stores TimingGroup records in the timingGroup table, keyed by timingGroupId for insert, delete
 * and lookup. getContentValues writes the group id, name, uid, deviceId and isPause on top of the
 * base columns. getSingleData reads these back together with the shared user, delete-flag and
 * timestamp columns.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.TimingGroup;
import com.zenlavex.homemate.util.DateUtil;

import java.util.List;

/**
 * 定时组的Dao
 */
public class TimingGroupDao extends AbstractBaseDao<TimingGroup> {

    public TimingGroupDao() {
        tableName = "timingGroup";
    }

    @Override
    public void insertData(TimingGroup timingGroup) {
        // The group id is the key handed to the base insert for finding an existing row. The
        // trailing space in the clause has no effect on the match.
        String whereClause = String.format("%s=? ", "timingGroupId");
        String[] whereArgs = {timingGroup.getTimingGroupId()};
        super.insertData(timingGroup, whereClause, whereArgs);
    }

    @Override
    public ContentValues getContentValues(TimingGroup bo) {
        ContentValues cv = getBaseContentValues(bo);
        cv.put("timingGroupId", bo.getTimingGroupId());
        cv.put("name", bo.getName());
        cv.put("uid", bo.getUid());
        cv.put("deviceId", bo.getDeviceId());
        cv.put("isPause", bo.getIsPause());
        return cv;
    }

    @Override
    public TimingGroup getSingleData(Cursor cursor) {
        TimingGroup timingGroup = new TimingGroup();
        String uid = cursor.getString(cursor.getColumnIndex("uid"));
        String userName = cursor.getString(cursor.getColumnIndex("userName"));
        int delFlag = cursor.getInt(cursor.getColumnIndex("delFlag"));
        long updateTime = cursor.getLong(cursor.getColumnIndex("updateTime"));
        // Timestamps are stored as milliseconds and converted to date strings through DateUtil
        // further down.
        long createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
        String timingGroupId = cursor.getString(cursor.getColumnIndex("timingGroupId"));
        String name = cursor.getString(cursor.getColumnIndex("name"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        int isPause = cursor.getInt(cursor.getColumnIndex("isPause"));

        timingGroup.setTimingGroupId(timingGroupId);
        timingGroup.setName(name);
        timingGroup.setUid(uid);
        timingGroup.setDeviceId(deviceId);
        timingGroup.setIsPause(isPause);

        String createTime_text = DateUtil.millisecondToDateString(createTime);
        timingGroup.setCreateTime(createTime_text);
        timingGroup.setDelFlag(delFlag);
        String updateTime_text = DateUtil.millisecondToDateString(updateTime);
        timingGroup.setUpdateTime(updateTime_text);
        timingGroup.setUserName(userName);
        return timingGroup;
    }

    /**
     * 删除一个定时组
     *
     * @param timingGroupId
     */
    public void delTimingGroup(String timingGroupId) {
        // Removes only the group row. The timings in the group are in the timing table, which
        // TimingDao.delTimingGroup clears by the same id.
        String whereClause = String.format("%s= ?", "timingGroupId");
        String[] whereArgs = {timingGroupId + ""};
        super.deleteData(whereClause, whereArgs);
    }

    /**
     * 根据定时组id查询TimingGroup
     *
     * @param timingGroupId
     * @return
     */
    public TimingGroup selTimingGroup(String timingGroupId) {
        // Looks up by group id alone, with no uid or delFlag condition.
        String selection = String.format("%s=? ", "timingGroupId");
        String[] selectionArgs = {timingGroupId};
        return super.getData(selection, selectionArgs);
    }

    /**
     * 根据设备Id查询uid下所有延时组(带上已删除的)
     *
     * @param uid
     * @return
     */
    public List<TimingGroup> selTimingGroupsByDeviceId(String uid, String deviceId) {
        // No delFlag condition is applied, so groups marked deleted come back too.
        String selection = String.format("%s=? and %s=? ", "uid", "deviceId");
        String[] selectionArgs = {uid, deviceId};
        return super.getListData(selection, selectionArgs);
    }

    /**
     * 更新TimingGroup
     *
     * @param timingGroup
     */
    public void updTimingGroup(TimingGroup timingGroup) {
        // Delegates entirely to the base replaceData.
        super.replaceData(timingGroup);
    }
}
