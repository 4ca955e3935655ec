/*
 * Integer codes for music playback commands and state, grouped in static nested classes by the
 * field they fill. The same number means different things in different groups: 1 is PLAY in
 * ControlType, MODEL_RANDOM in PlayMode and LOCAL in AudioSource. A code must therefore be read
 * together with the field it belongs to.
 */
package com.zenlavex.homemate.constant;

public class MusicConstant {


    /*交互秘钥*/
    public static final String KEY = "YOUR_MUSIC_KEY";

    /*uid类型*/
    public static final int UID_TYPE = 3;

    /**
     * VALUE1
     * <p/>
     * 1 开始播放     0 暂停播放
     */
    public static final int START_PLAY_VALUE1 = 1;
    /**
     * Pairs with START_PLAY_VALUE1; 0 and 1 match ControlType.PAUSE and ControlType.PLAY.
     */
    public static final int PAUSE_VALUE1 = 0;

    /**
     * VALUE2
     * （1）当V1=1时
     * <p/>
     * 0 按顺序播列表     1随机播列表    3 老版本的播指定歌曲
     * （2）当V1=2时
     * 2 播指定列表
     */
    public static final int ORDER_PLAY_VALUE2 = 0;
    /**
     * Uses 1 for VALUE2, the same number START_PLAY_VALUE1 uses for VALUE1.
     */
    public static final int PLAY_LIST_VALUE2 = 1;
    public static final int START_PLAY_VALUE2 = 2;
    //标签播放
    public static final int PLAY_TAG_VALUE2 = 3;


    /**
     * 类型(数据来源)
     * <p/>
     * 0 sdcard，1 我的收藏，2 当前播放列表
     */
    public static class SongSource {
        /**
         * Numbered from 0, unlike PlayMode and AudioSource, which start at 1.
         */
        public static final int SDCARD = 0;
        public static final int COLLECTION = 1;
        public static final int CURRENT_SONG_LIST = 2;
    }

    //音频来源为咪咕音乐时source=1
    public static final int MIGU_SOURCE = 1;
    //音频来源为本地时source=10000
    public static final int LOACAL_SOURCE = 10000;

    /**
     * 1 为收藏     0 为未收藏
     */

    public static class Collect {
        public static final int COLLECTED = 1;
        public static final int NOT_COLLECTED = 0;
    }


    /**
     * 0代表暂停  ，1 代表播放，2代表停止
     */
    public static class State {

        /**
         * Pause and play share 0 and 1 with ControlType; idle takes 2, whereas ControlType stops
         * with 8.
         */
        public static final int STATE_PAUSE = 0;
        public static final int STATE_PLAY = 1;
        public static final int STATE_IDLE = 2;
    }


    /**
     * VALUE1 控制类型
     * <p/>
     * 0  暂停 ；1 播放；2 播放模式（参考VALUE2 播放模式）；3 静音播放；4 取消静音播放；5 播放音量 ；
     * 6 上一首；7 下一首；8 停止播放；9 音频来源 ；10均衡器(参考VALUE2 均衡器效果)；
     */
    public static class ControlType {
        /**
         * Values run without gaps from 0 to 12, one action per code.
         */
        public static final int PAUSE = 0;
        public static final int PLAY = 1;
        public static final int PLAY_MODE = 2;
        /**
         * Selects the mute action. Volume holds a separate 0/1 pair, so MUTE here is 3 while
         * Volume.MUTE is 0.
         */
        public static final int MUTE = 3;
        public static final int NOT_MUTE = 4;
        public static final int VOLUME = 5;
        public static final int PLAY_PRE_SONG = 6;
        public static final int PLAY_NEXT_SONG = 7;
        public static final int STOP = 8;
        public static final int AUDIO_SOURCE = 9;
        public static final int AUDIO_EFFECT = 10;
        //定时器
        public static final int SCHEDULE = 11;
        //查询进度
        public static final int CURRENT_POSITION = 12;
    }

    /**
     * 静音
     */
    public static class Volume {
        public static final int MUTE = 0;
        public static final int UN_MUTE = 1;
    }


    /**
     * 播放模式：1 随机     2 列表循环    3单曲循环    4 顺序播放
     */
    public static class PlayMode {
        /**
         * Starts at 1, so 0 is not a valid mode.
         */
        public static final int MODEL_RANDOM = 1;
        public static final int MODEL_CYCLE = 2;
        public static final int MODEL_SINGLE = 3;
        public static final int MODEL_ORDER = 4;
    }

    /**
     * 音频来源   1 本地音频源    2 外部音频源    3 BLE音频源   4在线音频源(咪咕)
     */
    public static class AudioSource {
        /**
         * LOCAL here is 1, while LOACAL_SOURCE for the source field is 10000; the two fields use
         * separate numbering.
         */
        public static final int LOCAL = 1;
        public static final int EXTERNAL = 2;
        public static final int BLE = 3;
        public static final int ONLINE = 4;
    }


    /**
     * 均衡器效果： 0 古典     1 现代    2 摇滚    3 流行     4  舞曲   5 原声    6 爵士乐     7 嘻哈
     * 8 金属        9 民谣      10 波浪音     11 强化低音     12 自定义
     */
    public static class AudioEffect {
        /**
         * Thirteen presets numbered 0 to 12, with CUSTOM last.
         */
        public static final int CLASSICAL = 0;
        public static final int MODERN = 1;
        public static final int ROCK = 2;
        public static final int POPULAR = 3;
        public static final int DANCE = 4;
        public static final int NATIVE = 5;
        public static final int JAZZINESS = 6;
        public static final int HIP_HOP = 7;
        public static final int METAL = 8;
        public static final int BALLAD = 9;
        public static final int WAVES = 10;
        public static final int INTENSIFIER = 11;
        public static final int CUSTOM = 12;
    }


    /**
     * 音乐服务状态
     * 0 未开通/1 已开通/2 过期 当发现是0/2的时候提示用户开通
     */
    public static class MusicService {
        /**
         * Both 0 and 2 mean the service is not usable, so comparing against 1 alone separates
         * usable from not.
         */
        public static final int MUSIC_SERVICE_NOT_OPENED = 0;
        public static final int MUSIC_SERVICE_OPENED = 1;
        public static final int MUSIC_SERVICE_EXPIRE = 2;
    }


}
