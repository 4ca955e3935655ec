package com.branoro.smart.smarthomelib.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.branoro.smart.home.application.SmartHomeBaseApplication;
import com.branoro.smart.smarthomelib.view.activity.MainActivity;
import com.branoro.smarthomesdk.base.SDKContext;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.base.utils.SharedPrefs;
import app.home.data.HomeCaches;
import app.network.api.AppConfig;
import app.network.api.RetrofitClient;
import standin.cloud.SmartHomeCloudServer;

/**
 * The one-key scenes of the home tab: the user drags a scene onto another in edit mode, taps "done", and the
 * new order is saved as the family's scene order.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneSortTest {
    private SmartHomeCloudServer cloud;
    private ActivityController<MainActivity> main;
    private int homeId;
    private int movieId;
    private int partyId;

    @Before
    public void signedInWithScenes() throws Exception {
        cloud = new SmartHomeCloudServer();
        cloud.start();
        Application app = RuntimeEnvironment.getApplication();
        ((SmartHomeBaseApplication) app).appStatus = 0;
        AppConfig config = AppConfig.getInstance();
        config.init(app, config.getAppId(), config.getAppSrc(), cloud.getBaseUrl(), true, null);
        config.setServerHost("127.0.0.1");
        RetrofitClient.reset();
        SmartHomeCloudServer.User user = cloud.addUser("13800000045", "secret");
        homeId = cloud.addHouse(user.userId, "home").getInt("houseId");
        movieId = cloud.addScene(homeId, "Movie", 2).getInt("sceneID");
        partyId = cloud.addScene(homeId, "Party", 2).getInt("sceneID");
        String accessToken = cloud.issueAccessToken(user);
        SDKContext.getInstance().setLogined(true);
        SDKContext.getInstance().setUserID("" + user.userId);
        SDKContext.getInstance().setAuthToken(accessToken);
        SharedPrefs.put(app, "userId", user.userId);
        SharedPrefs.put(app, "mobile", "13800000045");
        HomeCaches.FamilyCache2.getInstance().setCurrentFamilyId(homeId);
        config.setAuthorization(accessToken);
    }

    @After
    public void stopCloud() {
        // The screen closes, so that its pages leave the event bus, which outlives the test.
        if (main != null) {
            main.pause().stop().destroy();
        }
        cloud.stop();
    }

    @Test
    public void dragInEditModeSavesTheNewOrder() throws Exception {
        MainActivity activity = (main = Robolectric.buildActivity(MainActivity.class).setup()).get();
        HomeSceneFragment[] page = new HomeSceneFragment[1];
        waitFor(() -> (page[0] = find(activity.getSupportFragmentManager(), HomeSceneFragment.class)) != null);
        HomePageFragment home = find(activity.getSupportFragmentManager(), HomePageFragment.class);
        home.refreshLayout.autoRefresh();
        waitFor(() -> page[0].mAdapter.getData() != null
                && page[0].mAdapter.indexOfScene(movieId) >= 0 && page[0].mAdapter.indexOfScene(partyId) >= 0);
        quiet();
        int movie = page[0].mAdapter.indexOfScene(movieId);
        int party = page[0].mAdapter.indexOfScene(partyId);
        assertTrue(movie < party);

        // The user presses "Movie" long, which puts the tab in edit mode, and drags it onto "Party": the two swap.
        drag(page[0], movie, movie);
        assertEquals(View.VISIBLE, home.tvComplete.getVisibility());
        drag(page[0], movie, party);
        assertEquals(View.VISIBLE, home.tvComplete.getVisibility());
        assertTrue(page[0].mAdapter.indexOfScene(partyId) < page[0].mAdapter.indexOfScene(movieId));

        // "Done" leaves edit mode and saves the order under the family's key.
        String key = "commonSceneSort_" + homeId;
        home.tvComplete.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> saved(key).indexOf("\"sceneId\":" + partyId) >= 0
                && saved(key).indexOf("\"sceneId\":" + partyId) < saved(key).indexOf("\"sceneId\":" + movieId));
        String order = saved(key);
        assertTrue(order, order.indexOf("\"sceneId\":" + partyId) >= 0
                && order.indexOf("\"sceneId\":" + partyId) < order.indexOf("\"sceneId\":" + movieId));
        assertEquals(View.GONE, home.tvComplete.getVisibility());
    }

    /** A long press on one row, a move onto another and the finger lifted, as the item touch helper sees them. */
    private static void drag(HomeSceneFragment page, int from, int to) {
        RecyclerView list = layout(page.mRecyclerView);
        View source = list.findViewHolderForAdapterPosition(from).itemView;
        View target = list.findViewHolderForAdapterPosition(to).itemView;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, centerX(source), centerY(source), 0));
        page.mItemTouchHelper.startDrag(list.findViewHolderForAdapterPosition(from));
        // The finger goes a little past the target's centre, as a drag onto it does.
        float dx = centerX(target) - centerX(source) + Math.signum(centerX(target) - centerX(source)) * 20;
        float dy = centerY(target) - centerY(source) + Math.signum(centerY(target) - centerY(source)) * 20;
        for (int step = 1; step <= 3; step++) {
            layout(list);
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * step, MotionEvent.ACTION_MOVE,
                    centerX(source) + dx * step / 3, centerY(source) + dy * step / 3, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, centerX(target), centerY(target), 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String saved(String key) {
        JSONArray order = cloud.preferences.isEmpty() ? null : cloud.preferences.values().iterator().next().optJSONArray(key);
        return String.valueOf(order);
    }

    private static float centerX(View view) {
        return view.getLeft() + view.getWidth() / 2f;
    }

    private static float centerY(View view) {
        return view.getTop() + view.getHeight() / 2f;
    }

    private static RecyclerView layout(RecyclerView list) {
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return (T) fragment;
            }
            T found = fragment == null || !fragment.isAdded() ? null : find(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits until the cloud has had no new request for a while: the screen's start-up loads are all in. */
    private void quiet() throws InterruptedException {
        int[] seen = {-1, 0};
        waitFor(() -> {
            int now;
            synchronized (cloud.requests) {
                now = cloud.requests.size();
            }
            seen[1] = now == seen[0] ? seen[1] + 1 : 0;
            seen[0] = now;
            return seen[1] >= 5;
        });
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
