/*
 * Immutable snapshot of a speaker's reported state: status codes, volume, the current action and
 * an optional nested media-track record. The boolean helpers turn the raw int codes into flags,
 * but each flag uses its own convention. Mic, online and network count as on only for 1. Volume
 * counts as open only for 0. Bluetooth counts as on for any nonzero code. equals and hashCode
 * cover all ten fields, including the nested ActionInfo, so two snapshots are equal exactly when
 * every field matches.
 */
package com.sdk.orion.bean;

import java.io.Serializable;

/***********************************************************
 *@描述  智能音箱反馈的设备状态
 ***********************************************************/
public class SpeakerStatus implements Serializable {
    // 文本提示信息
    public final String tip;
    // 在线状态，1：在线
    public final int onlineStatus;
    // 网络状态，1：正常
    public final int networkStatus;
    // 音箱的音量状态，0：开启
    public final int volumeStatus;
    // 音箱的蓝牙状态 0为未连接
    public final int bluetoothStatus;
    // 麦克风状态 1:开麦
    public final int micStatus;
    // 键
    public final String action_key;
    // 当前操作类型
    public final String action;
    // 音量值
    public final int volume;
    // 当前媒体播放信息
    public final ActionInfo action_vod;

    /**
     * Every field is final and set only here, so an instance never changes after construction.
     * Null is accepted for the string fields and for action_vod, and equals and hashCode handle
     * that case.
     */
    public SpeakerStatus(String tip, int onlineStatus, int networkStatus, int volumeStatus,
                         int bluetoothStatus, int micStatus, String action_key, String action,
                         int volume, ActionInfo action_vod) {
        this.tip = tip;
        this.onlineStatus = onlineStatus;
        this.networkStatus = networkStatus;
        this.volumeStatus = volumeStatus;
        this.bluetoothStatus = bluetoothStatus;
        this.micStatus = micStatus;
        this.action_key = action_key;
        this.action = action;
        this.volume = volume;
        this.action_vod = action_vod;
    }

    /**
     * Only the code 1 counts as online; 0 or any other code, such as 2, gives false.
     */
    public boolean isOnLine() {
        return onlineStatus == 1;
    }

    /**
     * Follows the same convention as isOnLine: true only for networkStatus 1.
     */
    public boolean isNetworOk() {
        return networkStatus == 1;
    }

    /**
     * Inverted compared with the other flags: 0 means open, so a volumeStatus of 1 returns false.
     */
    public boolean isVolumeOpen() {
        return volumeStatus == 0;
    }

    /**
     * Any nonzero code counts as on, so 2 returns true, whereas isMicOpen needs exactly 1.
     */
    public boolean isBluetoothOpen() {
        return bluetoothStatus != 0;
    }

    public boolean isMicOpen() {
        return micStatus == 1;
    }


    /**
     * Uses instanceof, so an instance of a subclass can equal a SpeakerStatus. The int fields are
     * compared first as cheap checks, then the strings and action_vod with null-safe tests in
     * which two nulls count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SpeakerStatus)) return false;

        SpeakerStatus status = (SpeakerStatus) o;

        if (onlineStatus != status.onlineStatus) return false;
        if (networkStatus != status.networkStatus) return false;
        if (volumeStatus != status.volumeStatus) return false;
        if (bluetoothStatus != status.bluetoothStatus) return false;
        if (micStatus != status.micStatus) return false;
        if (volume != status.volume) return false;
        if (tip != null ? !tip.equals(status.tip) : status.tip != null) return false;
        if (action_key != null ? !action_key.equals(status.action_key) : status.action_key != null)
            return false;
        if (action != null ? !action.equals(status.action) : status.action != null) return false;
        // Delegates to ActionInfo.equals, which compares all eight track fields.
        return action_vod != null ? action_vod.equals(status.action_vod) : status.action_vod == null;
    }

    @Override
    public int hashCode() {
        // Folds the same ten fields that equals compares, using multiplier 31, with each null
        // field contributing 0, so equal snapshots always hash the same.
        int result = tip != null ? tip.hashCode() : 0;
        result = 31 * result + onlineStatus;
        result = 31 * result + networkStatus;
        result = 31 * result + volumeStatus;
        result = 31 * result + bluetoothStatus;
        result = 31 * result + micStatus;
        result = 31 * result + (action_key != null ? action_key.hashCode() : 0);
        result = 31 * result + (action != null ? action.hashCode() : 0);
        result = 31 * result + volume;
        result = 31 * result + (action_vod != null ? action_vod.hashCode() : 0);
        return result;
    }

    /**
     * Serializable, so a SpeakerStatus with a non-null action_vod serializes along with the
     * outer class.
     */
    public static class ActionInfo implements Serializable {

        public final String domain;
        public final String album_id;
        public final String album_title;
        public final String track_id;
        public final String source;
        public final String track;
        public final String artist;
        public final String bg_img_small;

        public ActionInfo(String domain, String album_id, String album_title, String track_id, String source, String track, String artist, String bg_img_small) {
            this.domain = domain;
            this.album_id = album_id;
            this.album_title = album_title;
            this.track_id = track_id;
            this.source = source;
            this.track = track;
            this.artist = artist;
            this.bg_img_small = bg_img_small;
        }

        /**
         * Unlike the outer equals, this uses an exact getClass check, so a subclass instance never
         * equals an ActionInfo. Comparing track last does not change the result.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || ActionInfo.class != o.getClass()) return false;

            ActionInfo that = (ActionInfo) o;

            if (domain != null ? !domain.equals(that.domain) : that.domain != null) return false;
            if (album_id != null ? !album_id.equals(that.album_id) : that.album_id != null)
                return false;
            if (album_title != null ? !album_title.equals(that.album_title) : that.album_title != null)
                return false;
            if (track_id != null ? !track_id.equals(that.track_id) : that.track_id != null)
                return false;
            if (source != null ? !source.equals(that.source) : that.source != null) return false;
            if (artist != null ? !artist.equals(that.artist) : that.artist != null) return false;
            if (bg_img_small != null ? !bg_img_small.equals(that.bg_img_small) : that.bg_img_small != null)
                return false;
            return track != null ? track.equals(that.track) : that.track == null;
        }

        @Override
        public int hashCode() {
            // Uses the same 31-based fold over all eight fields in declaration order, with null
            // contributing 0.
            int result = domain != null ? domain.hashCode() : 0;
            result = 31 * result + (album_id != null ? album_id.hashCode() : 0);
            result = 31 * result + (album_title != null ? album_title.hashCode() : 0);
            result = 31 * result + (track_id != null ? track_id.hashCode() : 0);
            result = 31 * result + (source != null ? source.hashCode() : 0);
            result = 31 * result + (track != null ? track.hashCode() : 0);
            result = 31 * result + (artist != null ? artist.hashCode() : 0);
            result = 31 * result + (bg_img_small != null ? bg_img_small.hashCode() : 0);
            return result;
        }
    }
}
