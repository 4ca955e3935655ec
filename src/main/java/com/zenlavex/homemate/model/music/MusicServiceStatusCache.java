/*
 * Keeps the music service status for each uid in two places: a static in-memory map and BaseCache,
 * under a per-uid key, stored as JSON through HMGson. Writers fill both stores. Readers check the
 * map first and fall back to local storage, so a status written once can still be read after the
 * map has been emptied. Reads, writes and releases of the map run in static synchronized methods,
 * so they lock on the class. isMusicServiceEnable turns a stored status into a yes/no answer from
 * its status flag and end time.
 */
package com.zenlavex.homemate.model.music;

import android.text.TextUtils;

import com.zenlavex.homemate.common.lib.HMGson;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.model.music.bo.MusicServiceStatus;
import com.zenlavex.homemate.model.music.bo.MusicStatus;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 音乐服务状态的缓存（内存及本地）
 * @see MusicServiceStatusQueryRequest#request(com.zenlavex.common.http.HttpCallBack)
 */
public class MusicServiceStatusCache {

    /**
     * 平板模式下的音乐状态缓存
     */
    public synchronized static MusicStatus getMusicServiceStatus(String uid) {
        // A null or empty uid touches neither store and yields null.
        if (!TextUtils.isEmpty(uid)) {
            if (sMixPadMusicServiceStatusMap.containsKey(uid)) {
                return sMixPadMusicServiceStatusMap.get(uid);
            }
            // On a map miss, the JSON stored under musicServiceStatus_<uid> is parsed. The parsed
            // object is returned without being put into the map, so every later miss parses again.
            String musicStatusStr = BaseCache.getString(getCacheKey(uid));
            if (musicStatusStr != null) {
                return HMGson.getInstance().getGson().fromJson(musicStatusStr, MusicStatus.class);
            }
        }
        return null;
    }

    public static boolean isMusicServiceEnable(String uid) {
        MusicStatus musicStatus = getMusicServiceStatus(uid);
        return isMusicServiceEnable(musicStatus);
    }

    public static boolean isMusicServiceEnable(MusicStatus musicStatus) {
        boolean enable = false;
        // Enabled only when status is 1 and the end time, in seconds, is still ahead of now. The
        // millisecond clock is divided by 1000 first: with an end of 1700 s, a clock of 1699500 ms
        // (1699 s) gives true, and 1700000 ms (1700 s) gives false.
        if (musicStatus != null && musicStatus.getStatus() == 1 &&
                musicStatus.getEndTimeSec() > System.currentTimeMillis() / 1000) {
            enable = true;
        }
        return enable;
    }

    public static String getCacheKey(String uid) {
        // For uid "abc" the key is "musicServiceStatus_abc".
        return CACHE_MUSIC_SERVICE_STATUS + "_" + uid;
    }

    public synchronized static void recordMusicServiceStatus(String uid, MusicStatus musicStatus) {
        if (!TextUtils.isEmpty(uid) && musicStatus != null) {
            sMixPadMusicServiceStatusMap.put(uid, musicStatus);
            BaseCache.putString(getCacheKey(uid), HMGson.getInstance().getGson().toJson(musicStatus));
        }
    }

    public static void recordMusicServiceStatuses(MusicServiceStatus status) {
        if (status != null) {
            List<MusicStatus> musicStatuses = status.getData();
            // A null or empty list records nothing. Each entry is stored under the uid it carries,
            // so entries with an empty uid are skipped by recordMusicServiceStatus.
            if (CollectionUtils.isNotEmpty(musicStatuses)) {
                for (MusicStatus musicStatus : musicStatuses) {
                    recordMusicServiceStatus(musicStatus.getUid(), musicStatus);
                }
            }
        }
    }

    public synchronized static void releaseCache() {
        sMixPadMusicServiceStatusMap.clear();
        // Hands BaseCache the shared key prefix instead of individual uids, because the map may
        // not hold every uid that has a stored entry.
        BaseCache.removeCacheOnKeyHeader(CACHE_MUSIC_SERVICE_STATUS);
    }

    public synchronized static void releaseCache(String uid) {
        sMixPadMusicServiceStatusMap.remove(uid);
        BaseCache.remove(getCacheKey(uid));
    }

    public final static String CACHE_MUSIC_SERVICE_STATUS = "musicServiceStatus";

    /**
     * The memory layer keyed by uid. The synchronized methods of this class hold the class lock
     * while they use it.
     */
    public static Map<String, MusicStatus> sMixPadMusicServiceStatusMap =
            new HashMap<String, MusicStatus>(3);
}
