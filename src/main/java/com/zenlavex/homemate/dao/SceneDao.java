/*
 * Reads and writes rows of the scene table through the AbstractBaseDao helpers, turning each row
 * into a Scene in getSingleData and back into columns in getContentValues. Query methods build
 * where clauses with ? placeholders and pass them to the base getData or getListData. Most of them
 * filter on familyId, and some also filter on delFlag = 0. updateScenes merges a batch into the
 * table in one transaction, keeping each existing row's sceneSequence and giving new rows -1 or
 * the family's next sequence from selMaxSequence. Methods that use sDB or getDB() directly hold
 * DBHelper.LOCK, and defaultSceneListSort reorders lists that are already loaded, in memory.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.sharedPreferences.SceneSortCache;
import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SceneDao extends AbstractBaseDao<Scene> {

    public SceneDao() {
        // tableName is used by the base helpers and by the raw SQL built here; updScene writes the
        // literal "scene" instead.
        tableName = "scene";
    }

    /**
     * 非默认排序时，把onOffFlag为0或1的情景放在前面，其余情景放在后面
     */
    public List<Scene> defaultSceneListSort(List<Scene> sceneList, boolean isFirstOrder) {
        // Example: onOffFlag values [2, 0, 2, 1] come back as [0, 1, 2, 2], and each group keeps
        // its input order. When isFirstOrder is true, or the list is null or empty, the same list
        // object is returned untouched, null entries included.
        if (sceneList != null && sceneList.size() > 0 && !isFirstOrder) {
            List<Scene> newSceneList = new ArrayList<Scene>();
            List<Scene> maxAndMinFlag = new ArrayList<Scene>();
            List<Scene> scenes = new ArrayList<Scene>();
            for (Scene scene : sceneList) {
                // Null entries are dropped only on this reordering path.
                if (scene == null) {
                    continue;
                }
                if (scene.getOnOffFlag() == 1 || scene.getOnOffFlag() == 0) {
                    maxAndMinFlag.add(scene);
                } else {
                    scenes.add(scene);
                }
            }
            if (maxAndMinFlag.size() > 0) {
                newSceneList.addAll(maxAndMinFlag);
            }
            if (scenes.size() > 0) {
                newSceneList.addAll(scenes);
            }

            return newSceneList;

        }
        return sceneList;
    }


    /**
     * 根据情景编号删除情景
     *
     * @param sceneNo 情景编号
     */
    public void delScene(String sceneNo) {
        // A sceneNo that StringUtil.isEmpty treats as empty returns before any delete. Otherwise
        // the clause has no familyId, so rows with this sceneNo are deleted in every family.
        if (StringUtil.isEmpty(sceneNo)) {
            return;
        }
        String whereArgs = "sceneNo" + "=? ";
        String[] whereValue = {sceneNo};
        MyLogger.wlog().i("delete scene where sceneNo = " + sceneNo);
        deleteData(whereArgs, whereValue);
    }

    @Override
    public Scene getSingleData(Cursor cursor) {
        Scene scene = new Scene();
        setCommonEnd(cursor, scene);
        String familyId = cursor.getString(cursor.getColumnIndex("familyId"));
        String uid = cursor.getString(cursor.getColumnIndex("uid"));
        String sceneNo = cursor.getString(cursor.getColumnIndex("sceneNo"));
        String roomId = cursor.getString(cursor.getColumnIndex("roomId"));
        int onOffFlag = cursor.getInt(cursor.getColumnIndex("onOffFlag"));
        int pic = cursor.getInt(cursor.getColumnIndex("pic"));
        String imgUrl = cursor.getString(cursor.getColumnIndex("imgUrl"));
        int sceneId = cursor.getInt(cursor.getColumnIndex("sceneId"));
        int sceneSequence = cursor.getInt(cursor.getColumnIndex("sceneSequence"));
        int groupId = cursor.getInt(cursor.getColumnIndex("groupId"));
        String sceneName = cursor.getString(cursor.getColumnIndex("sceneName"));
        scene.setFamilyId(familyId);
        scene.setUid(uid);
        scene.setSceneNo(sceneNo);
        scene.setRoomId(roomId);
        scene.setOnOffFlag(onOffFlag);
        scene.setPic(pic);
        scene.setImgUrl(imgUrl);
        scene.setSceneId(sceneId);
        scene.setSceneSequence(sceneSequence);
        scene.setGroupId(groupId);
        scene.setSceneName(sceneName);
        return scene;
    }

    @Override
    public ContentValues getContentValues(Scene scene) {
        ContentValues values = getBaseContentValues(scene);
        values.put("familyId", scene.getFamilyId());
        values.put("userId", scene.getUserId());
        values.put("sceneNo", scene.getSceneNo());
        values.put("sceneName", scene.getSceneName());
        values.put("roomId", scene.getRoomId());
        values.put("onOffFlag", scene.getOnOffFlag());
        values.put("sceneId", scene.getSceneId());
        values.put("groupId", scene.getGroupId());
        values.put("pic", scene.getPic());
        values.put("imgUrl", scene.getImgUrl());
        values.put("sceneSequence", scene.getSceneSequence());
        return values;
    }

    @Override
    public void insertData(Scene scene) {
        // Inserts go to the base replaceData instead of the base insert path.
        super.replaceData(scene);
    }

    /**
     * @param familyId 家庭ID
     * @return 家庭中的所有情景，按onOffFlag排序
     */
    public List<Scene> selAllScenes(String familyId) {
        // There is no delFlag condition, so deleted scenes are included; rows come back ascending
        // by onOffFlag.
        String whereArgs = String.format("%s=? order by %s",
                "familyId", "onOffFlag");
        String[] whereValue = {familyId};
        List<Scene> sceneList = super.getListData(whereArgs, whereValue);
        return sceneList;
    }

    /**
     * @param familyId 家庭ID
     * @return 情景sceneSequence字段最大的值
     */
    public int selMaxSequence(String familyId) {
        // An empty familyId gives 0 without touching the database.
        if (StringUtil.isEmpty(familyId))
            return 0;
        int max = 0;
        // MAX is an aggregate, so the query returns one row even for a family with no scenes.
        String sql = String.format("select max(%s) as max from %s where %s = ? ",
                "sceneSequence", tableName, "familyId");
        String[] selectionArgs = {familyId};
        Cursor cursor = null;
        // updateScenes calls this while already holding DBHelper.LOCK and inside its transaction.
        // Java monitors are reentrant, and the same sDB sees rows that transaction has just
        // inserted. So a batch of new scenes gets consecutive sequences: a stored max of 5 gives
        // 6, then 7.
        synchronized (DBHelper.LOCK) {
            try {
                cursor = sDB.rawQuery(sql, selectionArgs);
                if (cursor.moveToFirst()) {
                    max = cursor.getInt(0);
                }
            } catch (Exception e) {
                // On failure max stays 0, so a caller adding 1 gets 1 as the next sequence.
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                DBHelper.closeCursor(cursor);
            }
        }
        return max;
    }

    /**
     * 根据情景编号查询情景信息
     *
     * @param sceneNo 情景编号
     * @return 情景信息对象
     */
    public Scene selScene(String sceneNo) {
        // Only scenes with delFlag 0 are found; selSceneNotFilterDelFlag drops that condition.
        String whereArgs = String.format(" %s = ? and %s = ? ",
                "sceneNo", "delFlag");
        String[] whereValue = {sceneNo, "0"};
        Scene scene = super.getData(whereArgs, whereValue);
        return scene;
    }

    /**
     * 根据情景编号查询情景信息,不过滤删除状态
     *
     * @param sceneNo 情景编号
     * @return 情景信息对象
     */
    public Scene selSceneNotFilterDelFlag(String sceneNo) {
        String whereArgs = String.format(" %s = ? ",
                "sceneNo");
        String[] whereValue = {sceneNo};
        // The where clause has no delFlag test, and true selects the three-argument overload of
        // getData.
        Scene scene = super.getData(whereArgs, whereValue, true);
        return scene;
    }

    /**
     * 查询家庭的情景，isAll为false时只查询onOffFlag为2的情景
     */
    public List<Scene> selScenes(String familyId, boolean isAll) {
        String whereArgs;
        String[] whereValue;
        // isAll sorts by onOffFlag, then createTime. Otherwise only onOffFlag 2 is kept, and the 2
        // is written into the SQL by %d rather than passed as an argument. Neither branch tests
        // delFlag.
        if (isAll) {
            whereArgs = String.format(" %s = ? order by %s ASC , %s ASC ",
                    "familyId", "onOffFlag",
                    "createTime");
            whereValue = new String[]{familyId};
        } else {
            whereArgs = String.format(" %s = ? and %s = %d order by %s ASC ",
                    "familyId", "onOffFlag",
                    2, "createTime");
            whereValue = new String[]{familyId};
        }

        List<Scene> sceneList = super.getListData(whereArgs, whereValue);
        return sceneList;
    }

    /**
     * @param familyId       家庭ID
     * @param isFirstOrder   默认排序
     * @param isSequenceSort 是否按sequence排序
     * @return 未删除的情景列表
     */
    public List<Scene> getScenesFragmentList(String familyId, boolean isFirstOrder, boolean isSequenceSort) {
        List<Scene> scenes = new ArrayList<>();
        // An empty familyId returns a new empty list, not null.
        if (StringUtil.isEmpty(familyId)) return scenes;
        String whereArgs;
        String[] whereValue;
        // With sequence sort, rows are ordered by sceneSequence ascending, then newest first;
        // isFirstOrder keeps every onOffFlag, otherwise only onOffFlag 2. Without sequence sort,
        // isFirstOrder orders by onOffFlag descending (2, 1, 0), then oldest first; otherwise it
        // keeps onOffFlag 2, oldest first. All four branches require delFlag 0.
        if (isSequenceSort) {
            // Scenes that updateScenes stored with sceneSequence -1 sort ahead of any non-negative
            // sequence.
            if (isFirstOrder) {
                whereArgs = String.format(" %s = ? and %s = ? order by %s ASC, %s DESC",
                        "familyId", "delFlag", "sceneSequence",
                        "createTime");
                whereValue = new String[]{familyId, "0"};
            } else {
                whereArgs = String.format(" %s = ? and %s = ? and %s = ? order by %s ASC,%s DESC",
                        "familyId", "onOffFlag", "delFlag",
                        "sceneSequence", "createTime");
                whereValue = new String[]{familyId, "2", "0"};
            }
        } else {
            if (isFirstOrder) {
                whereArgs = String.format(" %s = ? and %s = ? order by %s DESC, %s ASC",
                        "familyId", "delFlag",
                        "onOffFlag",
                        "createTime");
                whereValue = new String[]{familyId, "0"};
            } else {
                whereArgs = String.format(" %s = ? and %s = ? and %s = ? order by %s ASC",
                        "familyId", "onOffFlag", "delFlag",
                        "createTime");
                whereValue = new String[]{familyId, "2", "0"};
            }
        }

        return super.getListData(whereArgs, whereValue);
    }

    /**
     * 根据情景名称查询情景
     *
     * @param familyId 家庭ID
     * @return 情景对象
     */
    public List<Scene> getScenesBySceneName(String familyId, String... sceneName) {
        List<Scene> scenes = new ArrayList<Scene>();
        synchronized (DBHelper.LOCK) {
            Cursor cursor = null;
            try {
                beginTransaction();
                // There is one query per name, with no delFlag test. Results are appended in
                // argument order, and each name's matches come newest first. An empty name list
                // returns an empty list.
                for (String name : sceneName) {
                    String sql = String.format("select * from %s where %s = ?  and sceneName = ? order by createTime desc", tableName, "familyId");
                    String[] selectionArgs = {familyId, name};
                    cursor = getDB().rawQuery(sql, selectionArgs);
                    while (cursorMoveToNext(cursor)) {
                        Scene scene = getSingleData(cursor);
                        scenes.add(scene);
                    }
                    // Each cursor is closed before the next query reuses the variable; the finally
                    // block closes the last one again.
                    DBHelper.closeCursor(cursor);
                }
                setTransactionSuccessful();
            } catch (Exception e) {
                // On an exception, the scenes collected before the failure are still returned.
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                endTransaction();
                DBHelper.closeCursor(cursor);
            }
            return scenes;
        }
    }

    /**
     * 根据要修改的情景编号,传入要修改的信息来修改该情景
     *
     * @param sceneNo   情景编号
     * @param sceneName 情景名称
     */
    public void updScene(String sceneNo, String sceneName, int pic, String imgUrl) {
        synchronized (DBHelper.LOCK) {
            // The clause matches the sceneNo in every family. Only name, pic and imgUrl change, so
            // updateTime and the other columns keep their stored values. Errors are logged and
            // swallowed.
            String whereClause = "sceneNo" + " =? ";
            String[] whereArgs = {sceneNo};
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("sceneName", sceneName);
                contentValues.put("pic", pic);
                contentValues.put("imgUrl", imgUrl);

                sDB.update("scene", contentValues, whereClause, whereArgs);
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
    }

    /**
     * 修改情景排序
     *
     * @param scenes 需要修改的情景列表
     */
    public void updSceneSequence(List<Scene> scenes) {
        // A null or empty list is ignored; otherwise the rows go to the base updateListData.
        if (scenes != null && !scenes.isEmpty()) {
            super.updateListData(scenes);
        }
    }

    /**
     * 批量更新scene，如果已经存在情景编号相同的情景则更新前保留现有记录的sequence字段值；如果本地情景不存在，
     * 则插入情景，sequence字段设成-1，已排过序时设为当前最大值加1
     *
     * @param scenes 要更新的情景列表
     * @return 最大的updateTime
     */
    public long updateScenes(List<Scene> scenes) {
        // The result is the largest updateTime across all input scenes, including deleted ones. It
        // is 0 for a null or empty list, or when the batch throws and is rolled back.
        long maxUpdateTime = 0;
        if (scenes != null && !scenes.isEmpty()) {
            synchronized (DBHelper.LOCK) {
                try {
                    sDB.beginTransaction();
                    int size = scenes.size();
                    for (int i = 0; i < size; i++) {
                        Scene scene = scenes.get(i);
                        String sceneNo = scene.getSceneNo();
                        maxUpdateTime = Math.max(maxUpdateTime, scene.getUpdateTime());
                        int delFlag = scene.getDelFlag();
                        //查询familiyid和sceneNo是否存在
                        Cursor cursor = sDB.rawQuery("select sceneSequence from scene where familyId = ? and sceneNo = ?",
                                new String[]{scene.getFamilyId(), sceneNo});
                        // When a row for this family and sceneNo already exists, its stored
                        // sceneSequence replaces the incoming one, so the batch never overrides
                        // the local order.
                        if (cursor.moveToFirst()) {
                            scene.setSceneSequence(cursor.getInt(0));
                            String whereClause = "familyId" + "=? and " + "sceneNo" + "=?";
                            String[] whereArgs = new String[]{scene.getFamilyId(), sceneNo};
                            // 已存在的情景：合版模拟时直接修改，否则已删除的情景从表中删除
                            if (AppTool.isMixPadBySource()) {
                                sDB.update(tableName, getContentValues(scene), whereClause, whereArgs);
                            } else {
                                if (delFlag == 1) {
                                    sDB.execSQL("delete from " + tableName + " where familyId = ? and sceneNo = ?",
                                            new String[]{scene.getFamilyId(), sceneNo});
                                } else {
                                    sDB.update(tableName, getContentValues(scene), whereClause, whereArgs);
                                }
                            }
                        } else {
                            // When no row exists, a scene not marked deleted is inserted. A
                            // deleted one is inserted only when AppTool.isMixPadBySource() is
                            // true, and is otherwise skipped.
                            if (delFlag != 1) {
                                int onOffFlag = scene.getOnOffFlag();
                                // onOffFlag为0或1时，要把表中相同onOffFlag的原情景记录删除
                                if (onOffFlag == 0 || onOffFlag == 1) {
                                    // Rows are matched by flag alone, so a scene with a different
                                    // sceneNo but the same onOffFlag 0 or 1 is removed too.
                                    sDB.execSQL("delete from " + tableName + " where familyId = ? and onOffFlag = ?",
                                            new String[]{scene.getFamilyId(), onOffFlag + ""});
                                }
                                // -1 marks a scene outside the saved order. If sorting has already
                                // been done, the scene goes after the last one instead: a stored
                                // max of 4 gives 5.
                                scene.setSceneSequence(-1);
                                if (SceneSortCache.getSortState()) {
                                    scene.setSceneSequence(selMaxSequence(scene.getFamilyId()) + 1);
                                    MyLogger.hlog().d("已经排过序，设置该情景sequence值为：" + scene.getSceneNo() + "-->" + scene.getSceneSequence());
                                }
                                sDB.insert(tableName, null, getContentValues(scene));
                            } else {
                                if (AppTool.isMixPadBySource()) { //如果是合版模拟，已删除的情景也插入
                                    // The same flag cleanup and sequence rules as the non-deleted
                                    // branch above apply to a deleted scene inserted here.
                                    int onOffFlag = scene.getOnOffFlag();
                                    // onOffFlag为0或1时，要把表中相同onOffFlag的原情景记录删除
                                    if (onOffFlag == 0 || onOffFlag == 1) {
                                        sDB.execSQL("delete from " + tableName + " where familyId = ? and onOffFlag = ?",
                                                new String[]{scene.getFamilyId(), onOffFlag + ""});
                                    }
                                    scene.setSceneSequence(-1);
                                    if (SceneSortCache.getSortState()) {
                                        scene.setSceneSequence(selMaxSequence(scene.getFamilyId()) + 1);
                                        MyLogger.hlog().d("已经排过序，设置该情景sequence值为：" + scene.getSceneNo() + "-->" + scene.getSceneSequence());
                                    }
                                    sDB.insert(tableName, null, getContentValues(scene));

                                }

                            }
                        }
                        // The cursor is closed at the end of each pass, after the row has been
                        // written.
                        DBHelper.closeCursor(cursor);
                    }
                    // This is reached only when every scene was handled; without it,
                    // endTransaction rolls the whole batch back.
                    sDB.setTransactionSuccessful();
                } catch (Exception e) {
                    // A failed batch reports 0 because endTransaction discards all its writes.
                    maxUpdateTime = 0;
                    e.printStackTrace();
                    MyLogger.commLog().e(e);
                } finally {
                    sDB.endTransaction();
                }
            }
        }
        return maxUpdateTime;
    }
}
