/*
 * Song record exchanged with the MixPad music service: public fields with plain accessors, string
 * constants naming the matching JSON keys, and identity decided by musicId alone. MusicControl
 * copies some of these fields under the key names or serializes the whole object with Gson.
 */
package com.zenlavex.homemate.model.device.music;

import com.zenlavex.homemate.bo.BaseBo;

import java.io.Serializable;

/**
 * Description :歌曲信息
 */
public class Music extends BaseBo implements Serializable {

    /**
     * JSON key names for the fields below; MusicControl.playAssignSong builds its curMusic object
     * with MUSICID, TITLE, SINGER, ALBUMS and IMAGEURL.
     */
    public static final String MUSIC_TYPE = "musicType";
    public static final String MUSICID = "musicId";
    public static final String TITLE = "title";
    public static final String SINGER = "singer";
    public static final String ALBUMS = "albums";
    public static final String SEQUENCE = "sequence";
    public static final String SOURCE = "source";
    public static final String IMAGEURL = "imageUrl";
    public static final String DURATION = "duration";
    public static final String SONG_SIZE = "songSize";
    public static final String INITIAL = "initial";
    public static final String FAVORITE_MUSIC_ID = "favoriteMusicId";
    public static final String CREATE_TIME = "createTime";
    public static final String UPDATE_TIME = "updateTime";

    /**
     * Fixed so serialized instances stay readable after compatible changes to the class.
     */
    public static final long serialVersionUID = -8131493986421707621L;

    /**
     * 云端ID
     */
    public String musicId;
    /**
     * 来源
     */
    public int source;
    /**
     * 歌曲名称
     */
    public String title;
    /**
     * 歌手
     */
    public String singer;
    /**
     * 专辑
     */
    public String albums;
    /**
     * 封面图片
     */
    public String imageUrl;
    /**
     * 歌曲时长
     */
    public long duration;
    /**
     * 歌曲大小
     */
    public int songSize;
    /**
     * 排序
     */
    public int sequence;
    /**
     * 音乐类别
     */
    public String musicType;
    /**
     * 收藏ID
     */
    public String favoriteMusicId;
    public String initial;

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public String getMusicType() {
        return musicType;
    }

    public void setMusicType(String musicType) {
        this.musicType = musicType;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getAlbums() {
        return albums;
    }

    public void setAlbums(String albums) {
        this.albums = albums;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getSongSize() {
        return songSize;
    }

    public void setSongSize(int songSize) {
        this.songSize = songSize;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getFavoriteMusicId() {
        return favoriteMusicId;
    }

    public void setFavoriteMusicId(String favoriteMusicId) {
        this.favoriteMusicId = favoriteMusicId;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    /**
     * hashCode is overridden alongside this and rests on musicId, so two equal Music objects land
     * in the same hash bucket.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        // Exact class comparison, so an instance of a subclass never equals a plain Music, even
        // with the same musicId.
        if (Music.class != object.getClass()) {
            return false;
        }
        Music other = (Music) object;
        // An object whose musicId is null equals only itself, through the identity check above;
        // e.g. two distinct Music with null ids are unequal, while ids "a" and "a" are equal
        // whatever the other fields hold.
        if (other.getMusicId() == null) {
            return false;
        }
        // Reached only with a non-null id on the other side, so a null musicId here returns false.
        if (musicId == null) {
            if (other.getMusicId() != null) return false;
        } else if (!musicId.equals(other.getMusicId())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Null ids hash to 0; objects that are equal share the same non-null id and so the same
        // hash.
        return musicId == null ? 0 : musicId.hashCode();
    }

    @Override
    public String toString() {
        // Lists every instance field, strings in single quotes; a null value prints as the text
        // null.
        return "Music{" +
                "musicId='" + musicId + '\'' +
                ", source=" + source +
                ", title='" + title + '\'' +
                ", singer='" + singer + '\'' +
                ", albums='" + albums + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", duration=" + duration +
                ", songSize=" + songSize +
                ", sequence=" + sequence +
                ", musicType='" + musicType + '\'' +
                ", favoriteMusicId='" + favoriteMusicId + '\'' +
                ", initial='" + initial + '\'' +
                '}';
    }
}
