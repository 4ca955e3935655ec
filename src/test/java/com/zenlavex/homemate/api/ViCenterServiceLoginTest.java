/*
 * Runs ViCenterService under Robolectric's ServiceController against the loopback server. It
 * checks that the service connects, and that when started with the current login it signs in,
 * queries families and records a result. The system does not start the service here: the test
 * takes the Intent the app passed to startService from the shadow application and builds the
 * service from it. Each test destroys the service in finally, so its work stops even when a wait
 * fails, and afterwards clears the current family.
 */
package com.zenlavex.homemate.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.dao.FamilyDao;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.data.HostManager;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.model.login.LoginParam;
import com.zenlavex.homemate.service.ViCenterService;
import com.zenlavex.homemate.socket.MinaSocket;
import com.zenlavex.homemate.util.LoadUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import standin.cloud.SocketServerStandIn;

/**
 * The background service: started with the app, ViCenterService opens the server link; LoadUtil.noticeLogin
 * starts it with the current login, which signs in to the server again, takes the family the server lists and
 * loads its data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViCenterServiceLoginTest extends ServerApiTestBase {

    @After
    public void clearFamily() {
        // Loading a family sets this static; clearing it keeps the value from reaching the next
        // test.
        FamilyManager.sCurrentFamilyId = null;
    }

    @Test
    public void serviceStartedWithTheAppOpensTheServerLink() throws Exception {
        // No sign-in happens here, so the one connection the server counts can only come from the
        // started service.
        server = new SocketServerStandIn();
        context = RuntimeEnvironment.getApplication();
        ZenlavexApi.context = context;
        MinaSocket.sServerPort = server.getPort();
        HostManager.saveCurrentServerHost("127.0.0.1");
        MinaSocket.initMina();

        ZenlavexApi.startVicenterService();
        ServiceController<ViCenterService> controller = Robolectric.buildService(ViCenterService.class,
                shadowOf((Application) context).getNextStartedService());
        // Flags 0 and start id 1 are what the system passes on a first start.
        controller.create().startCommand(0, 1);
        try {
            // Both ends must agree: the SDK reports a connection, and the server counts exactly
            // one.
            waitUntil(() -> MinaSocket.isServerConnected() && server.connections() == 1);
        } finally {
            controller.destroy();
        }
    }

    @Test
    public void serviceSignsInAgainAndLoadsTheFamily() throws Exception {
        signIn(null);
        // The family carries USER_ID so that it belongs to the signed-in user when the server
        // lists families.
        server.families.add(new JSONObject().put("familyId", "fam-1").put("familyName", "Home").put("userId", USER_ID));
        ViCenterService service = assertServiceLoginFinishes();

        // The service's own sign-in goes out as cmd 2 with the current user, and a cmd 4 request
        // then names the family the server listed.
        assertEquals(USER, sent(2).getString("userName"));
        assertEquals("fam-1", sent(4).getString("familyId"));
        assertEquals("fam-1", FamilyManager.getCurrentFamilyId());
        // 0 is the result of the service's sign-in as kept by its LoginServer.
        assertEquals(0, service.mLoginServer.getClientLoginResult());
    }

    @Test
    public void loginWithoutAnyFamilyFinishes() throws Exception {
        signIn(null);
        assertServiceLoginFinishes();
    }

    @Test
    public void aRefusedFamilyQueryKeepsTheStoredFamilies() throws Exception {
        signIn(null);
        Family family = new Family();
        family.setFamilyId("fam-1");
        family.setFamilyName("Home");
        family.setUserid(USER_ID);
        FamilyDao.getInstance().insFamilyIfNoExist(family);
        // Forcing cmd 201 to FAIL refuses the family query; the count below shows the family
        // stored beforehand survives the refusal.
        server.statuses.put(201, ErrorCode.FAIL);
        assertServiceLoginFinishes();
        assertEquals(1, FamilyDao.getInstance().getFamilies(USER_ID).size());
    }

    /** Notices a login, as the app does, and runs the service it starts until its login ends. */
    private ViCenterService assertServiceLoginFinishes() throws Exception {
        // the sign-in has started the service once already, without a login
        shadowOf((Application) context).clearStartedServices();

        // noticeLogin starts the service through the application, so the Intent is read from the
        // shadow's started-service list; the earlier clear makes this the login start.
        LoadUtil.noticeLogin(context, LoginParam.getCurrentLoginServerParam(context), "test");
        Intent started = shadowOf((Application) context).getNextStartedService();
        assertEquals(ViCenterService.class.getName(), started.getComponent().getClassName());
        ServiceController<ViCenterService> controller = Robolectric.buildService(ViCenterService.class, started);
        // get() returns the service instance so that its LoginServer can be polled.
        ViCenterService service = controller.create().startCommand(0, 1).get();
        try {
            waitUntil(() -> {
                // Idling the main looper on every check runs whatever the service posted there, so
                // its login can advance while the test waits.
                shadowOf(Looper.getMainLooper()).idle();
                return service.mLoginServer.isLoginServerFinish();
            });
        } finally {
            // Destroying in finally stops the service even if the wait fails, so it does not keep
            // running into later tests.
            controller.destroy();
        }
        return service;
    }
}
