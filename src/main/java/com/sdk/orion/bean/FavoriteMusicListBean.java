/*
 * Describes a list of favorited tracks: a count plus a List of FavoriteMusic entries, each holding
 * track, album, artist, payment and link details together with flags for playback, loading and
 * selection state. Most String getters turn a null field into an empty string, while a few return
 * the field unchanged, so callers must know which ones may still yield null. Besides the data
 * fields, each entry carries mutable flags that setters change in place.
 */
package com.sdk.orion.bean;

import java.util.List;

public class FavoriteMusicListBean {

    /**
     * count is stored independently of data; nothing here keeps it equal to data.size().
     */
    public int count;
    public List<FavoriteMusic> data;

    public int getCount() {
        return count;
    }

    public List<FavoriteMusic> getData() {
        return data;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(List<FavoriteMusic> data) {
        this.data = data;
    }

    /**
     * One favorite entry; null fields stay null in storage and the empty-string substitution
     * happens only inside the getters, so a direct field read can still see null.
     */
    public static class FavoriteMusic {


        public String id;
        public String track_id;
        public String album_name;
        public String category;
        public String artist_name;
        public int pay_type;
        public boolean already_paid;
        public boolean is_paid;
        public String source;
        public String sound_id;
        public String sound_name;
        public String domain;
        public String album_id;
        public int total_track_count;
        public String image;
        public String link_url;
        public String url;
        public String duration;
        public boolean isVodLoading;
        public boolean isPlaying;

        /* 单曲版权 */
        public int copyright = 1;
        /** 是否是可选择状态 */
        public boolean selectable;
        /** 选择后 打勾 */
        public boolean selected;

        /**
         * Returns "" when album_id is null, so an unset album_id reads as "" here but as null
         * through the field; category, source, domain, image, link_url, url and track_id follow
         * the same rule.
         */
        public String getAlbum_id() {
            return album_id == null ? "" : album_id;
        }

        public void setAlbum_id(String album_id) {
            this.album_id = album_id;
        }

        public String getCategory() {
            return category == null ? "" : category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        /**
         * Unlike getAlbum_id, returns the raw field, so this may be null; getSound_id,
         * getSound_name, getDuration, getId and getAlbum_name behave the same way.
         */
        public String getArtist_name() {
            return artist_name;
        }

        public void setArtist_name(String artist_name) {
            this.artist_name = artist_name;
        }

        public int getPay_type() {
            return pay_type;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }

        public boolean isAlready_paid() {
            return already_paid;
        }

        public void setAlready_paid(boolean already_paid) {
            this.already_paid = already_paid;
        }

        /**
         * Reads is_paid, a separate flag from already_paid; the two are set independently and
         * nothing here derives one from the other.
         */
        public boolean is_paid() {
            return is_paid;
        }

        public void setIs_paid(boolean is_paid) {
            this.is_paid = is_paid;
        }

        public String getSource() {
            return source == null ? "" : source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getSound_id() {
            return sound_id;
        }

        public void setSound_id(String sound_id) {
            this.sound_id = sound_id;
        }

        public String getSound_name() {
            return sound_name;
        }

        public void setSound_name(String sound_name) {
            this.sound_name = sound_name;
        }

        public String getDomain() {
            return domain == null ? "" : domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public int getTotal_track_count() {
            return total_track_count;
        }

        public void setTotal_track_count(int total_track_count) {
            this.total_track_count = total_track_count;
        }

        public String getImage() {
            return image == null ? "" : image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getLink_url() {
            return link_url == null ? "" : link_url;
        }

        public void setLink_url(String link_url) {
            this.link_url = link_url;
        }

        public String getUrl() {
            return url == null ? "" : url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * duration is a String, so any numeric use needs parsing by the caller.
         */
        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }


        public boolean isPlaying() {
            return isPlaying;
        }

        /**
         * These setter names drop the is prefix, so setPlaying writes the isPlaying field and
         * setVodLoading writes isVodLoading.
         */
        public void setPlaying(boolean playing) {
            isPlaying = playing;
        }

        public int getCopyright() {
            return copyright;
        }

        public void setCopyright(int copyright) {
            this.copyright = copyright;
        }

        public boolean isVodLoading() {
            return isVodLoading;
        }

        public void setVodLoading(boolean vodLoading) {
            isVodLoading = vodLoading;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTrack_id() {
            return track_id == null ? "" : track_id;
        }

        public void setTrack_id(String track_id) {
            this.track_id = track_id;
        }

        public String getAlbum_name() {
            return album_name;
        }

        public void setAlbum_name(String album_name) {
            this.album_name = album_name;
        }

        public boolean isSelectable() {
            return selectable;
        }

        public void setSelectable(boolean selectable) {
            this.selectable = selectable;
        }

        /**
         * selected is not tied to selectable here; setting it true while selectable is false is
         * not prevented.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isSelected() {
            return selected;
        }

    }
}
