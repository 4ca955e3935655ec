/*
 * Pages through a MixPad's local music list by forwarding requests through ForwardMixPadApp.
 * getMusic sends uid, limit and the current mPageIndex. The success handler stores the first page
 * through MusicDao, advances or resets mPageIndex from the reply's paging fields, and reports
 * through onGetResult, which subclasses override. isRequesting keeps only one request in flight at
 * a time.
 */
package com.zenlavex.homemate.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.MusicDao;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.device.mixpad.MixPadRequestType;
import com.zenlavex.homemate.model.device.music.Music;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.PinYin4JUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName GetMixpadLocalMusics
 * @Description获取本地音乐接口-分页获取
 */
public class GetMixpadLocalMusics extends ForwardMixPadApp {

    public static final int LIMIT = 20;
    public boolean mHasMoreData = true;
    public int mPageIndex = 0;
    public boolean isRequesting = false;
    public String mUid;

    /**
     * 获取本地歌曲
     *
     * @param uid   uid
     * @param limit 每页数量
     */
    public void getMusic(String uid, int limit) {
        MyLogger.sLog().d("isRequesting:" + isRequesting);
        // A call made while a request is pending is dropped silently. The flag is cleared only in
        // the success and fail handlers.
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        mUid = uid;
        synchronized (this) {
            JSONObject cmd = new JSONObject();
            try {
                cmd.put("uid", uid);
                JSONObject dataJSON = new JSONObject();
                dataJSON.put("type", MixPadRequestType.GET_MIXPAD_LOCAL_MUSIC);//7-本地音乐
                dataJSON.put("limit", limit);
                dataJSON.put("pageIndex", mPageIndex);
                cmd.put("data", dataJSON);
                request(getCommand(cmd));
            } catch (JSONException e) {
                MyLogger.kLog().e(e);
                callbackFail(1);
            }
        }
    }

    /**
     * Call this before reloading from the start; otherwise the next getMusic continues from the
     * stored page.
     */
    public void resetPageIndex() {
        mPageIndex = 0;
    }

    public void onGetResult(int result, int totalCount, boolean hasMore, List<Music> musicList) {

    }

    @Override
    public void onMainThreadFailResult(BaseEvent event) {
        super.onMainThreadFailResult(event);
        isRequesting = false;
        onGetResult(event.getResult(), 0, false, null);
    }

    @Override
    public void onMainThreadSuccessResult(BaseEvent event) {
        super.onMainThreadSuccessResult(event);
        isRequesting = false;
        int result = event.getResult();
        if (result == 0) {
            JSONObject infoJson = event.getPayloadJson();
            if (infoJson != null) {
                try {
                    JSONObject data = infoJson.getJSONObject("data");
                    int totalCount = data.optInt("totalCount");
                    int limit = data.optInt("limit");
                    int pageIndex = data.optInt("pageIndex");
                    List<Music> musics = null;
                    JSONArray dataArray = data.optJSONArray("data");
                    if (dataArray != null) {
                        Gson gson = new Gson();
                        musics = gson
                                .fromJson(dataArray.toString(), new TypeToken<List<Music>>() {
                                }.getType());
                    }
                    // Checked before the counter is advanced below, so only the page requested at
                    // index 0 is tagged and written. initLocalMusics runs even when musics is
                    // null. Later pages reach onGetResult without type, uid or initial set.
                    if (mPageIndex == 0) {

                        if (CollectionUtils.isNotEmpty(musics)) {
                            for (Music music : musics) {
                                music.setMusicType("local");
                                music.setUid(mUid);
                                // A null title falls back to "#" as the input for the initial.
                                String firstChar = "#";
                                if (music.getTitle() != null) {
                                    firstChar = music.getTitle();
                                }
                                String initial = PinYin4JUtils.getPinYinHeadChar(firstChar);
                                music.setInitial(initial);
                            }
                        }

                        MusicDao.getInstance().initLocalMusics(mUid, musics);
                    }
                    // Paging uses the reply's pageIndex and limit, not LIMIT. With totalCount 45
                    // and limit 20, page 0 gives 20 < 45, so the next index is 1. Page 1 gives 40
                    // < 45, so the next index is 2. Page 2 gives 60 >= 45, so the index resets to
                    // 0 and mHasMoreData becomes false.
                    if ((pageIndex + 1) * limit < totalCount) {
                        mPageIndex += 1;
                        mHasMoreData = true;
                    } else {
                        mPageIndex = 0;
                        mHasMoreData = false;
                    }
                    onGetResult(event.getResult(), totalCount, mHasMoreData, musics);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // A non-zero result stops paging but leaves mPageIndex where it was.
            mHasMoreData = false;
            onGetResult(event.getResult(), 0, mHasMoreData, null);
        }
    }
}
