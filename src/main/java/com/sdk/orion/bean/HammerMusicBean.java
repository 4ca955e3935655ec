/*
 * Mutable holder of four strings for one track: id, artist, album and title. Each is a public
 * field with a getter and setter, and nothing checks or converts them, so an unset field stays
 * null and callers must expect that.
 */
package com.sdk.orion.bean;

/**
 * One song or radio item of the music lists.
 */
public class HammerMusicBean {

    /**
     * Kept as a string, so no numeric form is assumed.
     */
    public String track_id;
    public String artist;
    public String album;
    public String title;

    public String getTrack_id() {
        return track_id;
    }

    public void setTrack_id(String track_id) {
        this.track_id = track_id;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
