/*
 * Maps SceneBind objects to and from the sceneBind table through AbstractBaseDao, and
 * getContentValues and getSingleData must list the same columns. The bulk writes each run in one
 * transaction under DBHelper.LOCK. Two raw join queries count bindings per device type, either for
 * one scene or for a whole family.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 场景绑定表 sceneBind
 */
public class SceneBindDao extends AbstractBaseDao<SceneBind> {

    public SceneBindDao() {
        tableName = "sceneBind";
    }

    @Override
    public void insertData(SceneBind sceneBind) {
        // Passes sceneBindId as the match condition to the base insert, which setSceneBinds relies
        // on to add or update a row by that id.
        super.insertData(sceneBind, String.format("%s=? ", "sceneBindId"), new String[]{sceneBind.getSceneBindId()});
    }

    @Override
    public SceneBind getSingleData(Cursor cursor) {
        SceneBind sceneBind = new SceneBind();
        // Fills the columns shared by all tables first, then the sceneBind columns, which use the
        // same names as getContentValues.
        setCommonEnd(cursor, sceneBind);
        sceneBind.setSceneBindId(cursor.getString(cursor.getColumnIndex("sceneBindId")));
        sceneBind.setSceneNo(cursor.getString(cursor.getColumnIndex("sceneNo")));
        sceneBind.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")));
        sceneBind.setActionName(cursor.getString(cursor.getColumnIndex("actionName")));
        sceneBind.setCommand(cursor.getString(cursor.getColumnIndex("command")));
        sceneBind.setValue1(cursor.getInt(cursor.getColumnIndex("value1")));
        sceneBind.setValue2(cursor.getInt(cursor.getColumnIndex("value2")));
        sceneBind.setValue3(cursor.getInt(cursor.getColumnIndex("value3")));
        sceneBind.setValue4(cursor.getInt(cursor.getColumnIndex("value4")));
        sceneBind.setFreq(cursor.getInt(cursor.getColumnIndex("freq")));
        sceneBind.setPluseNum(cursor.getInt(cursor.getColumnIndex("pluseNum")));
        sceneBind.setPluseData(cursor.getString(cursor.getColumnIndex("pluseData")));
        sceneBind.setDelayTime(cursor.getInt(cursor.getColumnIndex("delayTime")));
        sceneBind.setThemeId(cursor.getString(cursor.getColumnIndex("themeId")));
        return sceneBind;
    }

    @Override
    public ContentValues getContentValues(SceneBind sceneBind) {
        // Starts from the shared base columns; any column added here needs a matching read in
        // getSingleData.
        ContentValues values = getBaseContentValues(sceneBind);
        values.put("sceneBindId", sceneBind.getSceneBindId());
        values.put("sceneNo", sceneBind.getSceneNo());
        values.put("deviceId", sceneBind.getDeviceId());
        values.put("actionName", sceneBind.getActionName());
        values.put("command", sceneBind.getCommand());
        values.put("value1", sceneBind.getValue1());
        values.put("value2", sceneBind.getValue2());
        values.put("value3", sceneBind.getValue3());
        values.put("value4", sceneBind.getValue4());
        values.put("freq", sceneBind.getFreq());
        values.put("pluseNum", sceneBind.getPluseNum());
        values.put("pluseData", sceneBind.getPluseData());
        values.put("delayTime", sceneBind.getDelayTime());
        values.put("themeId", sceneBind.getThemeId());
        return values;
    }

    /**
     * 场景下未删除的绑定
     */
    public List<SceneBind> selSceneBindsByScene(String sceneNo) {
        // An empty sceneNo returns a new empty list rather than null, whereas selSceneBindById
        // returns null for an empty id.
        if (TextUtils.isEmpty(sceneNo)) {
            return new ArrayList<SceneBind>();
        }
        // delFlag is compared with the string "0", so only rows not marked deleted come back,
        // oldest createTime first.
        return getListData(String.format("%s=? and %s=? order by %s", "sceneNo", "delFlag", "createTime"), new String[]{sceneNo, "0"});
    }

    public SceneBind selSceneBindById(String sceneBindId) {
        if (TextUtils.isEmpty(sceneBindId)) {
            return null;
        }
        return getData(String.format("%s=?", "sceneBindId"), new String[]{sceneBindId});
    }

    public void delSceneBindsBySceneNo(String sceneNo) {
        if (TextUtils.isEmpty(sceneNo)) {
            return;
        }
        // Rows are matched on sceneNo alone, whatever their delFlag.
        deleteData(String.format("%s=?", "sceneNo"), new String[]{sceneNo});
    }

    public void delSceneBinds(List<String> sceneBindIds) {
        delSceneBindsByIds(sceneBindIds);
    }

    public void delSceneBindsByIds(List<String> sceneBindIds) {
        if (CollectionUtils.isEmpty(sceneBindIds)) {
            return;
        }
        // The lock is taken before the transaction, so no other DBHelper.LOCK user runs between
        // the deletes. If a delete throws, setTransactionSuccessful is skipped but endTransaction
        // still runs.
        synchronized (DBHelper.LOCK) {
            try {
                beginTransaction();
                for (String sceneBindId : sceneBindIds) {
                    deleteData(String.format("%s=?", "sceneBindId"), new String[]{sceneBindId});
                }
                setTransactionSuccessful();
            } finally {
                endTransaction();
            }
        }
    }

    /**
     * 保存（新增或更新）一组绑定
     */
    public void setSceneBinds(List<SceneBind> sceneBinds) {
        if (CollectionUtils.isEmpty(sceneBinds)) {
            return;
        }
        synchronized (DBHelper.LOCK) {
            try {
                beginTransaction();
                for (SceneBind sceneBind : sceneBinds) {
                    // Each binding goes through insertData, so each one is matched by its
                    // sceneBindId inside the one transaction.
                    insertData(sceneBind);
                }
                setTransactionSuccessful();
            } finally {
                endTransaction();
            }
        }
    }

    /**
     * 场景中各设备类型的绑定数（设备类型 -> 个数）
     */
    public HashMap<Integer, Integer> selDeviceTypeAndWeightBySceneNo(String sceneNo) {
        // A binding is counted only when both it and its device row have delFlag 0; the inner join
        // also skips bindings whose device is not in the device table.
        String sql = "select device.deviceType, count(*) from sceneBind, device where sceneBind.deviceId = device.deviceId"
                + " and sceneBind.sceneNo = ? and sceneBind.delFlag = 0 and device.delFlag = 0 group by device.deviceType";
        return selDeviceTypeAndWeight(sql, new String[]{sceneNo});
    }

    /**
     * 家庭所有场景中各设备类型的绑定数（设备类型 -> 个数）
     */
    public HashMap<Integer, Integer> selDeviceTypeAndWeightByFamilySceneNo(String familyId) {
        // Joining scene limits the count to non-deleted scenes of the family, and a device type
        // bound in several scenes is summed over all of them.
        String sql = "select device.deviceType, count(*) from sceneBind, device, scene where sceneBind.deviceId = device.deviceId"
                + " and sceneBind.sceneNo = scene.sceneNo and scene.familyId = ? and sceneBind.delFlag = 0"
                + " and device.delFlag = 0 and scene.delFlag = 0 group by device.deviceType";
        return selDeviceTypeAndWeight(sql, new String[]{familyId});
    }

    private HashMap<Integer, Integer> selDeviceTypeAndWeight(String sql, String[] args) {
        HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
        // A null key returns an empty map without querying.
        if (args[0] == null) {
            return map;
        }
        Cursor cursor = null;
        synchronized (DBHelper.LOCK) {
            try {
                cursor = getDB().rawQuery(sql, args);
                while (cursor.moveToNext()) {
                    // Column 0 is deviceType and column 1 its count. For example, two bindings on
                    // devices of type 1 and one on type 3 give {1=2, 3=1}.
                    map.put(cursor.getInt(0), cursor.getInt(1));
                }
            } catch (Exception e) {
                // A failing query is logged, and whatever was read so far is returned instead of
                // an exception.
                MyLogger.commLog().e(e);
            } finally {
                closeCursor(cursor);
            }
        }
        return map;
    }
}
