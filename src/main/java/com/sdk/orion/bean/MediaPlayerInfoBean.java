/*
 * Models player status as a code plus an InfoBean. The InfoBean splits into play_item, which
 * describes the current track with album, artist and track names, ids and an image, and player,
 * which holds the play mode. Each level has plain getters and setters that return or store fields
 * unchanged, so any part can be null when absent.
 */
package com.sdk.orion.bean;

public class MediaPlayerInfoBean {

    /**
     * code is an int, so it reads 0 when unset.
     */
    public int code;
    public MediaPlayerInfoBean.InfoBean info;

    public int getCode() {
        return code;
    }

    public MediaPlayerInfoBean.InfoBean getInfo() {
        return info;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setInfo(MediaPlayerInfoBean.InfoBean info) {
        this.info = info;
    }


    public static class InfoBean {

        /**
         * play_item and player are independent; either may be set while the other is null.
         */
        public PlayItemBean play_item;
        public PlayerBean player;

        public PlayItemBean getPlay_item() {
            return play_item;
        }

        public PlayerBean getPlayer() {
            return player;
        }

        public void setPlay_item(PlayItemBean play_item) {
            this.play_item = play_item;
        }

        public void setPlayer(PlayerBean player) {
            this.player = player;
        }


        /**
         * Fields use snake_case but these accessors use camelCase, so getAlbumId reads album_id
         * and setTrackId writes track_id, unlike PlayerBean and InfoBean, which keep the
         * underscored names.
         */
        public static class PlayItemBean {

            public String album;
            public String album_id;
            public String artist;
            public String artist_id;
            public String image;
            /**
             * item_type is a String, not an enum, so its allowed values are not enforced here.
             */
            public String item_type;
            public String track;
            public String track_id;

            public String getAlbum() {
                return album;
            }

            public String getAlbumId() {
                return album_id;
            }

            public String getArtist() {
                return artist;
            }

            public String getArtistId() {
                return artist_id;
            }

            public String getImage() {
                return image;
            }

            public String getItemType() {
                return item_type;
            }

            public String getTrack() {
                return track;
            }

            public String getTrackId() {
                return track_id;
            }

            public void setAlbum(String album) {
                this.album = album;
            }

            public void setAlbumId(String album_id) {
                this.album_id = album_id;
            }

            public void setArtist(String artist) {
                this.artist = artist;
            }

            public void setArtistId(String artist_id) {
                this.artist_id = artist_id;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setItemType(String item_type) {
                this.item_type = item_type;
            }

            public void setTrack(String track) {
                this.track = track;
            }

            public void setTrackId(String track_id) {
                this.track_id = track_id;
            }
        }

        public static class PlayerBean {

            /**
             * play_mode is a free String; this class does not restrict it to a known set.
             */
            public String play_mode;


            public String getPlay_mode() {
                return play_mode;
            }

            public void setPlay_mode(String play_mode) {
                this.play_mode = play_mode;
            }
        }
    }
}
