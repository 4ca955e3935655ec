/*
 * Shows SecurityFragment alone in a Host activity, with the cloud also listening on the video port
 * and two cameras seeded. open() waits for the first page of cameras and lays the list out so
 * tile() can get each view holder's CoverVideoPlayer. One test taps start twice and checks the
 * push start, keep-alive and stop requests and the cloud's set of pushing streams. The other
 * removes a camera first and checks that the refused start leaves the tile idle with its start
 * button showing.
 */
package com.branoro.smart.smarthomelib.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.branoro.smart.smarthomelib.view.adapter.SecurityCameraAdapter;
import com.branoro.smart.smarthomelib.view.widget.CoverVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The security (camera monitoring) page: it lists the cameras of the video platform as tiles, a tap on a tile's
 * start asks the platform to push the camera's stream and plays it, keeping the push alive; a tap on a playing
 * tile stops the push. No screen of the app hosts this page, so the test shows it in a plain activity.
 */
public class SecurityTabTest extends SignedInScreenTest {
    /** The port the app names for the video platform; its host setting points the request at 127.0.0.1. */
    private static final int VIDEO_API_PORT = 20039;

    @Before
    public void signedIn() throws Exception {
        // Listening on the extra port lets the video requests reach the same cloud object and its
        // request log.
        cloud.listenAlso(VIDEO_API_PORT);
        signIn("13800000036");
        cloud.addVideoCamera("AA:01", "Door");
        cloud.addVideoCamera("AA:02", "Garden");
    }

    @Test
    public void tileStartsAndStopsTheCameraStream() throws Exception {
        SecurityFragment page = open();
        CoverVideoPlayer door = tile(page, 0);
        assertEquals("Door", door.getTitleTextView().getText().toString());

        // The user taps start on the first tile: the platform pushes its stream, the tile plays it and keeps it alive.
        door.getStartButton().performClick();
        // The wait is for the keep-alive request; the start request's fields are then read from
        // the log.
        waitFor(() -> cloud.last("/v1/hikvision/stream/push/keepalive") != null);
        assertEquals("AA:01", cloud.last("/v1/hikvision/stream/push/start").optString("mac"));
        // optString gives the text 1 whether the app sent mode as a number or a string.
        assertEquals("1", cloud.last("/v1/hikvision/stream/push/start").optString("mode"));
        assertEquals(CoverVideoPlayer.CURRENT_STATE_PLAYING, door.getCurrentState());
        assertEquals(View.GONE, door.mLoadingView.getVisibility());
        assertTrue(cloud.pushingStreams.contains("AA:01"));

        // A second tap stops the stream push.
        door.getStartButton().performClick();
        waitFor(() -> !cloud.pushingStreams.contains("AA:01"));
        assertEquals("AA:01", cloud.last("/v1/hikvision/stream/push/stop").optString("mac"));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void refusedStreamShowsTheErrorAndStartAgain() throws Exception {
        SecurityFragment page = open();
        CoverVideoPlayer garden = tile(page, 1);
        // The camera left the platform after the list was shown: the platform refuses to push its stream.
        cloud.videoCameras.remove("AA:02");
        garden.getStartButton().performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("AA:02", cloud.last("/v1/hikvision/stream/push/start").optString("mac"));
        String toast = ShadowToast.getTextOfLatestToast();
        // Only the prefix is compared, so the rest of the toast may vary.
        assertTrue(toast, toast.startsWith("拉流接口异常："));
        assertEquals(View.GONE, garden.mLoadingView.getVisibility());
        assertEquals(View.VISIBLE, garden.getStartButton().getVisibility());
        // The tile returns to the normal state, so a later tap on start can try again.
        assertEquals(CoverVideoPlayer.CURRENT_STATE_NORMAL, garden.getCurrentState());
    }

    /** Shows the page as a visible pager page would be and waits for the first page of cameras. */
    private SecurityFragment open() throws Exception {
        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        SecurityFragment page = new SecurityFragment();
        // commitNow adds the fragment synchronously, so it is attached before the wait starts.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Waits for the adapter to exist and hold both seeded cameras.
        waitFor(() -> page.securityCameraAdapter != null && page.securityCameraAdapter.getData().size() == 2);
        // The list request asks for page 1 first.
        assertEquals(1, cloud.last("/v1/hikvision/video/device/list").optInt("pageNo"));
        // Laying the list out creates the view holders tile() needs;
        // findViewHolderForAdapterPosition gives null for rows not laid out.
        layout(page.recyclerView);
        return page;
    }

    private static CoverVideoPlayer tile(SecurityFragment page, int position) {
        // The cast expects every row holder to be a SecurityCameraViewHolder.
        return ((SecurityCameraAdapter.SecurityCameraViewHolder) page.recyclerView
                .findViewHolderForAdapterPosition(position)).getVideoPlayer();
    }
}
