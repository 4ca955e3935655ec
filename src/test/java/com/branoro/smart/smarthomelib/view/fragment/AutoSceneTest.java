/*
 * Exercises two scene pages inside a Host screen built by show(), using SignedInScreenTest's
 * server, signed-in user and home, and its waitFor, find, count and layout helpers. Set-up gives
 * the home two timed scenes and one other scene, one recommended scene per category, and clears
 * the scene cache. The auto scene test flips switches and checks the request the server got and
 * the switch state, both after success and after a refusal. The recommend test waits for both
 * category pages to fill, then pulls down and counts the queries.
 */
package com.branoro.smart.smarthomelib.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.branoro.smart.smarthomelib.model.bean.MapSectionEntity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.device.status.MapUtils;
import app.home.data.HomeCaches;
import app.smart.lib.home.R;

/**
 * The scene screens: the automatic scenes list, where the user turns a scene off (and a refused change puts
 * the switch back), and the recommended scenes, one page per category. Neither screen is hosted by any screen
 * of the app (the smart tab shows their Weex successors), so each is shown here in a screen of the app's kind.
 */
public class AutoSceneTest extends SignedInScreenTest {
    /**
     * Set by show() and torn down in closeScreen; it stays null if a test fails before a page is
     * shown.
     */
    private ActivityController<Host> host;
    /**
     * The server ids of the two timed scenes, used to find their rows and to check the sceneID the
     * app sends.
     */
    private int morningId;
    private int nightId;

    @Before
    public void signedInWithScenes() throws Exception {
        signInAtHome("13800000044");
        morningId = timed("Morning", "07:00");
        nightId = timed("Night", "22:00");
        // Added without timed(), so it gets no schedule data; the list checked below must leave it
        // out.
        cloud.addScene(houseId, "Movie", 2);
        cloud.recommendScenes.put("daily", new JSONArray().put(recommended("Wake up", "Lights on at seven")));
        cloud.recommendScenes.put("security", new JSONArray().put(recommended("Away", "Arm when all leave")));
        // Cleared so the list comes from the server rather than from a scene list left in the
        // cache by another test.
        HomeCaches.SceneCache.getInstance().setSceneList(null);
    }

    @After
    public void closeScreen() {
        // The screen closes, so that its pages leave the event bus, which outlives the test.
        if (host != null) {
            host.pause().stop().destroy();
        }
    }

    @Test
    public void userTurnsAnAutoSceneOffAndARefusalPutsTheSwitchBack() throws Exception {
        AutoSceneFragmentOld page = new AutoSceneFragmentOld();
        show(page);
        waitFor(() -> page.autoSceneAdapter.getData().size() == 3);
        // One header for the timed scenes, then the two timed scenes; the one-key scene is not listed.
        assertTrue(page.autoSceneAdapter.getData().get(0).isHeader);
        // The row is found by scene id, so the check holds whatever order the timed scenes are
        // listed in.
        assertEquals("Morning", row(page, morningId).<TextView>findViewById(R.id.tv_scene_desc).getText().toString());

        // The user turns "Morning" off: the cloud disables it and the user is told.
        Switch morning = row(page, morningId).findViewById(R.id.switch_auto_scene);
        assertTrue(morning.isChecked());
        morning.performClick();
        // Runs the click's main-looper work before polling for the server's reply.
        shadowOf(Looper.getMainLooper()).idle();
        // Both the server's stored flag and the success toast must be in place before the
        // assertions read them.
        waitFor(() -> cloud.scenes.get(morningId).optInt("enable") == 0 && "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sent = cloud.last("/sl/home/house/scene/enable");
        assertEquals(morningId, sent.getInt("sceneID"));
        assertEquals(houseId, sent.getInt("houseId"));
        assertEquals(0, sent.getInt("enable"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertFalse(morning.isChecked());

        // "Night" was deleted on another phone: the cloud refuses, the user sees why and the switch goes back on.
        cloud.scenes.remove(nightId);
        row(page, nightId).findViewById(R.id.switch_auto_scene).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> "no such scene".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(nightId, cloud.last("/sl/home/house/scene/enable").getInt("sceneID"));
        assertEquals("no such scene", ShadowToast.getTextOfLatestToast());
        // Looked up again by id, so the check reads whichever view now shows Night.
        assertTrue(row(page, nightId).<Switch>findViewById(R.id.switch_auto_scene).isChecked());
    }

    @Test
    public void recommendedScenesLoadPerCategoryAndOnPullDown() throws Exception {
        RecommendSceneFragmentOld page = new RecommendSceneFragmentOld();
        show(page);
        // One-slot arrays let the lambda below keep the child pages it finds, because a lambda
        // cannot assign local variables.
        RecommendSecuritySceneFragment[] security = new RecommendSecuritySceneFragment[1];
        RecommendDailySceneFragment[] daily = new RecommendDailySceneFragment[1];
        waitFor(() -> (security[0] = find(page.getChildFragmentManager(), RecommendSecuritySceneFragment.class)) != null
                && (daily[0] = find(page.getChildFragmentManager(), RecommendDailySceneFragment.class)) != null
                && security[0].securitySceneAdapter.getData().size() == 1 && daily[0].dailySceneAdapter.getData().size() == 1);
        assertEquals("Away", text(security[0].recyclerView, R.id.tv_scene_name));
        assertEquals("Arm when all leave", text(security[0].recyclerView, R.id.tv_scene_desc));
        assertEquals("Wake up", text(daily[0].recyclerView, R.id.tv_scene_name));
        assertEquals(houseId, cloud.last("/sl/home/house/scene/recommend/query").getInt("houseId"));

        // The user pulls down: both pages ask again and the spinner stops once the shown page has its answer.
        cloud.recommendScenes.get("security").put(recommended("Night guard", "Arm at night"));
        // Counted before the pull, so the wait can require exactly two more queries, one for each
        // page: 2 before means 4 after.
        int asked = count("/sl/home/house/scene/recommend/query");
        page.smartRefreshLayout.autoRefresh();
        // Each page asks on a thread of its own: the other page's question may come after the shown page's answer.
        waitFor(() -> security[0].securitySceneAdapter.getData().size() == 2 && !page.smartRefreshLayout.isRefreshing()
                && count("/sl/home/house/scene/recommend/query") == asked + 2);
        assertEquals(asked + 2, count("/sl/home/house/scene/recommend/query"));
        assertEquals(2, security[0].securitySceneAdapter.getData().size());
        assertFalse(page.smartRefreshLayout.isRefreshing());
    }

    /**
     * Adds a scene and gives it named schedule data at the given time; the returned sceneID is
     * what rows and requests are matched by.
     */
    private int timed(String name, String time) throws Exception {
        JSONObject scene = cloud.addScene(houseId, name);
        scene.put("data", new JSONObject().put("type", 1).put("name", name).put("scheduleTime", time));
        return scene.getInt("sceneID");
    }

    /**
     * Builds one recommendation in the nested shape the pages read: recommendScene.cache.sName
     * becomes the shown name and metaInfo.desc the description, as the test asserts.
     */
    private static JSONObject recommended(String name, String desc) throws Exception {
        return new JSONObject().put("recommendScene", new JSONObject().put("cache", new JSONObject().put("sName", name)))
                .put("metaInfo", new JSONObject().put("desc", desc).put("url", ""));
    }

    private void show(Fragment page) {
        // The controller is kept in host so that closeScreen can end this screen after the test.
        Host activity = (host = Robolectric.buildActivity(Host.class).setup()).get();
        // commitNow adds the page at once, so its view exists when show() returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Marks the page as the visible one, as a pager would for its current page.
        page.setUserVisibleHint(true);
    }

    /**
     * Walks the adapter's data, skipping headers, and matches sceneID from each row's map; the
     * test fails if no row matches.
     */
    private static View row(AutoSceneFragmentOld page, int sceneId) {
        RecyclerView list = layout(page.autoSceneRecyclerView);
        for (int i = 0; i < page.autoSceneAdapter.getData().size(); i++) {
            MapSectionEntity entity = page.autoSceneAdapter.getData().get(i);
            if (!entity.isHeader && MapUtils.getInt("sceneID", entity.t) == sceneId) {
                // The list comes from layout(...), because this lookup gives null for a position
                // with no bound view.
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no row for scene " + sceneId);
    }

    private static String text(RecyclerView list, int id) {
        return layout(list).findViewHolderForAdapterPosition(0).itemView.<TextView>findViewById(id).getText().toString();
    }
}
