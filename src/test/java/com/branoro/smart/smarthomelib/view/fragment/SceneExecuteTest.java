package com.branoro.smart.smarthomelib.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.branoro.smart.home.application.SmartHomeBaseApplication;
import com.branoro.smart.smarthomelib.view.activity.MainActivity;
import com.branoro.smarthomesdk.base.SDKContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.base.utils.SharedPrefs;
import app.home.data.HomeCaches;
import app.network.api.AppConfig;
import app.network.api.RetrofitClient;
import app.smart.lib.home.R;
import standin.cloud.SmartHomeCloudServer;

/**
 * The one-key scenes of the home tab: tapping a scene runs it in the cloud and tells the user; a
 * scene the cloud no longer has fails with a message and stops its spinner.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneExecuteTest {
    private SmartHomeCloudServer cloud;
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
        SmartHomeCloudServer.User user = cloud.addUser("13800000037", "secret");
        homeId = cloud.addHouse(user.userId, "home").getInt("houseId");
        movieId = cloud.addScene(homeId, "Movie", 2).getInt("sceneID");
        partyId = cloud.addScene(homeId, "Party", 2).getInt("sceneID");
        String accessToken = cloud.issueAccessToken(user);
        SDKContext.getInstance().setLogined(true);
        SDKContext.getInstance().setUserID("" + user.userId);
        SDKContext.getInstance().setAuthToken(accessToken);
        SharedPrefs.put(app, "userId", user.userId);
        SharedPrefs.put(app, "mobile", "13800000037");
        HomeCaches.FamilyCache2.getInstance().setCurrentFamilyId(homeId);
        config.setAuthorization(accessToken);
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    @Test
    public void tapRunsTheSceneAndAMissingSceneFails() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeSceneFragment[] page = new HomeSceneFragment[1];
        waitFor(() -> (page[0] = find(activity.getSupportFragmentManager(), HomeSceneFragment.class)) != null);
        // The user pulls the home page down: its devices and scenes load.
        find(activity.getSupportFragmentManager(), HomePageFragment.class).refreshLayout.autoRefresh();
        waitFor(() -> page[0].mAdapter.getData() != null
                && page[0].mAdapter.indexOfScene(movieId) >= 0 && page[0].mAdapter.indexOfScene(partyId) >= 0);

        // The user taps "Movie": the cloud runs it and the user is told.
        tap(page[0], movieId);
        waitFor(() -> cloud.scenes.get(movieId).optInt("executed") == 1
                && activity.getString(R.string.execute_scene_success).equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sent = last("/sl/home/house/scene/exe");
        assertEquals(movieId, sent.getInt("sceneID"));
        assertEquals(homeId, sent.getInt("houseId"));
        assertEquals(1, cloud.scenes.get(movieId).optInt("executed"));
        assertEquals(activity.getString(R.string.execute_scene_success), ShadowToast.getTextOfLatestToast());

        // "Party" was deleted on another phone: running it fails and its spinner stops.
        cloud.scenes.remove(partyId);
        tap(page[0], partyId);
        waitFor(() -> activity.getString(R.string.execute_scene_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(partyId, last("/sl/home/house/scene/exe").getInt("sceneID"));
        assertEquals(activity.getString(R.string.execute_scene_failed), ShadowToast.getTextOfLatestToast());
        // A reload of the list meanwhile (the cloud no longer has the scene) drops its row.
        int row = page[0].mAdapter.indexOfScene(partyId);
        assertFalse(row >= 0 && page[0].mAdapter.getItem(row).containsKey("show_loading"));
    }

    private static void tap(HomeSceneFragment page, int sceneId) {
        RecyclerView list = page.mRecyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(page.mAdapter.indexOfScene(sceneId)).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JSONObject last(String path) {
        JSONObject body = null;
        synchronized (cloud.requests) {
            for (Map.Entry<String, JSONObject> request : cloud.requests) {
                body = path.equals(request.getKey()) ? request.getValue() : body;
            }
        }
        return body;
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

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
