/*
 * Describes one song found by a voice request: an id, a title, a singer, a cover image URL and
 * album text. It holds only String fields and is Serializable, so it can be put into an Intent or
 * Bundle as is. The accessors read and write the public fields without checks.
 */
package com.zenlavex.homemate.bo;

/**
 * 语音点播的歌曲信息
 */
public class SpeechMusicInfo implements java.io.Serializable {

    public String musicId;
    public String title;
    public String singer;
    public String imageUrl;
    /**
     * A single String, not a list, however many albums the source names.
     */
    public String albums;

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAlbums() {
        return albums;
    }

    public void setAlbums(String albums) {
        this.albums = albums;
    }

}
