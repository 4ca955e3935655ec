/*
 * Integer codes written under the "type" key of a request's data object sent to a MixPad, and
 * compared against that key in replies. MusicControl sends 2, 4, 5 and 13; the codes are not
 * contiguous.
 */
package com.zenlavex.homemate.model.device.mixpad;

public class MixPadRequestType {

    /**
     * 获取mixPad无线连接蓝牙音响的MAC地址
     */
    public static final int GET_MIXPAD_BLE_SPEAKER_MAC = 1;
    /**
     * 音乐控制
     */
    public static final int MUSIC_CONTROL_TYPE = 2;
    /**
     * 音乐动作(获得播放列表等)
     */
    public static final int MUSIC_ACTION_TYPE = 4;
    /**
     * 移除播放列表(收藏或下载的歌曲不会被删除)
     */
    public static final int REMOVE_PLAYING_TYPE = 5;
    /**
     * 删除MixPad上下载的歌曲
     */
    public static final int DELETE_MIXPAD_MUSIC = 6;
    /**
     * 获取MixPad上的本地歌曲
     */
    public static final int GET_MIXPAD_LOCAL_MUSIC = 7;
    /**
     * 通知MixPad从Wifi传输歌曲
     */
    public static final int NOTIFY_WIFI_TRANSFER_SONGS = 10;
    /**
     * 获取mixpad容量信息
     */
    public static final int GET_MIXPAD_CAPACITY = 12;
    /**
     * 查询mixpad音乐播放状态
     */
    public static final int QUERY_MUSIC_PROPERTY_STATUS = 13;
}
