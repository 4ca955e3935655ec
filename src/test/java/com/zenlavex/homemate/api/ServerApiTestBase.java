/*
 * Each subclass test calls signIn once. It starts a new SocketServerStandIn holding one account,
 * resets the statics the SDK shares (contexts, database, user cache, singletons, host and port),
 * connects the MINA socket and logs in, then clears the request log. The await helpers make a
 * facade call with a listener that fills an AtomicReference, and idle the main looper until it
 * fills; sent(cmd) then reads what the server received. tearDown closes the socket, puts back the
 * default port and host, and releases the database and sign-in state. connect and disconnect give
 * the same link without a login.
 */
package com.zenlavex.homemate.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.core.UserManager;
import com.zenlavex.homemate.core.load.loadserver.LoadServer;
import com.zenlavex.homemate.core.load.loadtable.LoadTable;
import com.zenlavex.homemate.dao.BaseDao;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.data.HostManager;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.RequestKey;
import com.zenlavex.homemate.model.base.RequestKeyX;
import com.zenlavex.homemate.model.login.Login;
import com.zenlavex.homemate.model.login.LoginParam;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.socket.MinaSocket;
import com.zenlavex.homemate.util.MD5;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;
import standin.cloud.SocketServerStandIn;

/**
 * Signs a user in to the loopback socket server the way UserApiLoginTest does, so facade calls go
 * over the SDK's own socket. Facades holding a {@code static final Context} fixed at class load
 * keep the Application of an earlier test; a test signs in with that facade's own context, so the
 * session and user it stores are the ones the facade's requests read.
 */
public abstract class ServerApiTestBase {

    /**
     * USER is the login name and also what several facades send as uid or userName; USER_ID is the
     * id the server gives the account.
     */
    static final String USER = "13800000000";
    static final String USER_ID = "user-1";

    /**
     * Null until signIn runs, which is why tearDown checks it before stopping.
     */
    SocketServerStandIn server;
    /**
     * The context the session is stored under; tearDown releases sign-in state on it, and it stays
     * null when signIn never ran.
     */
    Context context;

    @Before
    public void setUpContext() {
        // A facade loaded first by this test takes this test's Application as its context.
        ViHomeApplication.context = RuntimeEnvironment.getApplication();
        // Runs before any request so a bus left busy by an earlier test delivers this test's
        // answers.
        releaseMainThreadPoster();
    }

    void signIn(Context facadeContext) throws Exception {
        server = new SocketServerStandIn();
        // The account stores the password's MD5, matching the MD5 the login below sends.
        server.addAccount(USER, MD5.encryptMD5("secret-1"), USER_ID);
        context = facadeContext != null ? facadeContext : RuntimeEnvironment.getApplication();
        ViHomeApplication.context = context;
        BaseCache.setContext(context);
        ZenlavexApi.context = context;
        // Dropping the helper and the database before the login makes the store reopen for this
        // context.
        DBHelper.sHelper = null;
        BaseDao.releaseDB();
        // Cleared before anything is sent, so a login or key request left by an earlier test
        // cannot answer this one.
        releaseSignIn(context);
        UserManager.sInstance = null;
        // A facade context an earlier test signed in with still names its user: sign in afresh.
        UserCache.removeCurrentUserId(context);
        // The key requester's inner RequestKey is pointed at this context, since an earlier
        // getInstance may have left it holding another.
        RequestKeyX.getInstance(context).mRequestKey.mContext = context;
        // Port and host are set before initMina so the socket it prepares targets the loopback
        // server.
        MinaSocket.sServerPort = server.getPort();
        HostManager.saveCurrentServerHost("127.0.0.1");
        MinaSocket.initMina();
        BaseEvent login = await(listener -> {
            // The listener is set before login so the answer cannot arrive with nobody listening.
            Login.getInstance(context).setEventDataListener(listener);
            Login.getInstance(context).login(LoginParam.getLoginServerParam(USER, MD5.encryptMD5("secret-1"), null));
        });
        assertEquals(0, login.getResult());
        // The login's own requests are dropped so sent() in the test meets only later ones.
        server.requests.clear();
    }

    @After
    public void tearDown() {
        MinaSocket.releaseSocket();
        // The port goes back to 10001 so a later test that never sets it is not left aimed at this
        // test's closed port.
        MinaSocket.sServerPort = 10001;
        HostManager.resetCurrentServerHost();
        if (server != null) {
            server.stop();
        }
        BaseDao.releaseDB();
        DBHelper.sHelper = null;
        // With context still null, releaseSignIn skips the key requests and only ends the
        // singletons.
        releaseSignIn(context);
    }

    /**
     * Ends what a sign-in leaves running. Its timeouts run on the main looper's clock, which stands
     * still between tests, so a key request or login left unanswered never ends: the key request's
     * flag would swallow every later key request and a LoginServer left listening (a service's own)
     * would answer the next test's key with a login in its own, stale session. LoadServer and
     * LoadTable are singletons that keep the context they were made with and read the session
     * from it, so they are made afresh for each test.
     */
    public static void releaseSignIn(Context context) {
        if (Login.sLogin != null) {
            Login.sLogin.cancelLogin();
            Login.sLogin = null;
        }
        if (context != null) {
            RequestKeyX keys = RequestKeyX.getInstance(context);
            keys.cancelAllRequestKey();
            // The listeners are cleared as well as the requests cancelled, so no callback waiting
            // from this test fires in the next one.
            keys.onRequestServerKeyListeners.clear();
            keys.onRequestHubKeyListeners.clear();
        }
        if (LoadServer.sLoadServer != null) {
            LoadServer.sLoadServer.cancelQueryData();
            LoadServer.sLoadServer = null;
        }
        if (LoadTable.sLoadTable != null) {
            LoadTable.sLoadTable.cancelLoadTable();
            LoadTable.sLoadTable = null;
        }
    }

    /**
     * Lets EventBus deliver to main-thread subscribers again. A post from another thread queues one
     * message on the main looper and marks the bus's main-thread poster busy until that message
     * runs; when a test ends first (a late answer to a request it left), the looper is cleared
     * between tests and the poster, still busy, never sends another: no later test's main-thread
     * subscriber hears anything. The posts the cleared message carried are dropped with it.
     */
    public static void releaseMainThreadPoster() {
        // Locked on the poster so a post arriving from another thread cannot enqueue between the
        // drain and the flag reset.
        Object poster = ReflectionHelpers.getField(EventBus.getDefault(), "mainThreadPoster");
        synchronized (poster) {
            Object queue = ReflectionHelpers.getField(poster, "queue");
            while (ReflectionHelpers.callInstanceMethod(queue, "poll") != null) {
                // dropped
            }
            // With handlerActive false again, the next post sends a fresh message to the main
            // looper.
            ReflectionHelpers.setField(poster, "handlerActive", false);
        }
    }

    /** Points the SDK's socket at the server on loopback and takes its session key; the key request opens the link. */
    public static void connect(SocketServerStandIn server, Context context) throws Exception {
        MinaSocket.sServerPort = server.getPort();
        HostManager.saveCurrentServerHost("127.0.0.1");
        MinaSocket.initMina();
        AtomicReference<Object[]> key = new AtomicReference<Object[]>();
        // A throwaway RequestKey records only the server-key result; the hub-key callback is left
        // empty.
        new RequestKey(context) {
            @Override
            public void onRequestResult(int result, String serverKey) {
                key.set(new Object[]{result});
            }

            @Override
            public void onRequestResult(String uid, int result, String hubKey) {
            }
        }.requestServerKey(false);
        // The server key must come back with result 0 before the caller goes on.
        assertEquals(0, waitFor(key)[0]);
    }

    /** Closes what {@link #connect} opened, and the local store, and stops the server. */
    public static void disconnect(SocketServerStandIn server) {
        // Same order as tearDown: the socket is closed and port and host put back before the
        // database is released and the server stopped.
        MinaSocket.releaseSocket();
        MinaSocket.sServerPort = 10001;
        HostManager.resetCurrentServerHost();
        BaseDao.releaseDB();
        server.stop();
    }

    /** Waits for the condition, running what is posted to the main thread meanwhile. */
    public static void idleUntil(BooleanSupplier condition) throws Exception {
        // Waits up to 15 s, idling the main looper every 20 ms; the final assert turns a timeout
        // into a test failure.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Unlike idleUntil this never idles the main looper, so the condition must turn true from
     * another thread or run the looper itself, as LoadDataFromServerApiTest does.
     */
    static void waitUntil(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Three call shapes, one per listener type, so a test passes a lambda that takes the listener
     * the matching await helper builds.
     */
    interface Call {
        void send(BaseResultListener listener);
    }

    interface DataCall {
        void send(BaseResultListener.DataListener listener);
    }

    interface DataListCall {
        void send(BaseResultListener.DataListListener listener);
    }

    /** Makes a facade call and waits for its answer on the main thread. */
    static BaseEvent await(Call call) throws Exception {
        AtomicReference<Object[]> result = new AtomicReference<Object[]>();
        // The event is wrapped in an array so a null reference means no answer yet, even if the
        // event itself were null.
        call.send(event -> result.set(new Object[]{event}));
        return (BaseEvent) waitFor(result)[0];
    }

    /** Same for a facade answering with data: {event, data}. */
    static Object[] awaitData(DataCall call) throws Exception {
        AtomicReference<Object[]> result = new AtomicReference<Object[]>();
        call.send((event, data) -> result.set(new Object[]{event, data}));
        return waitFor(result);
    }

    static BaseEvent awaitList(DataListCall call) throws Exception {
        AtomicReference<Object[]> result = new AtomicReference<Object[]>();
        // The data list is dropped; a test that needs it wraps the listener itself, as
        // MessagePushApiTest does.
        call.send((event, data) -> result.set(new Object[]{event}));
        return (BaseEvent) waitFor(result)[0];
    }

    private static Object[] waitFor(AtomicReference<Object[]> result) throws Exception {
        // Up to 20 s, idling the main looper every 20 ms so answers delivered on the main thread
        // can reach the listener.
        long end = System.currentTimeMillis() + 20000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no answer reached the listener", result.get());
        return result.get();
    }

    /** The next request of this cmd the server received. */
    JSONObject sent(int cmd) throws Exception {
        JSONObject request;
        // Each poll waits up to 10 s. Requests of other cmds are taken off and lost, so a test
        // must read cmds in the order they were sent.
        while ((request = server.requests.poll(10, TimeUnit.SECONDS)) != null) {
            if (request.getInt("cmd") == cmd) {
                return request;
            }
        }
        throw new AssertionError("the server got no cmd " + cmd);
    }
}
