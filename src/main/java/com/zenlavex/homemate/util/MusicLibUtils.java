/*
 * Converts Music objects into JSON arrays and to and from SpeechMusicInfo, copying the same five
 * fields: music id, title, singer, albums and image URL. getMusicIds keeps only the ids,
 * getMusicJSONArray builds one object per track, and the two converters map between the model
 * types field by field.
 */
package com.zenlavex.homemate.util;

import com.zenlavex.homemate.bo.SpeechMusicInfo;
import com.zenlavex.homemate.model.device.music.Music;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Music 关联工具类
 *
 */
public class MusicLibUtils {

    public static JSONArray getMusicIds(List<Music> musicList) {
        JSONArray musicArray = new JSONArray();
        // A null list throws here, and a null element throws on getMusicId, unlike
        // musicToMusicInfo, which skips null elements.
        for (Music music : musicList) {
            String musicId = music.getMusicId();
            musicArray.put(musicId);
        }
        return musicArray;
    }

    public static JSONArray getMusicJSONArray(List<Music> musicList) {
        JSONArray musicArray = new JSONArray();
        JSONObject musicJSONObject;
        for (Music music : musicList) {
            // The try sits inside the loop, so a JSONException leaves only that track out of the
            // array while the rest continue.
            try {
                musicJSONObject = new JSONObject();
                musicJSONObject.put("musicId", music.getMusicId());
                musicJSONObject.put("title", music.getTitle());
                musicJSONObject.put("singer", music.getSinger());
                musicJSONObject.put("albums", music.getAlbums());
                musicJSONObject.put("imageUrl", music.getImageUrl());
                musicArray.put(musicJSONObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return musicArray;
    }

    public static List<SpeechMusicInfo> musicToMusicInfo(List<Music> list){
        List<SpeechMusicInfo> musicList=new ArrayList<>();
        // When CollectionUtils.isNotEmpty rejects the list, the result is an empty list rather
        // than null; null elements are skipped.
        if(CollectionUtils.isNotEmpty(list)){
            for(Music music:list){
                if(music!=null){
                    SpeechMusicInfo musicInfo=new SpeechMusicInfo();
                    musicInfo.setMusicId(music.getMusicId());
                    musicInfo.setTitle(music.getTitle());
                    musicInfo.setSinger(music.getSinger());
                    musicInfo.setAlbums(music.getAlbums());
                    musicInfo.setImageUrl(music.getImageUrl());
                    musicList.add(musicInfo);
                }
            }
        }
        return musicList;
    }

    public static Music speechMusicInfoToMusic(SpeechMusicInfo musicInfo){
        Music music=new Music();
        // A null input still returns a new Music with its fields unset rather than null.
        if(musicInfo!=null){
            music.setMusicId(musicInfo.getMusicId());
            music.setTitle(musicInfo.getTitle());
            music.setSinger(musicInfo.getSinger());
            music.setAlbums(musicInfo.getAlbums());
            music.setImageUrl(musicInfo.getImageUrl());
        }
        return music;
    }
}
