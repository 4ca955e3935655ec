/*
 * Song entry that can also describe a one-key-wake expected song, marked by an empty songId. For
 * such a song getName and getSinger answer from musicName and authorName instead of name and
 * singer, and isSameSong matches an id against either songId or the integer musicId. The remaining
 * fields are plain values with accessors.
 */
package com.zenlavex.homemate.model.device.music;

import android.text.TextUtils;

import com.zenlavex.homemate.util.StringUtil;

import java.io.Serializable;

public class Song implements Serializable {
    /**
     * Key names for the fields; being static they are never part of the serialized form, so
     * transient has no effect on them.
     */
    public static final transient String SONG_ID = "songId";
    public static final transient String NAME = "name";
    public static final transient String SINGER = "singer";
    public static final transient String IMG_PATH = "imgPath";
    public static final transient String DURATION = "duration";
    public static final transient String SOURCE_TYPE = "sourceType";
    public static final transient String IS_LOCAL = "isLocal";

    /**
     * 音乐来源类型
     */
    public int sourceType;
    /**
     * 是否本地歌曲
     */
    public int isLocal;
    /**
     * 歌曲ID，为空时表示一键唤醒的期望歌曲
     */
    public String songId;
    /**
     * 歌曲的名字
     */
    public String name;
    public String singer;
    public String imgPath;
    public int duration;

    /**
     * 一键唤醒
     */
    public int musicId;
    public String displayName;
    public String musicName;
    /**
     * 歌手
     */
    public String authorName;
    /**
     * 专辑
     */
    public String albumName;

    public long deviceId;
    public boolean playing;
    public boolean select;

    public boolean isPlaying() {
        return playing;
    }

    public boolean isSelect() {
        return select;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    /**
     * A null or empty songId switches to the expected-song name; e.g. songId "" with musicName "X"
     * and name "Y" returns "X".
     */
    public String getName() {
        if (isHopeSong()) {
            return getHopeMusicName();
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Same switch as getName, returning authorName for an expected song.
     */
    public String getSinger() {
        if (isHopeSong()) {
            return getHopeAuthorName();
        }
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public int getIsLocal() {
        return isLocal;
    }

    public void setIsLocal(int isLocal) {
        this.isLocal = isLocal;
    }

    private boolean isHopeSong() {
        // TextUtils.isEmpty treats both null and "" as empty.
        return TextUtils.isEmpty(songId);
    }

    @Override
    public String toString() {
        // Prints the stored name and singer, not the values getName and getSinger may return, and
        // ends with Object's class-and-hash text.
        return "Song{" +
                "sourceType=" + sourceType +
                ", songId='" + songId + '\'' +
                ", name='" + name + '\'' +
                ", isLocal=" + isLocal +
                ", singer='" + singer + '\'' +
                ", imgPath='" + imgPath + '\'' +
                ", duration=" + duration +
                "} " + super.toString();
    }

    public static boolean isSameSong(Song song, String songId) {
        // A null song or an empty id never matches. Next a non-empty songId is compared with the
        // id through StringUtil.isEqual, then the id is compared with musicId in decimal; musicId
        // defaults to 0, so the id "0" matches any song whose musicId was never set.
        if (song == null || TextUtils.isEmpty(songId)) {
            return false;
        }
        if (!TextUtils.isEmpty(song.getSongId()) && StringUtil.isEqual(songId, song.getSongId())) {
            return true;
        }
        if (StringUtil.isEqual(songId, song.getHopeMusicId() + "")) {
            return true;
        }
        return false;
    }

    public int getHopeMusicId() {
        return musicId;
    }

    public void setHopeMusicId(int musicId) {
        this.musicId = musicId;
    }

    public void setHopeDisplayName(String hopeDisplayName) {
        this.displayName = hopeDisplayName;
    }

    public void setHopeMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setHopeAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setHopeAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setHopeDeviceId(long hopeDeviceId){
        this.deviceId =hopeDeviceId;
    }

    public long getHopeDeviceId() {
        return this.deviceId;
    }

    public String getHopeDisplayName() {
        return this.displayName;
    }

    public String getHopeMusicName() {
        return this.musicName;
    }

    public String getHopeAuthorName() {
        return this.authorName;
    }

    public String getHopeAlbumName() {
        return this.albumName;
    }
}
