/*
 * Loads two scenes into HomeSceneFragment, then swaps them with raw touch events and the
 * fragment's ItemTouchHelper. The first drag, from a row onto itself, only enters edit mode, which
 * the done view's visibility shows; the second moves Movie onto Party. Tapping done should save
 * the order in the cloud's preferences under commonSceneSort_ plus the house id, which saved()
 * reads back as text. The teardown destroys the activity kept in main.
 */
package com.branoro.smart.smarthomelib.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.branoro.smart.smarthomelib.view.activity.MainActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The one-key scenes of the home tab: the user drags a scene onto another in edit mode, taps "done", and the
 * new order is saved as the family's scene order.
 */
public class SceneSortTest extends SignedInScreenTest {
    /**
     * Set by the test so closeScreen can destroy the activity.
     */
    private ActivityController<MainActivity> main;
    private int movieId;
    private int partyId;

    @Before
    public void signedInWithScenes() throws Exception {
        signInAtHome("13800000045");
        movieId = cloud.addScene(houseId, "Movie", 2).getInt("sceneID");
        partyId = cloud.addScene(houseId, "Party", 2).getInt("sceneID");
    }

    @After
    public void closeScreen() {
        // The screen closes, so that its pages leave the event bus, which outlives the test.
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    @Test
    public void dragInEditModeSavesTheNewOrder() throws Exception {
        MainActivity activity = (main = Robolectric.buildActivity(MainActivity.class).setup()).get();
        HomeSceneFragment[] page = new HomeSceneFragment[1];
        waitFor(() -> (page[0] = find(activity.getSupportFragmentManager(), HomeSceneFragment.class)) != null);
        HomePageFragment home = pullDown(activity);
        waitFor(() -> page[0].mAdapter.getData() != null
                && page[0].mAdapter.indexOfScene(movieId) >= 0 && page[0].mAdapter.indexOfScene(partyId) >= 0);
        quiet();
        int movie = page[0].mAdapter.indexOfScene(movieId);
        int party = page[0].mAdapter.indexOfScene(partyId);
        // Movie was added first, so it is expected above Party before the drag.
        assertTrue(movie < party);
        assertEquals(View.GONE, home.tvComplete.getVisibility());

        // The user presses "Movie" long, which puts the tab in edit mode, and drags it onto "Party": the two swap.
        drag(page[0], movie, movie);
        assertEquals(View.VISIBLE, home.tvComplete.getVisibility());
        drag(page[0], movie, party);
        assertEquals(View.VISIBLE, home.tvComplete.getVisibility());
        // Positions are looked up again by scene id, since the old indexes no longer point to the
        // same scenes after the swap.
        assertTrue(page[0].mAdapter.indexOfScene(partyId) < page[0].mAdapter.indexOfScene(movieId));

        // "Done" leaves edit mode and saves the order under the family's key.
        String key = "commonSceneSort_" + houseId;
        tap(home.tvComplete);
        // Both ids appear in the saved JSON text as "sceneId":n, and Party's must come first.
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
        // The down event at the source's centre gives the touch helper a start point before
        // startDrag is called.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, centerX(source), centerY(source), 0));
        // startDrag hands the source holder to the helper as a long press would.
        page.mItemTouchHelper.startDrag(list.findViewHolderForAdapterPosition(from));
        // The finger goes a little past the target's centre, as a drag onto it does.
        float dx = centerX(target) - centerX(source) + Math.signum(centerX(target) - centerX(source)) * 20;
        float dy = centerY(target) - centerY(source) + Math.signum(centerY(target) - centerY(source)) * 20;
        // Three moves, at a third, two thirds and all of the way, each after a fresh layout so the
        // helper sees where the rows now are.
        for (int step = 1; step <= 3; step++) {
            layout(list);
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * step, MotionEvent.ACTION_MOVE,
                    centerX(source) + dx * step / 3, centerY(source) + dy * step / 3, 0));
        }
        // The up event ends the drag at the target's centre; idling the main looper then runs what
        // the drop posted.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, centerX(target), centerY(target), 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String saved(String key) {
        // Reads the first preference object the cloud holds, taking it as this user's; an empty
        // map gives null.
        JSONArray order = cloud.preferences.isEmpty() ? null : cloud.preferences.values().iterator().next().optJSONArray(key);
        // String.valueOf turns null into "null", so no scene id is found until something is saved
        // and the wait keeps polling.
        return String.valueOf(order);
    }

    private static float centerX(View view) {
        // Centre in the parent's coordinates, left edge plus half the width.
        return view.getLeft() + view.getWidth() / 2f;
    }

    private static float centerY(View view) {
        return view.getTop() + view.getHeight() / 2f;
    }
}
