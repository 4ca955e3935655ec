/*
 * Caches music entries per device uid in the music table, split by musicType (including a "local"
 * category), with favorites marked through favoriteMusicId. Single-row, count and list helpers use
 * the inherited query methods. The favorite readers and the three init methods run SQL on getDB()
 * while holding DBHelper.LOCK. Each init method first deletes or resets the uid's rows and then
 * writes the given entries, all between beginTransaction and endTransaction. getContentValues and
 * getSingleData use the app-level base mapping and must stay in step.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.model.device.music.Music;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MusicDao extends AbstractBaseDao<Music> {

    /**
     * Created when the class loads and returned by getInstance; the public constructor still
     * allows separate instances.
     */
    public static MusicDao ourInstance = new MusicDao();

    public static MusicDao getInstance() {
        return ourInstance;
    }

    public MusicDao() {
        tableName = "music";
    }


    /**
     * 删除指定音乐
     *
     * @param musicId
     */
    public void delMusic(String musicId) {
        // A null or empty id returns without deleting anything.
        if (StringUtil.isEmpty(musicId)) return;
        String whereClause = String.format("%s=? ", "musicId");
        String[] whereArgs = {musicId};
        deleteData(whereClause, whereArgs);
    }

    /**
     * 删除分类下面音乐列表
     *
     * @param uid       设备的uid
     * @param musicType
     */
    public void delMusic(String uid, String musicType) {

        // Both uid and musicType must be non-empty; otherwise nothing is deleted.
        if (!StringUtil.isEmpty(uid) && !StringUtil.isEmpty(musicType)) {
            String whereClause = String.format("%s=? and %s=?", "uid", "musicType");
            String[] whereArgs = {uid, musicType};
            deleteData(whereClause, whereArgs);
        }

    }

    /**
     * 获取所有歌曲数量
     *
     * @return
     */
    public int getAllMusicSize() {
        // Counts with no selection and no arguments, so it spans every uid and type.
        return super.getDataCount("", null);
    }

    /**
     * 获取分类歌曲数量
     *
     * @return
     */
    public int getClassifyMusicCount(String uid, String musicType) {
        // Unlike delMusic there is no emptiness check; the values are bound as given.
        String whereClause = String.format("%s=? and %s=?", "uid", "musicType");
        String[] whereArgs = {uid, musicType};
        return getDataCount(whereClause, whereArgs);
    }

    /**
     * 获取分类歌曲
     *
     * @return
     */
    public List<Music> getClassifyMusics(String uid, String musicType) {
        String whereClause = String.format("%s=? and %s =? ", "uid", "musicType");
        String[] whereArgs = {uid, musicType};
        return super.getListData(whereClause, whereArgs);

    }


    @Override
    public ContentValues getContentValues(Music data) {
        // getAppBaseContentValues pairs with setAppCommonEnd in getSingleData; duration,
        // createTime and updateTime are converted to Long before being stored.
        ContentValues values = getAppBaseContentValues(data);
        values.put("uid", data.getUid());
        values.put("musicId", data.getMusicId());
        values.put("source", data.getSource());
        values.put("title", data.getTitle());
        values.put("singer", data.getSinger());
        values.put("albums", data.getAlbums());
        values.put("imageUrl", data.getImageUrl());
        values.put("duration", Long.valueOf(data.getDuration()));
        values.put("songSize", data.getSongSize());
        values.put("createTime", Long.valueOf(data.getCreateTime()));
        values.put("musicType", data.getMusicType());
        values.put("updateTime", Long.valueOf(data.getUpdateTime()));
        values.put("favoriteMusicId", data.getFavoriteMusicId());
        values.put("initial", data.getInitial());
        return values;
    }

    /**
     * 获取喜爱歌曲的数量
     *
     * @return
     */
    public int getFavoriteMusicCount(String uid) {
        // Reads every row for the uid and counts those whose favoriteMusicId is non-empty and not
        // the text "null", the marker initFavoriteMusics writes on reset. On an exception the
        // count of rows collected so far is returned, and the cursor is closed in finally.
        synchronized (DBHelper.LOCK) {
            List<Music> favoriteMusics = new ArrayList<>();
            String sql = String.format("SELECT * FROM %s WHERE %s = ?", tableName, "uid");
            Cursor cursor = null;
            try {
                cursor = getDB().rawQuery(sql, new String[]{uid});
                while (cursor.moveToNext()) {
                    Music favoriteMusic = getSingleData(cursor);
                    MyLogger.sLog().d("favoriteMusicId:" + favoriteMusic.getFavoriteMusicId());
                    if (favoriteMusic != null && !StringUtil.isEmpty(favoriteMusic.getFavoriteMusicId())
                            && !favoriteMusic.getFavoriteMusicId().equals("null")) {
                        favoriteMusics.add(favoriteMusic);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                closeCursor(cursor);
            }
            return favoriteMusics.size();
        }
    }

    /**
     * 获取喜爱歌曲列表
     */
    public List<Music> getFavoriteMusics(String uid) {
        // Uses the same filter as getFavoriteMusicCount but returns the matching entries in
        // database order; on failure it logs and returns the partial list. The lock is held for
        // the whole read.
        synchronized (DBHelper.LOCK) {
            List<Music> favoriteMusics = new ArrayList<>();
            String sql = String.format("SELECT * FROM %s WHERE %s = ?", tableName, "uid");
            Cursor cursor = null;
            try {
                cursor = getDB().rawQuery(sql, new String[]{uid});
                while (cursor.moveToNext()) {
                    Music favoriteMusic = getSingleData(cursor);
                    MyLogger.sLog().d("favoriteMusicId:" + favoriteMusic.getFavoriteMusicId());
                    if (favoriteMusic != null && !StringUtil.isEmpty(favoriteMusic.getFavoriteMusicId())
                            && !favoriteMusic.getFavoriteMusicId().equals("null")) {
                        favoriteMusics.add(favoriteMusic);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                closeCursor(cursor);
            }
            return favoriteMusics;
        }
    }

    /**
     * 获取所有歌曲列表
     */
    public List<Music> getLocalAllMusicList() {
        // Returns every row, across all uids and types.
        return super.getListData("", null);

    }

    /**
     * 根据音乐id来获取
     *
     * @param musicId
     * @return
     */
    public Music getLocalMusic(String musicId) {
        // Has no emptiness guard; the id is bound as given.
        String whereClause = String.format("%s=?", "musicId");
        String[] whereArgs = {musicId};
        return super.getData(whereClause, whereArgs);
    }

    /**
     * 查询本地歌曲数量
     *
     * @param uid
     * @return
     */
    public int getLocalMusicCount(String uid) {
        // Counts rows whose musicType is "local", the category that initLocalMusics rebuilds.
        String whereClause = String.format("%s=? and %s=?", "uid", "musicType");
        String[] whereArgs = {uid, "local"};
        return getDataCount(whereClause, whereArgs);
    }

    /**
     * 查询本地歌曲
     *
     * @param uid
     * @return
     */
    public List<Music> getLocalMusics(String uid) {
        // Results are sorted by the initial column ascending.
        String whereClause = String.format("%s=? and %s =? order by %s asc", "uid", "musicType", "initial");
        String[] whereArgs = {uid, "local"};
        return super.getListData(whereClause, whereArgs);
    }

    public List<Music> getMusicList(int pageSize, int page) {
        // Pages are zero-based: pageSize 20 and page 2 give "limit 40,20", rows 41 to 60. The
        // numbers are concatenated, not bound, and no filter or order is applied.
        return super.getListDataByOriginalSql("select * from " + tableName + " limit " + (page * pageSize) + "," + pageSize + ";", null);
    }

    @Override
    public Music getSingleData(Cursor cursor) {
        Music info = new Music();
        setAppCommonEnd(cursor, info);
        info.setMusicId(cursor.getString(cursor.getColumnIndex("musicId")));
        info.setSource(cursor.getInt(cursor.getColumnIndex("source")));
        info.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        info.setSinger(cursor.getString(cursor.getColumnIndex("singer")));
        info.setAlbums(cursor.getString(cursor.getColumnIndex("albums")));
        info.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl")));
        info.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
        info.setSongSize(cursor.getInt(cursor.getColumnIndex("songSize")));
        info.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
        info.setUpdateTime(cursor.getString(cursor.getColumnIndex("updateTime")));
        info.setFavoriteMusicId(cursor.getString(cursor.getColumnIndex("favoriteMusicId")));
        info.setMusicType(cursor.getString(cursor.getColumnIndex("musicType")));
        info.setUid(cursor.getString(cursor.getColumnIndex("uid")));
        info.setInitial(cursor.getString(cursor.getColumnIndex("initial")));
        return info;
    }

    /**
     * 初始化分类歌曲
     *
     * @param musics 分类音乐
     */
    public long initClassifyMusics(String uid, String musicType, List<Music> musics) {
        // The placeholders bind musicType first and then uid, matching the argument order below.
        String sql = String.format("delete from %s where %s=? and %s=?", tableName, "musicType", "uid");
        synchronized (DBHelper.LOCK) {
            beginTransaction();
            // setTransactionSuccessful is reached only if the delete and every replace finish
            // without SQLException. musics must not be null, because unlike the other init methods
            // there is no CollectionUtils check.
            try {
                getDB().execSQL(sql, new Object[]{musicType, uid});
                for (Music music : musics) {
                    getDB().replace(tableName, null, getContentValues(music));
                }
                setTransactionSuccessful();
            } catch (SQLException e) {
                MyLogger.kLog().e(e);
            } finally {
                endTransaction();
            }
        }
        // Always returns 0, whatever was written.
        return 0;
    }

    /**
     * 初始化本地喜爱的信息
     *
     * @param musics 喜爱音乐
     */
    public long initFavoriteMusics(String uid, List<Music> musics) {
        // String.format renders the null argument as the text null, so every row of the uid gets
        // favoriteMusicId 'null', which the favorite readers treat as not a favorite.
        String sql = String.format("update %s set %s = '%s' where %s=?", tableName, "favoriteMusicId", null, "uid");
        synchronized (DBHelper.LOCK) {
            beginTransaction();
            try {
                getDB().execSQL(sql, new Object[]{uid});
                // The given entries are then written back with their own favoriteMusicId; a null
                // or empty list leaves only the reset.
                if (CollectionUtils.isNotEmpty(musics)) {
                    for (Music music : musics) {
                        getDB().replace(tableName, null, getContentValues(music));
                    }
                }
                setTransactionSuccessful();
            } catch (SQLException e) {
                MyLogger.kLog().e(e);
            } finally {
                endTransaction();
            }
        }
        return 0;
    }

    /**
     * 初始化本地歌曲
     *
     * @param musics 本地音乐
     */
    public long initLocalMusics(String uid, List<Music> musics) {
        // Only the uid's rows in the "local" category are removed; "local" is written into the
        // SQL, while uid is bound.
        String sql = String.format("delete from %s where %s='%s' and %s=?", tableName, "musicType", "local", "uid");
        synchronized (DBHelper.LOCK) {
            beginTransaction();
            try {
                getDB().execSQL(sql, new Object[]{uid});
                if (CollectionUtils.isNotEmpty(musics)) {
                    for (Music music : musics) {
                        getDB().replace(tableName, null, getContentValues(music));
                    }
                }
                setTransactionSuccessful();
            } catch (SQLException e) {
                MyLogger.kLog().e(e);
            } finally {
                endTransaction();
            }
        }
        return 0;
    }

    @Override
    public void insertData(Music data) {
        // Null data is ignored; otherwise the musicId selection is passed to the base insert with
        // the record.
        if (data != null) {
            String whereClause = String.format("%s=? ", "musicId");
            String[] whereArgs = {data.getMusicId()};
            super.insertData(data, whereClause, whereArgs);
        }

    }
}
