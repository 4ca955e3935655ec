/*
 * Pairs a music id with a favorite music id; both are set together and can be changed later
 * through the setters or the public fields.
 */
package com.zenlavex.homemate.model.music.bo;

import java.io.Serializable;

public class QueryFavorite implements Serializable{
    public String musicId;
    public String favoriteMusicId;

    /**
     * This is the only constructor, and it takes no default values, so every instance must be
     * built with both ids.
     */
    public QueryFavorite(String musicId, String favoriteMusicId) {
        this.musicId = musicId;
        this.favoriteMusicId = favoriteMusicId;
    }

    public String getFavoriteMusicId() {
        return favoriteMusicId;
    }

    public void setFavoriteMusicId(String favoriteMusicId) {
        this.favoriteMusicId = favoriteMusicId;
    }

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }
}
