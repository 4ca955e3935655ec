package com.zenlavex.homemate.camera.danale;

import static com.zenlavex.homemate.api.ServerApiTestBase.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.danale.video.sdk.Danale;
import com.danale.video.sdk.platform.entity.Session;
import com.zenlavex.homemate.api.ServerApiTestBase;
import com.zenlavex.homemate.api.ZenlavexApi;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.dao.BaseDao;
import com.zenlavex.homemate.model.danale.DanaleGetTokenModel;
import com.zenlavex.homemate.model.family.FamilyManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import standin.cloud.SocketServerStandIn;

/**
 * Camera binding against the camera cloud: the search finds the cameras on the LAN that nobody has
 * bound, the delete unbinds a camera from the cloud and then from the home server; a lost cloud
 * login is renewed with the family's token from the home server (cmd 148) on the way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XiaoOuCameraTest {

    /**
     * FAMILY is the current family and the userName sent with cmd 148; TOKEN is the token the
     * server hands out and the owner set on cameras this account holds.
     */
    private static final String FAMILY = "fam-cam";
    private static final String TOKEN = "dana-token-1";
    private SocketServerStandIn server;

    @Before
    public void setUp() throws Exception {
        ViHomeApplication.context = RuntimeEnvironment.getApplication();
        // The token model is a singleton holding the context it was made with, perhaps in an
        // earlier test: the server key goes under that context.
        Context context = DanaleGetTokenModel.getInstance().mContext;
        ViHomeApplication.context = context;
        BaseCache.setContext(context);
        ZenlavexApi.context = context;
        BaseDao.releaseDB();
        // Reset before init clears sessions, owners and LAN devices left by earlier tests.
        Danale.reset();
        Danale.init(context);
        FamilyManager.sCurrentFamilyId = FAMILY;
        server = new SocketServerStandIn();
        ServerApiTestBase.connect(server, context);
        // Drops the requests sent while connecting, so sent() sees only the ones the test
        // triggers.
        server.requests.clear();
    }

    @After
    public void tearDown() {
        ServerApiTestBase.disconnect(server);
        Danale.reset();
        FamilyManager.sCurrentFamilyId = null;
    }

    /**
     * Runs the delete and waits until either callback has set the result: "fail" or "deleted "
     * followed by the uid.
     */
    private String delete(String deviceId) throws Exception {
        AtomicReference<String> result = new AtomicReference<String>();
        new XiaoOuDeleteBiz(ViHomeApplication.context, new OnDeleteXiaoOuCallBack() {
            @Override
            public void deleteFail() {
                result.set("fail");
            }

            @Override
            public void deleteSuccess(String uid) {
                result.set("deleted " + uid);
            }
        }).deleteXiaoOuDevice(deviceId);
        idleUntil(() -> result.get() != null);
        return result.get();
    }

    /**
     * Each call consumes requests up to the first one with the given cmd. Calling sent(148) and
     * then sent(18) therefore also checks that 148 went out first, because otherwise sent(148)
     * would swallow the cmd 18 request and sent(18) would return null.
     */
    private JSONObject sent(int cmd) throws Exception {
        JSONObject request;
        while ((request = server.requests.poll(2, TimeUnit.SECONDS)) != null) {
            if (request.getInt("cmd") == cmd) {
                return request;
            }
        }
        return null;
    }

    @Test
    public void searchFindsUnboundCameraAfterRenewingLogin() throws Exception {
        server.danaleTokens.put(FAMILY, new String[]{TOKEN, "secret-1"});
        // Two cameras answer on the LAN, but one is already owned by another account and must be
        // left out of the results.
        Danale.announceLanDevice("cam-free", "IPC");
        Danale.announceLanDevice("cam-taken", "IPC");
        Danale.setOwner("cam-taken", "other-account");
        // A session with the right token but logged out forces the login to be renewed through cmd
        // 148.
        Session expired = new Session(TOKEN);
        expired.loggedIn = false;
        Danale.setSession(expired);

        AtomicReference<Object> result = new AtomicReference<Object>();
        new XiaoOuSearchBiz(ViHomeApplication.context, new OnXiaoOuSearchCallBack() {
            @Override
            public void searchSuccess(List<String> found) {
                result.set(found);
            }

            @Override
            public void searchFail() {
                result.set("fail");
            }
        }).searchXiaoOuDevice();
        idleUntil(() -> result.get() != null);

        assertEquals(Arrays.asList("cam-free"), result.get());
        assertEquals(FAMILY, sent(148).getString("userName"));
        // After the renewal the session is logged in.
        assertTrue(Danale.getSession().loggedIn);
    }

    @Test
    public void deleteLogsInAndUnbindsCameraFromCloudAndServer() throws Exception {
        server.danaleTokens.put(FAMILY, new String[]{TOKEN, "secret-1"});
        // cam-1 belongs to the account that TOKEN logs in as.
        Danale.setOwner("cam-1", TOKEN);

        assertEquals("deleted cam-1", delete("cam-1"));
        // The cloud owner is cleared first; then cmd 18 with uid cam-1 unbinds the camera from the
        // home server.
        assertNull(Danale.getOwner("cam-1"));
        assertEquals(FAMILY, sent(148).getString("userName"));
        assertEquals("cam-1", sent(18).getString("uid"));
    }

    @Test
    public void deleteFailsWhenCloudLoginFails() throws Exception {
        // No entry in danaleTokens for FAMILY.
        Danale.setOwner("cam-1", TOKEN);
        // The family has no camera cloud token on the server.
        assertEquals("fail", delete("cam-1"));
        // The server hands out an empty token, which the cloud refuses.
        server.danaleTokens.put(FAMILY, new String[]{"", "secret-1"});
        assertEquals("fail", delete("cam-1"));

        // After both failures the camera keeps its owner, no session exists, and no cmd 18 unbind
        // was sent.
        assertEquals(TOKEN, Danale.getOwner("cam-1"));
        assertNull(Danale.getSession());
        assertNull(sent(18));
    }
}
