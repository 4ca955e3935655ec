/*
 * Exercises the home tab's loading and family switch against the cloud of SignedInScreenTest, and
 * the hub sign-in against a separate socket server. The setup adds a second house, flat, plus a
 * device and a scene in the current house. The first test reads the cloud's request log through
 * houses() to know when each house's device list was asked for. The second points the app's socket
 * at a local server before the screen opens, and restores the socket and host settings in a
 * finally block even when an assertion fails.
 */
package com.branoro.smart.smarthomelib.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branoro.smart.smarthomelib.view.activity.MainActivity;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.data.HostManager;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.socket.MinaSocket;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.common.utils.PasswordHasher;
import app.device.status.MapUtils;
import app.home.data.HomeCaches;
import app.smart.lib.home.R;
import standin.cloud.SocketServerStandIn;

/**
 * The home tab of a signed-in user: pulling it down loads the devices and scenes of the current
 * family from the cloud, and picking another family in the family dialog makes it current and reloads; a family
 * with a hub signs the app in to the home-automation server as that family.
 */
public class HomeTabsTest extends SignedInScreenTest {
    /**
     * Id of the second family, the one the first test switches to.
     */
    private int flatId;
    private int sceneId;

    @Before
    public void signedIn() throws Exception {
        // The family this user had open last time.
        signInAtHome("13800000035");
        flatId = cloud.addHouse(user.userId, "flat").getInt("houseId");
        cloud.addDevice(houseId, "lamp-1", "Lamp", "midea.plug.001", false);
        // Kept to compare with the sceneID of the first cached scene.
        sceneId = cloud.addScene(houseId, "Leave").getInt("sceneId");
    }

    @Test
    public void devicesScenesAndFamilySwitch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The joined request list contains the house list path once any house list was asked for,
        // so the screen's start-up load has begun before the pull.
        waitFor(() -> houses().toString().contains("/sl/home/house/list"));
        // The user pulls the home page down: the families and the devices of the current one reload.
        HomePageFragment page = pullDown(activity);
        // Waits for the count text for one device, a non-empty scene cache and the family dialog,
        // the three things the rest of the test reads.
        waitFor(() -> page.tvDeviceCount.getText().toString().equals(activity.getString(R.string.device_count, 1))
                && HomeCaches.SceneCache.getInstance().getSceneList() != null
                && !HomeCaches.SceneCache.getInstance().getSceneList().isEmpty() && page.familySelectDialog != null);
        // The devices of the current family came from the cloud.
        assertEquals("lamp-1", MapUtils.getString("devCode", HomeCaches.DeviceCache.getInstance().getDeviceList().get(0)));

        // The scenes of the current family came from the cloud too.
        assertEquals(sceneId, MapUtils.getInt("sceneID", HomeCaches.SceneCache.getInstance().getSceneList().get(0)));

        // Picking the other family in the family dialog makes it current and reloads its devices.
        cloud.addDevice(flatId, "fan-2", "Fan", "midea.plug.001", true);
        // The dialog's row order is not assumed: row 0 is picked if it holds flatId, otherwise row
        // 1.
        int flatRow = MapUtils.getInt("houseId", page.familySelectDialog.mAdapter.getItem(0)) == flatId ? 0 : 1;
        // The adapter's click listener is called directly with a null view instead of tapping a
        // row.
        page.familySelectDialog.mAdapter.getOnItemClickListener()
                .onItemClick(page.familySelectDialog.mAdapter, null, flatRow);
        // The expected entry has the shape houses() builds, path then houseId fragment, e.g.
        // /sl/home/device/list{"houseId":7 for a flat with id 7.
        String reload = "/sl/home/device/list{\"houseId\":" + flatId;
        waitFor(() -> houses().contains(reload));
        assertEquals(flatId, HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId());
        assertEquals("flat", page.tvHouseName.getText().toString());
        assertTrue(houses().toString(), houses().contains(reload));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void hubFamilySignsInToTheHomeAutomationServer() throws Exception {
        SocketServerStandIn hubServer = new SocketServerStandIn();
        // The server stores the MD5 of the plain password, the same value the request check below
        // expects to receive.
        hubServer.addAccount("hub-account", PasswordHasher.md5("hub-pass"), "hub-user");
        hubServer.families.add(new JSONObject().put("familyId", "hub-family").put("userId", "hub-user"));
        // The cloud maps this user to the hub account and its plain password, the pair the app
        // signs in with.
        cloud.unionAccounts.put(user.userId, new String[]{"hub-account", "hub-pass"});
        // Setting zenlavexId on the house ties it to hub-family, the family the pull is expected
        // to make current in the SDK.
        house.put("zenlavexId", "hub-family");
        // The SDK as its start leaves it in the app's main process (the test's process is not named after the
        // package), its socket pointed at the stand-in; no link is open.
        ViHomeApplication.context = app;
        BaseCache.setContext(app);
        // Port and host are set before initMina so the socket connects to the local server.
        MinaSocket.sServerPort = hubServer.getPort();
        HostManager.saveCurrentServerHost("127.0.0.1");
        MinaSocket.initMina();
        try {
            // The user pulls the home page down: it switches the SDK to the family's hub family, signing in with the
            // account the cloud gives.
            pullDown(Robolectric.buildActivity(MainActivity.class).setup().get());
            waitFor(() -> "hub-family".equals(FamilyManager.getCurrentFamilyId()));
            assertEquals("hub-user", UserCache.getCurrentUserId(app));
            JSONObject login;
            // Each poll waits up to 5 s and requests whose cmd is not 2 are skipped; a null after
            // a timeout ends the loop, and the next line then fails with a NullPointerException.
            do {
                login = hubServer.requests.poll(5, TimeUnit.SECONDS);
            } while (login != null && login.getInt("cmd") != 2);
            assertEquals("hub-account", login.getString("userName"));
            assertEquals(PasswordHasher.md5("hub-pass"), login.getString("password"));
        } finally {
            // Releases the socket, sets the port to 10001 and resets the host before the server
            // stops, so later tests do not reach for this server.
            MinaSocket.releaseSocket();
            MinaSocket.sServerPort = 10001;
            HostManager.resetCurrentServerHost();
            hubServer.stop();
        }
    }

    /** The paths asked, each with the house it named. */
    private List<String> houses() {
        // One string per request, the path plus the houseId fragment; optInt gives 0 when a body
        // has no houseId.
        List<String> paths = new ArrayList<>();
        // Holding the lock on cloud.requests while iterating keeps requests recorded from other
        // threads from changing the list mid-loop.
        synchronized (cloud.requests) {
            for (Map.Entry<String, JSONObject> request : cloud.requests) {
                paths.add(request.getKey() + "{\"houseId\":" + request.getValue().optInt("houseId"));
            }
        }
        return paths;
    }
}
