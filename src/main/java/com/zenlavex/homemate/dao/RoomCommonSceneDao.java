/*
 * Stores, per user and room, which scenes are common and in what order, in the roomcommonscene
 * table, while the scene details live in the scene table and are read through a join. Writes touch
 * only userId, roomId, sceneNo and sceneSequence; insertData is empty, so rows are added only
 * through updateRoomCommonScene. The bulk writes take DBHelper.LOCK and run in one transaction on
 * the shared BaseDao.sDB, and updateSingleSceneSequence is reused by both sequence-updating
 * methods.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间常用情景DAO（RoomCommonScene）
 */
public class RoomCommonSceneDao extends AbstractBaseDao<Scene> {
    //数据库中表的名称
    public RoomCommonSceneDao() {
        tableName = "roomcommonscene";
    }

    @Override
    public Scene getSingleData(Cursor cursor) {
        Scene scene = new Scene();
        // Shared app columns are filled first; the rest come from the joined scene and
        // roomcommonscene columns.
        setAppCommonEnd(cursor, scene);
        String uid = cursor.getString(cursor.getColumnIndex("uid"));
        // The sceneNo column is the key that links a row here to its scene.
        String roomCommonSceneNo = cursor.getString(cursor.getColumnIndex("sceneNo"));
        String sceneName = cursor.getString(cursor.getColumnIndex("sceneName"));
        String roomId = cursor.getString(cursor.getColumnIndex("roomId"));
        int onOffFlag = cursor.getInt(cursor.getColumnIndex("onOffFlag"));
        int sceneId = cursor.getInt(cursor.getColumnIndex("sceneId"));
        int groupId = cursor.getInt(cursor.getColumnIndex("groupId"));
        int pic = cursor.getInt(cursor.getColumnIndex("pic"));
        int sceneSequence = cursor.getInt(cursor.getColumnIndex("sceneSequence"));

        // Only for onOffFlag 0 or 1: a name that starts with either of the two fixed
        // four-character prefixes is cut to its first four characters, so a prefix followed by any
        // extra text becomes just the prefix.
        if ((onOffFlag == 1 || onOffFlag == 0)) {
            if (sceneName.indexOf("\u706f\u5149\u5168\u5f00") == 0 || sceneName.indexOf("\u706f\u5149\u5168\u5173") == 0) {
                sceneName = sceneName.substring(0, 4);
            }
        }

        scene.setUid(uid);
        scene.setSceneNo(roomCommonSceneNo);
        scene.setSceneName(sceneName);
        scene.setRoomId(roomId);
        scene.setOnOffFlag(onOffFlag);
        scene.setSceneId(sceneId);
        scene.setGroupId(groupId);
        scene.setPic(pic);
        scene.setSceneSequence(sceneSequence);
        return scene;
    }


    @Override
    public ContentValues getContentValues(Scene roomCommonScene) {
        // Only the ordering columns plus the base ones are written; name, pic and the other scene
        // fields are read from the scene table through the join.
        ContentValues contentValues = getBaseContentValues(roomCommonScene);
        contentValues.put("userId", roomCommonScene.getUserId());
        contentValues.put("roomId", roomCommonScene.getRoomId());
        contentValues.put("sceneNo", roomCommonScene.getSceneNo());
        contentValues.put("sceneSequence", roomCommonScene.getSceneSequence());
        return contentValues;
    }

    /**
     * Left empty, so an insert through this method writes nothing.
     */
    @Override
    public void insertData(Scene object) {

    }

    /**
     * 查询房间常用情景的情景排序
     *
     * @param userId  用户账号
     * @param roomId  房间Id
     * @return
     */
    public List<Scene> selRoomCommonScene(String userId, String roomId) {
        List<Scene> scenes = new ArrayList<Scene>();
        // A missing user or room returns an empty list without running the join.
        if (StringUtil.isEmpty(userId) || StringUtil.isEmpty(roomId)) {
            return scenes;
        }

        final String args[] = new String[]{userId, roomId};
        // The inner join keeps only common-scene rows that have a matching scene row, and
        // getSingleData reads the combined columns by name.
        String sql = "select * from scene inner join roomcommonscene on scene.sceneNo = roomcommonscene.sceneNo where roomcommonscene.userId = ? and roomcommonscene.roomId = ?"
                + " order by " + tableName + "."
                + "sceneSequence" + " ASC, " + tableName + "."
                + "createTime" + " DESC";// 先按sceneSequence升序，再按创建时间降序
        MyLogger.wlog().i(sql);
        scenes.addAll(super.getListDataByOriginalSql(sql, args));

        return scenes;
    }


    /**
     * 判断情景是否已经存在于常用情景
     *
     * @param roomCommonSceneNo 情景编号
     */
    public boolean hasRoomScene(String roomCommonSceneNo) {
        boolean has = false;
        // The count has no userId or roomId filter, so a sceneNo stored for any user or room makes
        // the result true.
        String sql = String.format("SELECT count(*) FROM %s WHERE %s = ?"
                , tableName, "sceneNo");
        String args[] = new String[]{roomCommonSceneNo};
        Cursor cursor = null;
        synchronized (DBHelper.LOCK) {
            try {
                cursor = getDB().rawQuery(sql, args);
                // The result stays false when no row is read or when the query throws.
                if (cursorMoveToFirst(cursor)) {
                    int count = cursor.getInt(0);
                    has = count > 0 ? true : false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                // The cursor is closed in finally, so it is released on error too.
                closeCursor(cursor);
            }
        }
        return has;
    }

    /***更新房间常用情景顺序***/
    public void updRoomCommonSceneSequence(List<Scene> scenes, String userId, String roomId) {
        if (scenes == null || scenes.isEmpty()) {
            return;
        }
        synchronized (DBHelper.LOCK) {
            try {
                // All sequence updates run inside one transaction on the shared database; they are
                // committed together when setTransactionSuccessful is reached before
                // endTransaction.
                BaseDao.sDB.beginTransaction();
                for (Scene scene : scenes) {
                    updateSingleSceneSequence(BaseDao.sDB, scene, userId, roomId);
                }
                BaseDao.sDB.setTransactionSuccessful();
                BaseDao.sDB.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
    }

    /**
     * Sets only sceneSequence on the row matching user, room and sceneNo. Taking DBHelper.LOCK
     * again is allowed because Java monitors are reentrant, and its own catch means a failed row
     * does not stop the caller's loop.
     */
    private void updateSingleSceneSequence(SQLiteDatabase mDb, Scene scene, String userId, String roomId) {
        MyLogger.kLog().d("sceneName:" + scene.getSceneName() + ",sequence:" + scene.getSceneSequence());
        synchronized (DBHelper.LOCK) {
            try {
                String selection = String.format("%s  = ? and %s = ? and %s = ?", "userId", "roomId", "sceneNo");
                String[] args = {userId, roomId, scene.getSceneNo()};
                ContentValues contentValues = new ContentValues();
                contentValues.put("sceneSequence", scene.getSceneSequence());
                // update returns the number of affected rows, which is never negative, so the log
                // reports true whenever no exception occurs, including when no row matched.
                long rid = mDb.update(tableName, contentValues, selection, args);
                MyLogger.kLog().i("update RoomCommonSceneSequence " + (rid > -1));
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
    }


    /**
     * 删除本地数据库里面的这个情景
     *
     * @param sceneNo
     */
    public void deleteRoomCommonScene(String sceneNo) {
        if (StringUtil.isEmpty(sceneNo)) {
            return;
        }
        // The user comes from UserCache, not from the caller, so only the current user's row for
        // this scene is removed.
        String userId = UserCache.getCurrentUserId(context);
        String selection = String.format(" %s = ? and %s = ? ", "sceneNo", "userId");
        String[] selectoinArgs = new String[]{sceneNo, userId};
        deleteData(selection, selectoinArgs);
    }

    /**
     * 删除房间常用情景
     * @param scenes
     * @param roomId
     */
    public void deleteRoomCommonScene(List<Scene> scenes, String roomId) {
        if (CollectionUtils.isEmpty(scenes)) {
            return;
        }
        // The room comes from the caller and the user from the cache; both must match for a row to
        // be deleted.
        String userId = UserCache.getCurrentUserId(context);
        synchronized (DBHelper.LOCK) {
            try {
                // The deletes share one transaction: they are committed only if the loop ends and
                // setTransactionSuccessful runs, and the finally block always ends the
                // transaction.
                beginTransaction();
                int size = scenes.size();
                for (int i = 0; i < size; i++) {
                    Scene scene = scenes.get(i);
                    String sceneNo = scene.getSceneNo();
                    // Bound arguments carry roomId, sceneNo and userId, in the same order as the
                    // placeholders.
                    BaseDao.sDB.execSQL("delete from "+tableName+" where roomId = ? and sceneNo = ? and userId =?",new String[]{roomId,sceneNo,userId});
                    MyLogger.kLog().i("delete "+tableName+" sceneNo="+sceneNo);
                }
                setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                endTransaction();
            }
        }
    }

    /**
     * 更新房间常用情景
     *
     * @param scenes
     * @param userId
     * @param roomId
     */
    public void updateRoomCommonScene(List<Scene> scenes, String userId, String roomId) {
        if (CollectionUtils.isEmpty(scenes)) {
            return;
        }

        synchronized (DBHelper.LOCK) {
            try {
                BaseDao.sDB.beginTransaction();
                int size = scenes.size();
                Scene scene;
                int delFlag;
                boolean exist;
                String sceneNo;
                for (int i = 0; i < size; i++) {
                    scene = scenes.get(i);
                    delFlag = scene.getDelFlag();
                    sceneNo = scene.getSceneNo();
                    // Checks per scene whether a row already exists for this user, room and
                    // sceneNo, to choose between insert and update.
                    Cursor cursor = BaseDao.sDB.rawQuery("select * from " + tableName + " where userId = ? and roomId = ? and sceneNo = ?"
                            , new String[]{userId, roomId, sceneNo});
                    exist = cursor.moveToFirst();
                    // delFlag为1表示已删除，不再写入
                    if (delFlag != 1) {
                        // The sequence is the list index, counting skipped entries: for [A, B with
                        // delFlag 1, C], A gets 0 and C gets 2. B is not written, and an existing
                        // row for B is left as it is.
                        scene.setSceneSequence(i);
                        if (!exist) {
                            // Room and user are set before getContentValues so the new row carries
                            // them.
                            scene.setRoomId(roomId);
                            scene.setUserId(userId);
                            BaseDao.sDB.insert(tableName, null, getContentValues(scene));
                        } else {
                            // An existing row only gets its sceneSequence changed.
                            updateSingleSceneSequence(BaseDao.sDB, scene, userId, roomId);
                        }
                    }
                    // Each scene's cursor is closed before the next query.
                    DBHelper.closeCursor(cursor);
                }
                BaseDao.sDB.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                // Ending the transaction in finally releases it on error; the changes are
                // committed only if setTransactionSuccessful was reached.
                BaseDao.sDB.endTransaction();
            }

        }
    }


}
