/*
 * Opens the main screen, finds HomeSceneFragment and pulls the home page down so the two seeded
 * scenes load into its adapter. The test then taps scene rows by adapter position and checks the
 * cloud's execute record and the latest toast. The second scene is deleted from the cloud before
 * its tap, so its execute call fails and the failure path is checked.
 */
package com.branoro.smart.smarthomelib.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.branoro.smart.smarthomelib.view.activity.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.smart.lib.home.R;

/**
 * The one-key scenes of the home tab: tapping a scene runs it in the cloud and tells the user; a
 * scene the cloud no longer has fails with a message and stops its spinner.
 */
public class SceneExecuteTest extends SignedInScreenTest {
    private int movieId;
    private int partyId;

    @Before
    public void signedInWithScenes() throws Exception {
        signInAtHome("13800000037");
        // The ids come back in the returned object under sceneID and are used to find each scene's
        // row.
        movieId = cloud.addScene(houseId, "Movie", 2).getInt("sceneID");
        partyId = cloud.addScene(houseId, "Party", 2).getInt("sceneID");
    }

    @Test
    public void tapRunsTheSceneAndAMissingSceneFails() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeSceneFragment[] page = new HomeSceneFragment[1];
        waitFor(() -> (page[0] = find(activity.getSupportFragmentManager(), HomeSceneFragment.class)) != null);
        // The user pulls the home page down: its devices and scenes load.
        pullDown(activity);
        // Waits until both scenes have rows, since tap finds the row through indexOfScene.
        waitFor(() -> page[0].mAdapter.getData() != null
                && page[0].mAdapter.indexOfScene(movieId) >= 0 && page[0].mAdapter.indexOfScene(partyId) >= 0);

        // The user taps "Movie": the cloud runs it and the user is told.
        tap(page[0], movieId);
        // Waits on both the cloud's executed flag and the success toast, as the toast follows the
        // cloud's answer.
        waitFor(() -> cloud.scenes.get(movieId).optInt("executed") == 1
                && activity.getString(R.string.execute_scene_success).equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sent = cloud.last("/sl/home/house/scene/exe");
        assertEquals(movieId, sent.getInt("sceneID"));
        assertEquals(houseId, sent.getInt("houseId"));
        assertEquals(1, cloud.scenes.get(movieId).optInt("executed"));
        assertEquals(activity.getString(R.string.execute_scene_success), ShadowToast.getTextOfLatestToast());

        // "Party" was deleted on another phone: running it fails and its spinner stops.
        cloud.scenes.remove(partyId);
        tap(page[0], partyId);
        waitFor(() -> activity.getString(R.string.execute_scene_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(partyId, cloud.last("/sl/home/house/scene/exe").getInt("sceneID"));
        assertEquals(activity.getString(R.string.execute_scene_failed), ShadowToast.getTextOfLatestToast());
        // A reload of the list meanwhile (the cloud no longer has the scene) drops its row.
        int row = page[0].mAdapter.indexOfScene(partyId);
        // The check passes either way: the row is gone, or it stayed without the show_loading key.
        assertFalse(row >= 0 && page[0].mAdapter.getItem(row).containsKey("show_loading"));
    }

    private static void tap(HomeSceneFragment page, int sceneId) {
        // The row needs a view holder; findViewHolderForAdapterPosition gives null for a row not
        // laid out, and the tap would then fail.
        tap(layout(page.mRecyclerView).findViewHolderForAdapterPosition(page.mAdapter.indexOfScene(sceneId)).itemView);
    }
}
