/*
 * Hands a MixPad local-music reply straight to GetMixpadLocalMusics.onMainThreadSuccessResult,
 * with no socket involved. It then checks the tracks passed to onGetResult and the ones MusicDao
 * stored. The database is opened first, because the handler writes the page under the request's
 * mUid with the "local" classification.
 */
package com.zenlavex.homemate.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.dao.BaseDao;
import com.zenlavex.homemate.dao.MusicDao;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.device.music.Music;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The first page of a MixPad's local music list: each track gets the pinyin initials of its
 * Chinese title (pinyin4j) and "#" when it has no title, and the page is stored for the hub.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GetMixpadLocalMusicsTest {

    @After
    public void tearDown() {
        BaseDao.releaseDB();
        DBHelper.sHelper = null;
    }

    @Test
    public void firstPageTracksGetTheirTitlesPinyinInitials() throws Exception {
        ViHomeApplication.context = RuntimeEnvironment.getApplication();
        DBHelper.sHelper = null;
        BaseDao.releaseDB();
        BaseDao.initDB(ViHomeApplication.context);

        AtomicReference<List<Music>> page = new AtomicReference<List<Music>>();
        GetMixpadLocalMusics request = new GetMixpadLocalMusics() {
            // Overriding onGetResult captures the page. hasMore must be false, since 3 tracks in
            // total fit page 0 with a limit of 20.
            @Override
            public void onGetResult(int result, int totalCount, boolean hasMore, List<Music> musicList) {
                page.set(musicList);
                assertFalse(hasMore);
            }
        };
        // mUid is set by hand because no request was sent; the page is stored under it.
        request.mUid = "mixpad-1";

        // The MixPad's answer to the page request, as the socket hands it over.
        JSONArray tracks = new JSONArray()
                .put(new JSONObject().put("musicId", "m1").put("title", "客厅灯光"))
                .put(new JSONObject().put("musicId", "m2").put("title", "Jazz 夜曲"))
                .put(new JSONObject().put("musicId", "m3"));
        // The tracks sit two levels down, at data.data, next to the paging fields totalCount,
        // limit and pageIndex.
        JSONObject answer = new JSONObject().put("cmd", 289).put("status", 0).put("data",
                new JSONObject().put("totalCount", 3).put("limit", 20).put("pageIndex", 0).put("data", tracks));
        // cmd 289, serial 1 and status 0 build the event that carries the answer as its payload
        // JSON.
        BaseEvent event = new BaseEvent(289, 1L, 0);
        event.setPayloadJson(answer);
        request.onMainThreadSuccessResult(event);

        assertEquals("ktdg", page.get().get(0).getInitial());
        // In a mixed title the Latin word and the space stay as they are, and only the Chinese
        // characters become initials.
        assertEquals("Jazz yq", page.get().get(1).getInitial());
        // m3 has no title, so its initial is "#".
        assertEquals("#", page.get().get(2).getInitial());
        List<Music> stored = MusicDao.getInstance().getClassifyMusics("mixpad-1", "local");
        // All three tracks, including the untitled one, are stored for mixpad-1 under "local".
        assertEquals(3, stored.size());
    }
}
