/*
 * Serves the video platform's camera list from the fake cloud on an extra port with eleven
 * cameras. It hosts SecurityFragment in a bare activity and drives SmartRefreshLayout's load-more.
 * With ten cameras per page, page 2 returns the eleventh camera and page 3 returns none. After
 * that, currentPage stays at 2 and a further load-more is refused.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.branoro.smart.smarthomelib.view.fragment.SecurityFragment;
import com.branoro.smart.smarthomelib.view.fragment.SignedInScreenTest;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The security page's camera list comes from the video platform ten at a time: loading more adds the next page,
 * and a page with nothing left ends loading and keeps the page count where it was.
 */
public class SecurityVideoListTest extends SignedInScreenTest {
    /** The port the app names for the video platform; its host setting points the request at 127.0.0.1. */
    private static final int VIDEO_API_PORT = 20039;

    @Before
    public void elevenCameras() throws Exception {
        // The fake cloud listens on the video port as well as on its own.
        cloud.listenAlso(VIDEO_API_PORT);
        signIn("13800000013");
        // i from 10 to 20 gives eleven cameras, BB:10 to BB:20, so the first page holds ten and
        // the eleventh moves to page 2.
        for (int i = 10; i < 21; i++) {
            cloud.addVideoCamera("BB:" + i, "Camera " + i);
        }
    }

    @Test
    public void loadMoreAddsTheNextPageUntilNoneIsLeft() throws Exception {
        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        SecurityFragment page = new SecurityFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The adapter is created when the page loads, so the wait checks it for null before
        // reading it.
        waitFor(() -> page.securityCameraAdapter != null && page.securityCameraAdapter.getData().size() == 10);
        assertEquals(10, page.securityCameraAdapter.getData().size());

        assertTrue(page.smartRefreshLayout.loadMore());
        waitFor(() -> page.securityCameraAdapter.getData().size() == 11);
        assertEquals(2, cloud.last("/v1/hikvision/video/device/list").getInt("pageNo"));
        // Index 10 is the eleventh item, the last camera added.
        assertEquals("BB:20", page.securityCameraAdapter.getData().get(10).get("mac"));
        // State None means this load-more has finished rather than still running.
        assertEquals(RefreshState.None, page.smartRefreshLayout.getState());

        assertTrue(page.smartRefreshLayout.loadMore());
        waitFor(() -> page.smartRefreshLayout.getState() == RefreshState.None);
        assertEquals(3, cloud.last("/v1/hikvision/video/device/list").getInt("pageNo"));
        // The empty page 3 was requested but not counted, so currentPage stays at 2.
        assertEquals(2, page.currentPage);
        assertEquals(11, page.securityCameraAdapter.getData().size());
        // Nothing more to load: a further pull asks for nothing.
        assertFalse(page.smartRefreshLayout.loadMore());
    }
}
