/*
 * Builds MixPad music commands for playback, volume, play mode, seeking, playlists, status queries
 * and queue removal, and sends them through the forward-to-MixPad request of the base class. Each
 * public method assembles a JSON request, mostly a uid plus a data object carrying type, order and
 * value fields, passes it to getMusicControlCommand, which stores the uid's request config in the
 * shared requestConfig field before building the Command, and then calls request. A JSONException
 * is logged and turned into callbackFail(1). Replies arrive in the final main-thread handlers,
 * which may replace the result with the device's state before calling the onMusicControlResult
 * hook.
 */
package com.zenlavex.homemate.model.device.music;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.parser.GsonImpl;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.ForwardMixPadApp;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.model.device.mixpad.MixPadRequestType;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MusicControl extends ForwardMixPadApp {

    /**
     * Values for value2 in play requests sent with value1 1: a single song from playSong, a song
     * list from playSongList, resume from startPlaySong, a tag from the tag methods, and a chosen
     * entry with its list from playAssignSong.
     */
    public static final int VALUE2_PLAY_SINGLE = 0;
    public static final int VALUE2_PLAY_LIST = 1;
    public static final int VALUE2_PLAY = 2;
    public static final int VALUE2_PLAY_TAG = 3;
    public static final int VALUE2_PLAY_INDEX = 4;

    /**
     * Key names shared by the requests and the reply parser; every order value written in this
     * class is "song control", and thirdId names the song list in playSongList.
     */
    public static final String ORDER_KEY = "order";
    public static final String DATA_KEY = "data";
    public static final String TYPE_KEY = "type";
    public static final String THIRD_ID = "thirdId";

    public MusicControl() {
        // Every request from this class goes out under the forward-to-MixPad command id.
        this.cmd = Cmd.VIHOME_CMD_FORWARD_MIXPAD_APP;
    }


    /**
     * Flat request layout used by stopPlay, unmute and playSongList: device id, order and delivery
     * settings sit at top level beside uid, with no nested data object and no type, and the caller
     * adds value1 (and value2) at the same level.
     */
    private JSONObject getCommonParam(String uid, String toDeviceId) throws JSONException {
        JSONObject requestParams = new JSONObject();
        requestParams.put("uid", uid);
        requestParams.put("deviceId", toDeviceId);
        requestParams.put(ORDER_KEY, "song control");
        requestParams.put("delayTime", 0);
        requestParams.put("qualityOfService", 1);
        requestParams.put("defaultResponse", 0);
        requestParams.put("propertyResponse", 0);
        return requestParams;
    }

    /**
     * 获得控制的命令
     *
     * @param uid
     * @param jsonRequestParams
     * @return
     */
    private Command getMusicControlCommand(String uid, JSONObject jsonRequestParams) {
        // The request-state config for this uid goes with the command.
        requestConfig = RequestConfig.getAllRequestStateConfig(mContext, uid);
        // The requestConfig assignment above comes first, so it is already in place on this
        // instance when the command is built.
        return getCommand(jsonRequestParams);
    }

    /**
     * 查询设备播放状态
     *
     * @param uid      网关id
     * @param property 属性(播放状态)
     */
    public void checkMusicStatus(String uid, String property) {
        try {
            JSONObject requestParams = new JSONObject();
            requestParams.put("uid", uid);

            JSONObject data = new JSONObject();
            // The status query sends type 13 with the requested property name and no order or
            // value fields.
            data.put(TYPE_KEY, MixPadRequestType.QUERY_MUSIC_PROPERTY_STATUS);
            data.put("property", property);
            requestParams.put(DATA_KEY, data);

            Command command = getMusicControlCommand(uid, requestParams);
            request(command);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            callbackFail(1);
        }
    }

    /**
     * 获得当前播放列表
     */
    public void getCurrentPlayList(String uid, int pageSize, int pageNum) {
        try {
            JSONObject requestParams = new JSONObject();
            requestParams.put("uid", uid);

            JSONObject data = new JSONObject();
            data.put(TYPE_KEY, MixPadRequestType.MUSIC_ACTION_TYPE);
            data.put(ORDER_KEY, "song control");
            data.put("delayTime", 0);
            // Paging goes out as limit = pageSize and pageIndex = pageNum; e.g. (20, 1) sends
            // limit 20 and pageIndex 1. No bounds are checked here.
            data.put("limit", pageSize);
            data.put("pageIndex", pageNum);
            requestParams.put(DATA_KEY, data);

            Command command = getMusicControlCommand(uid, requestParams);
            request(command);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            callbackFail(1);
        }
    }

    /**
     * 开始播放歌曲
     *
     * @param uid
     */
    public void startPlaySong(String uid, String toDeviceId, Music music) {
        startPlaySong(uid);
    }

    /**
     * 从暂停的地方开始播放或播放第一首歌曲
     *
     * @param uid
     */
    public void startPlaySong(String uid) {
        try {
            JSONObject requestParams = new JSONObject();
            requestParams.put("uid", uid);

            JSONObject data = new JSONObject();
            data.put(TYPE_KEY, MixPadRequestType.MUSIC_CONTROL_TYPE);
            data.put("order", "song control");
            // No custom song data is attached, unlike playSong.
            data.put("value1", 1);
            data.put("value2", VALUE2_PLAY);
            requestParams.put(DATA_KEY, data);

            Command command = getMusicControlCommand(uid, requestParams);
            request(command);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            callbackFail(1);
        }
    }

    /**
     * 播放单曲
     *
     * @param uid
     * @param music
     */
    public void playSong(String uid, String toDeviceId, Music music) {
        // Defaults value3 to 0.
        playSong(uid, toDeviceId, music, 0);
    }

    /**
     * 播放单曲
     *
     * @param uid
     * @param music  为空时不带歌曲信息
     * @param value3 附加参数value3
     */
    public void playSong(String uid, String toDeviceId, Music music, int value3) {
        try {
            JSONObject requestParams = new JSONObject();
            requestParams.put("uid", uid);

            JSONObject data = new JSONObject();
            data.put(TYPE_KEY, MixPadRequestType.MUSIC_CONTROL_TYPE);
            data.put("order", "song control");
            data.put("value1", 1);
            data.put("value2", VALUE2_PLAY_SINGLE);
            data.put("value3", value3);
            // custom carries the whole Music as a Gson JSON string, not a nested object as in the
            // tag requests; a null music sends an empty string, so the key is still present.
            data.put("custom", music != null ? new GsonImpl().toJson(music) : "");

            requestParams.put(DATA_KEY, data);

            Command command = getMusicControlCommand(uid, requestParams);
            request(command);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            callbackFail(1);
        }
    }

    /**
     * 停止播放音乐
     *
     * @param uid
     */
    public void stopPlay(String uid, String toDeviceId) {
        try {
            JSONObject requestParams = getCommonParam(uid, toDeviceId);
            // value1 sits at the top level of the flat layout from getCommonParam, not inside a
            // data object; unmute uses the same layout.
            requestParams.put("value1", 8);
            Command command = getMusicControlCommand(uid, requestParams);
            request(command);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            callbackFail(1);
        }
    }

    /**
     * 静音
     *
     * @param uid
     */
    public void mute(String uid, String toDeviceId) {
        try {
            JSONObject requestParams = new JSONObject();
            requestParams.put("uid", uid);

            JSONObject data = new JSONObject();
            data.put(TYPE_KEY, MixPadRequestType.MUSIC_CONTROL_TYPE);
            data.put(ORDER_KEY, "song control");
            // Unlike unmute, this uses the nested data layout and carries no deviceId, delayTime
            // or delivery settings.
            data.put("value1", 3);

            requestParams.put(DATA_KEY, data);

            Command command = getMusicControlCommand(uid, requestParams);
            request(command);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            callbackFail(1);
        }
    }

    /**
     * 取消静音
     *
     * @param uid
     */
    public void unmute(String uid, String toDeviceId) {
        try {
            JSONObject requestParams = getCommonParam(uid, toDeviceId);
            requestParams.put("value1", 4);
            Command command = getMusicControlCommand(uid, requestParams);
            request(command);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            callbackFail(1);
        }
    }


    /**
     * 暂停播放
     *
     * @param uid
     */
    public void pause(String uid, String toDeviceId) {
        try {
            JSONObject requestParams = new JSONObject();
            requestParams.put("uid", uid);

            JSONObject data = new JSONObject();
            data.put(ORDER_KEY, "song control");
            data.put(TYPE_KEY, MixPadRequestType.MUSIC_CONTROL_TYPE);
            // pause, mute, previous and next build the same data object and differ only in value1
            // and in whether delayTime is included.
            data.put("value1", 0);

            requestParams.put(DATA_KEY, data);

            Command command = getMusicControlCommand(uid, requestParams);
            request(command);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            callbackFail(1);
        }
    }

    /**
     * 播放上一首
     *
     * @param uid
     */
    public void playPreSong(String uid, String toDeviceId) {
        try {
            JSONObject requestParams = new JSONObject();
            requestParams.put("uid", uid);

            JSONObject data = new JSONObject();
            data.put(TYPE_KEY, MixPadRequestType.MUSIC_CONTROL_TYPE);
            data.put(ORDER_KEY, "song control");
            data.put("delayTime", 0);
            data.put("value1", 6);

            requestParams.put(DATA_KEY, data);

            Command command = getMusicControlCommand(uid, requestParams);
            request(command);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            callbackFail(1);
        }
    }

    /**
     * 播放下一首
     *
     * @param uid
     */
    public void playNextSong(String uid, String toDeviceId) {
        try {
            JSONObject requestParams = new JSONObject();
            requestParams.put("uid", uid);

            JSONObject data = new JSONObject();
            data.put(TYPE_KEY, MixPadRequestType.MUSIC_CONTROL_TYPE);
            data.put(ORDER_KEY, "song control");
            data.put("delayTime", 0);
            data.put("value1", 7);

            requestParams.put(DATA_KEY, data);

            Command command = getMusicControlCommand(uid, requestParams);
            request(command);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            callbackFail(1);
        }
    }

    /**
     * 将音量调整为某一个值
     *
     * @param uid
     * @param volume
     */
    public void setVolume(String uid, String toDeviceId, int volume) {
        try {
            JSONObject requestParams = new JSONObject();
            requestParams.put("uid", uid);

            JSONObject data = new JSONObject();
            data.put("order", "song control");
            data.put("delayTime", 0);
            data.put("type", MixPadRequestType.MUSIC_CONTROL_TYPE);
            data.put("value1", 5);
            // volume is sent unchanged as value2, with no range enforced here; the literal "type"
            // is the same key as TYPE_KEY.
            data.put("value2", volume);

            requestParams.put(DATA_KEY, data);

            Command command = getMusicControlCommand(uid, requestParams);
            request(command);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            callbackFail(1);
        }
    }

    /**
     * 播放歌单
     *
     * @param uid
     * @param songListOne 歌单的第三方ID
     */
    public void playSongList(String uid, String toDeviceId, String songListOne) {
        try {
            JSONObject requestParams = getCommonParam(uid, toDeviceId);

            requestParams.put("value1", 1);
            requestParams.put("value2", VALUE2_PLAY_LIST);
            // The song list's third-party id goes at top level under thirdId, beside value1 and
            // value2, in the flat layout.
            requestParams.put(THIRD_ID, songListOne);

            Command command = getMusicControlCommand(uid, requestParams);
            request(command);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            callbackFail(1);
        }
    }

    /**
     * 播放上标签音乐
     *
     * @param uid
     * @param tag
     */
    public void playMusicTag(String uid, String tag) {
        try {
            JSONObject requestParams = new JSONObject();
            requestParams.put("uid", uid);

            JSONObject data = new JSONObject();
            JSONObject custom = new JSONObject();
            custom.put("musicTag", tag);

            data.put(TYPE_KEY, MixPadRequestType.MUSIC_CONTROL_TYPE);
            data.put(ORDER_KEY, "song control");
            data.put("delayTime", 0);
            data.put("value1", 1);
            data.put("value2", VALUE2_PLAY_TAG);
            // custom is a nested object, e.g. tag "rock" sends custom {"musicTag":"rock"}; a null
            // tag leaves custom as an empty object because org.json drops null values.
            data.put("custom", custom);

            requestParams.put(DATA_KEY, data);

            Command command = getMusicControlCommand(uid, requestParams);
            request(command);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            callbackFail(1);
        }
    }


    /**
     * 设置播放方式
     *
     * @param uid
     * @param playMode 播放方式
     */
    public void setPlayMode(String uid, String toDeviceId, int playMode) {
        try {
            JSONObject requestParams = new JSONObject();
            requestParams.put("uid", uid);

            JSONObject data = new JSONObject();
            data.put(TYPE_KEY, MixPadRequestType.MUSIC_CONTROL_TYPE);
            data.put("order", "song control");
            data.put("value1", 2);
            data.put("value2", playMode);

            requestParams.put(DATA_KEY, data);

            Command command = getMusicControlCommand(uid, requestParams);
            request(command);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            callbackFail(1);
        }
    }

    /**
     * 播放列表收藏的歌曲
     *
     * @param uid
     */
    public void playAllFavoriteSong(String uid) {
        try {
            JSONObject requestParams = new JSONObject();
            requestParams.put("uid", uid);
            JSONObject data = new JSONObject();
            data.put(TYPE_KEY, MixPadRequestType.MUSIC_CONTROL_TYPE);
            data.put(ORDER_KEY, "song control");
            data.put("value1", 1);
            data.put("value2", VALUE2_PLAY_TAG);
            JSONObject obj = new JSONObject();
            // Same request as playMusicTag with the tag "favorite", minus delayTime.
            obj.put("musicTag", "favorite");
            data.put("custom", obj);
            requestParams.put(DATA_KEY, data);
            Command command = getMusicControlCommand(uid, requestParams);
            request(command);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            callbackFail(1);
        }
    }

    /**
     * 播放当前设备的本地歌曲
     *
     * @param uid
     */
    public void playAllLocalSong(String uid) {
        try {
            JSONObject requestParams = new JSONObject();
            requestParams.put("uid", uid);
            JSONObject data = new JSONObject();
            data.put(TYPE_KEY, MixPadRequestType.MUSIC_CONTROL_TYPE);
            data.put(ORDER_KEY, "song control");
            data.put("value1", 1);
            data.put("value2", VALUE2_PLAY_TAG);
            JSONObject obj = new JSONObject();
            // Same as playAllFavoriteSong but with the tag "local".
            obj.put("musicTag", "local");
            data.put("custom", obj);
            requestParams.put(DATA_KEY, data);
            Command command = getMusicControlCommand(uid, requestParams);
            request(command);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            callbackFail(1);
        }
    }

    /**
     * 播放列表中的歌曲
     *
     * @param uid
     * @param music
     */
    public void playAssignSong(String uid, Music music, JSONArray catchListJsonArray) {
        try {
            JSONObject requestParams = new JSONObject();
            requestParams.put("uid", uid);

            JSONObject data = new JSONObject();
            data.put(TYPE_KEY, MixPadRequestType.MUSIC_CONTROL_TYPE);
            data.put("order", "song control");
            data.put("value1", 1);
            data.put("value2", VALUE2_PLAY_INDEX);

            JSONObject currentMusic = new JSONObject();
            // music must be non-null here; only these five fields are copied, so the device gets
            // no duration, source or favorite id for the current song.
            currentMusic.put(Music.MUSICID, music.getMusicId());
            currentMusic.put(Music.TITLE, music.getTitle());
            currentMusic.put(Music.SINGER, music.getSinger());
            currentMusic.put(Music.ALBUMS, music.getAlbums());
            currentMusic.put(Music.IMAGEURL, music.getImageUrl());
            JSONObject custom = new JSONObject();
            custom.put("curMusic", currentMusic);
            // The caller's array goes out as musicArr beside curMusic; a null array drops the key.
            custom.put("musicArr", catchListJsonArray);
            data.put("custom", custom);

            requestParams.put(DATA_KEY, data);


            Command command = getMusicControlCommand(uid, requestParams);
            request(command);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            callbackFail(1);
        }
    }

    /**
     * 设置歌曲进度
     *
     * @param uid
     * @param progress
     */
    public void setSongSchedule(String uid, String toDeviceId, long progress) {
        try {
            // Negative positions are clamped, e.g. -500 becomes 0; larger values pass through
            // unchecked.
            if (progress < 0) {
                progress = 0;
            }
            JSONObject requestParams = new JSONObject();
            requestParams.put("uid", uid);

            JSONObject data = new JSONObject();
            data.put(TYPE_KEY, MixPadRequestType.MUSIC_CONTROL_TYPE);
            data.put(ORDER_KEY, "song control");
            data.put("delayTime", 0);
            data.put("value1", 11);
            data.put("value2", progress);

            requestParams.put(DATA_KEY, data);

            Command command = getMusicControlCommand(uid, requestParams);
            request(command);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            callbackFail(1);
        }
    }

    /**
     * 删除播放中的歌曲
     *
     * @param uid
     * @param musicIdList
     */
    public void removeMusic(String uid, List<String> musicIdList) {
        try {
            JSONArray jsonArray = new JSONArray(musicIdList);
            JSONObject requestParams = new JSONObject();
            requestParams.put("uid", uid);

            JSONObject data = new JSONObject();
            data.put(TYPE_KEY, MixPadRequestType.REMOVE_PLAYING_TYPE);
            // musicIds holds the array's JSON text rather than a nested array, e.g. a list of "a"
            // and "b" is sent as the string ["a","b"].
            data.put("musicIds", jsonArray.toString());
            requestParams.put(DATA_KEY, data);

            Command command = getMusicControlCommand(uid, requestParams);
            request(command);
        } catch (JSONException e) {
            MyLogger.kLog().e(e);
            callbackFail(1);
        }
    }

    @Override
    public final void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        // Failures reach the hook with the event unchanged.
        onMusicControlResult(event);
    }

    @Override
    public final void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        JSONObject json = event.getPayloadJson();
        if (json != null) {
            JSONObject data = json.optJSONObject(DATA_KEY);
            if (data != null) {
                int type = data.optInt(TYPE_KEY);
                // Only replies whose data.type is MUSIC_CONTROL_TYPE can change the result: optInt
                // gives -1 when state is missing, so only a present state replaces the event's
                // result. E.g. {"data":{"type":2,"state":0}} sets result 0, while a type 13 reply
                // keeps its own result. The event itself must be non-null, since its payload is
                // read first.
                if (type == MixPadRequestType.MUSIC_CONTROL_TYPE) {
                    int state = data.optInt("state", -1);
                    if (state != -1) {
                        event.setResult(state);
                    }
                }
            }
        }
        onMusicControlResult(event);
    }

    /**
     * Empty hook run on the main thread after either handler; override it to react. On success the
     * event's result may already hold the device's state.
     */
    public void onMusicControlResult(BaseEvent event) {

    }

}
