/*
 * Holds one favorited music entry as public fields with matching getters and setters, so a value
 * set through a field or through a setter reads back the same either way.
 */
package com.zenlavex.homemate.model.music.bo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it, and Favorite instances serialized earlier will no longer
 * deserialize.
 */
public class Favorite implements Serializable {
    public String favoriteId;
    public String favoriteMusicId;
    public String musicId;
    public String imageUrl;
    public String title;
    public String singer;
    /**
     * type and source are plain ints, so an instance whose setters were never called reports 0 for
     * both.
     */
    public int type;
    public String albums;
    public int source;


    public String getAlbums() {
        return albums;
    }

    public String getFavoriteId() {
        return favoriteId;
    }

    public String getFavoriteMusicId() {
        return favoriteMusicId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMusicId() {
        return musicId;
    }

    public String getSinger() {
        return singer;
    }

    public int getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setAlbums(String albums) {
        this.albums = albums;
    }

    public void setFavoriteId(String favoriteId) {
        this.favoriteId = favoriteId;
    }

    public void setFavoriteMusicId(String favoriteMusicId) {
        this.favoriteMusicId = favoriteMusicId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
