/*
 * Persists countdown timers in the countdown table. Each is owned by a uid, attached to a
 * deviceId, and carries a command, four integer values, a pause flag, timing fields, pulse data
 * and a themeId. getContentValues and getSingleData mirror each other column by column, with the
 * entity's order field stored under the column name command. Lookups go by countdownId, by uid
 * plus countdownId, or by uid plus deviceId with an optional isPause filter, and device lists come
 * back oldest first by createTime. Inserts key on countdownId, while updCountdown goes through
 * replaceData.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.Countdown;

import java.util.List;

public class CountdownDao extends AbstractBaseDao<Countdown> {

    public CountdownDao() {
        tableName = "countdown";
    }

    @Override
    public ContentValues getContentValues(Countdown countdown) {
        ContentValues cv = getBaseContentValues(countdown);
        cv.put("countdownId", countdown.getCountdownId());
        cv.put("uid", countdown.getUid());
        cv.put("deviceId", countdown.getDeviceId());
        cv.put("name", countdown.getName());
        // The entity's order field is stored in the command column and read back from it in
        // getSingleData.
        cv.put("command", countdown.getOrder());
        cv.put("value1", countdown.getValue1());
        cv.put("value2", countdown.getValue2());
        cv.put("value3", countdown.getValue3());
        cv.put("value4", countdown.getValue4());
        cv.put("isPause", countdown.getIsPause());
        cv.put("time", countdown.getTime());
        cv.put("startTime", countdown.getStartTime());
        cv.put("freq", countdown.getFreq());
        cv.put("pluseNum", countdown.getPluseNum());
        cv.put("pluseData", countdown.getPluseData());
        cv.put("themeId", countdown.getThemeId());
        return cv;
    }

    @Override
    public Countdown getSingleData(Cursor c) {
        Countdown countdown = new Countdown();
        // Base columns are filled first, then the countdown fields are read by name.
        setCommonEnd(c, countdown);
        String uid = c.getString(c.getColumnIndex("uid"));
        String countdownId = c.getString(c.getColumnIndex("countdownId"));
        String name = c.getString(c.getColumnIndex("name"));
        String deviceId = c.getString(c.getColumnIndex("deviceId"));
        String command = c.getString(c.getColumnIndex("command"));
        int value1 = c.getInt(c.getColumnIndex("value1"));
        int value2 = c.getInt(c.getColumnIndex("value2"));
        int value3 = c.getInt(c.getColumnIndex("value3"));
        int value4 = c.getInt(c.getColumnIndex("value4"));
        int isPaused = c.getInt(c.getColumnIndex("isPause"));
        int time = c.getInt(c.getColumnIndex("time"));
        int startTime = c.getInt(c.getColumnIndex("startTime"));
        int freq = c.getInt(c.getColumnIndex("freq"));
        int pluseNum = c.getInt(c.getColumnIndex("pluseNum"));
        String pluseData = c.getString(c.getColumnIndex("pluseData"));
        String themeId = c.getString(c.getColumnIndex("themeId"));
        countdown.setCountdownId(countdownId);
        countdown.setUid(uid);
        countdown.setName(name);
        countdown.setDeviceId(deviceId);
        countdown.setOrder(command);
        countdown.setValue1(value1);
        countdown.setValue2(value2);
        countdown.setValue3(value3);
        countdown.setValue4(value4);
        countdown.setIsPause(isPaused);
        countdown.setTime(time);
        countdown.setStartTime(startTime);
        countdown.setFreq(freq);
        countdown.setPluseNum(pluseNum);
        countdown.setPluseData(pluseData);
        countdown.setThemeId(themeId);
        return countdown;
    }

    @Override
    public void insertData(Countdown countdown) {
        // countdownId is the only key handed to the base insert.
        String selection = String.format("%s=?", "countdownId");
        String[] selectionArgs = {countdown.getCountdownId()};
        super.insertData(countdown, selection, selectionArgs);
    }

    public Countdown selCountdown(String countdownId) {
        String selection = String.format("%s=? ", "countdownId");
        String[] selectionArgs = {countdownId};
        return super.getData(selection, selectionArgs);
    }

    /**
     * Adds a uid condition, so a countdown owned by another uid is not matched even when its
     * countdownId is the same.
     */
    public Countdown selCountdown(String uid, String countdownId) {
        String selection = String.format("%s=? and %s=? ",
                "uid",
                "countdownId");
        String[] selectionArgs = {uid, countdownId};
        return super.getData(selection, selectionArgs);
    }

    public List<Countdown> selCountdownsByDevice(String uid, String deviceId) {
        // The ORDER BY is embedded in the selection, so the list is sorted by createTime, oldest
        // first.
        String selection = String.format("%s=? and %s=?  order by createTime asc",
                "uid", "deviceId");
        String[] selectionArgs = {uid, deviceId};
        return super.getListData(selection, selectionArgs);
    }

    public List<Countdown> selCountdownsByDevice(String uid, String deviceId, int isPause) {
        String selection = String.format("%s=? and %s=? and %s=? order by createTime asc",
                "uid",
                "deviceId", "isPause");
        // isPause becomes text for its placeholder; a value of 1 is passed as "1".
        String[] selectionArgs = {uid, deviceId, isPause + ""};
        return super.getListData(selection, selectionArgs);
    }

    public void updCountdown(Countdown countdown) {
        // Updates go through replaceData rather than insertData, so no countdownId selection is
        // built here.
        super.replaceData(countdown);
    }

    public void delCountdown(String uid, String countdownId) {
        // A row is deleted only when both uid and countdownId match.
        String selection = String.format("%s= ? and %s=? ",
                "uid",
                "countdownId");
        String[] selectionArgs = {uid, countdownId};
        super.deleteData(selection, selectionArgs);
    }
}
