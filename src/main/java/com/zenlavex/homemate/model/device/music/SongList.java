/*
 * Named song list from a music source, holding its id, name, an md5 string and its Song entries,
 * with plain accessors.
 */
package com.zenlavex.homemate.model.device.music;

import com.zenlavex.homemate.bo.BaseBo;

import java.util.List;

public class SongList extends BaseBo {


    public int sourceType;

    public String songListId;
    public String songListName;
    public List<Song> songs;
    public String md5;

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getSongListId() {
        return songListId;
    }

    public void setSongListId(String songListId) {
        this.songListId = songListId;
    }

    public String getSongListName() {
        return songListName;
    }

    public void setSongListName(String songListName) {
        this.songListName = songListName;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this SongList; it is null
     * until set.
     */
    public List<Song> getSongs() {
        return songs;
    }

    public void setSongs(List<Song> songs) {
        this.songs = songs;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    @Override
    public String toString() {
        // songs prints through each Song's toString, or as null when unset, followed by BaseBo's
        // own text.
        return "SongList{" +
                "sourceType=" + sourceType +
                ", songListId='" + songListId + '\'' +
                ", songListName='" + songListName + '\'' +
                ", songs=" + songs +
                ", md5='" + md5 + '\'' +
                "} " + super.toString();
    }
}
