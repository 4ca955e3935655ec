/*
 * Builds on SignedInScreenTest, whose fake cloud server answers both the app's home API and,
 * through EZOpenSDK.apiUrl, the EZVIZ platform API. Setup signs in, adds a room with two cameras
 * in it, registers only one of them on the platform and clears any kept access token. The test
 * opens the main screen, waits until the room's list shows both rows, then taps the known camera
 * twice and the unknown camera once. The tap helper waits for either a started screen or a fresh
 * toast.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.branoro.smart.ezopensdk.uikit.ui.realplay.EZRealPlayActivity;
import com.branoro.smart.smarthomelib.view.activity.MainActivity;
import com.branoro.smart.smarthomelib.view.fragment.DeviceListFragment;
import com.branoro.smart.smarthomelib.view.fragment.SignedInScreenTest;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.network.api.ApiClient;
import app.smart.lib.home.R;

/**
 * A camera's live view from its room page: a tap on an EZVIZ camera gets the platform token for the house, the
 * camera's info from the platform (once; later taps use the kept info) and opens the live view of its first
 * channel. A camera the platform doesn't know shows the platform's message and opens nothing.
 */
public class CameraLiveViewTest extends SignedInScreenTest {
    private static final String MODEL = "camera-oblatix";
    private static final int ROOM = 9;

    private ActivityController<MainActivity> main;

    @Before
    public void signedInWithTwoCameras() throws Exception {
        // Starts from a fresh ApiClient instance before signing in.
        ApiClient.resetInstance();
        JSONObject house = signInAtHome("13800000012");
        house.getJSONArray("domains").put(new JSONObject().put("domainId", ROOM).put("domainName", "Hall"));
        for (String serial : new String[]{"E00000001", "E00000002"}) {
            // Both cameras use the same model and the new room, so both land in one list.
            cloud.addDevice(houseId, "cam-" + serial, "Cam " + serial, MODEL, true)
                    .put("identifier", serial).put("domainId", ROOM);
        }
        // Only the first camera is on the EZVIZ platform.
        cloud.addCamera("E00000001", "Hall", "V5.1", "V5.1");
        // Points the EZVIZ SDK at the local fake server and clears any token left from an earlier
        // test, so the first tap has to fetch one.
        EZOpenSDK.apiUrl = "http://127.0.0.1:" + cloud.getPort();
        EZOpenSDK.getInstance().setAccessToken(null);
    }

    @After
    public void closeScreen() {
        // The main screen's event subscriptions end with it, so later tests don't get its requests.
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    @Test
    public void tapOpensTheLiveViewAndAnUnknownCameraShowsWhy() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        ((ViewPager) activity.findViewById(R.id.vp_main)).setCurrentItem(1);
        DeviceListFragment[] room = new DeviceListFragment[1];
        // The room's fragment is looked up again on every poll, because it may not exist until its
        // pager page is created. The wait ends once its list has laid out both camera rows.
        waitFor(() -> (room[0] = find(activity.getSupportFragmentManager(), DeviceListFragment.class,
                list -> list.getDomainId() == ROOM && list.mRecyclerView != null)) != null
                && layout(room[0].mRecyclerView).getChildCount() == 2);
        // Row order is not fixed, so the known camera's row is found by its identifier, and the
        // other row is 1 - known.
        int known = "E00000001".equals(room[0].mDeviceAdapter.getItem(0).get("identifier")) ? 0 : 1;

        Intent play = tap(activity, room[0], known);
        assertNotNull("the live view was not opened", play);
        assertEquals(EZRealPlayActivity.class.getName(), play.getComponent().getClassName());
        EZCameraInfo camera = (EZCameraInfo) play.getSerializableExtra("com.videogo.EXTRA_CAMERA_INFO");
        assertEquals("E00000001", camera.getDeviceSerial());
        // Camera number 1 is the first channel.
        assertEquals(1, camera.getCameraNo());
        assertEquals("cam-E00000001", play.getStringExtra("devCode"));
        assertEquals(houseId, play.getIntExtra("houseId", 0));
        // The token request must carry this house and the tapped camera's serial.
        JSONObject token = cloud.last("/sl/home/device/third/ys/token/getAccessToken");
        assertEquals(houseId, token.getInt("houseId"));
        assertEquals("E00000001", token.getString("deviceSerial"));

        // A second tap opens it again from the kept info, without asking the platform again.
        assertNotNull(tap(activity, room[0], known));
        // The count covers the whole test, so a second platform query would make it 2.
        assertEquals(1, count("/api/lapp/device/info"));

        // The unknown camera starts no screen, so tap returns null.
        assertNull(tap(activity, room[0], 1 - known));
        // The toast carries the platform's own message for the unregistered serial.
        assertEquals("device not exist", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the row's card and returns the screen it started, if any. */
    private Intent tap(MainActivity activity, DeviceListFragment room, int position) throws Exception {
        // The request count before the tap. Requiring it to grow keeps a toast from an earlier tap
        // or from start-up from ending the wait.
        int before = cloud.requests.size();
        // A toast the start-up showed earlier is not this tap's answer.
        android.widget.Toast earlier = ShadowToast.getLatestToast();
        // The card view inside the row receives the tap, not the row itself.
        tap(layout(room.mRecyclerView).getChildAt(position).findViewById(R.id.device_shadow_layout));
        Intent[] started = new Intent[1];
        // Ends on a started activity. It also ends on a toast other than the earlier one, compared
        // by identity, once this tap has sent at least one request.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null
                || ShadowToast.getLatestToast() != earlier && cloud.requests.size() > before);
        // Null when only a toast appeared.
        return started[0];
    }
}
