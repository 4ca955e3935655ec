/*
 * Drives the SDK's real sign-in and device control against a loopback socket server while the test
 * runs Robolectric's main looper by hand. setUp points every static context at one application,
 * clears leftover sign-in state and aims MinaSocket at the server's port. await starts a facade
 * call and idles the main looper until the listener fires; sent then pulls the server's logged
 * request of the expected cmd, so both ends of each exchange are checked. tearDown releases the
 * socket and resets port and host so later tests start unaffected.
 */
package com.zenlavex.homemate.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;
import com.zenlavex.homemate.core.UserManager;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.data.HostManager;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.ControlDeviceEvent;
import com.zenlavex.homemate.model.base.RequestKeyX;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.socket.MinaSocket;
import com.zenlavex.homemate.util.MD5;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.cloud.SocketServerStandIn;

/**
 * Sign-in through the facade: UserApi.login gets the server key and sends the login (cmd 2) over
 * the SDK's socket to a loopback server; the answer reaches the caller's listener on the main
 * thread: a refused password as the server's error code, the right one as success with the user
 * saved; once signed in, DeviceControlApi switches a device on and off the same way. No test step
 * opens the link: the SDK's requests open it, and open it again after the server drops it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserApiLoginTest {

    private static final String USER = "13800000000";

    private SocketServerStandIn server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new SocketServerStandIn();
        // The server keeps the MD5 that the SDK sends, so login("secret-1") matches and "user-1"
        // is the id UserCache later holds.
        server.addAccount(USER, MD5.encryptMD5("secret-1"), "user-1");
        ViHomeApplication.context = RuntimeEnvironment.getApplication();
        // UserApi keeps the context it was loaded with, an earlier test's application if that
        // test loaded it: the sign-in stores its user there, so the test reads it there.
        context = UserApi.context;
        // As ViHomeApplication.onCreate leaves them in the app's main process.
        ViHomeApplication.context = context;
        // BaseCache, ZenlavexApi and the request key all get the same context, so the cache
        // written during sign-in is the one the assertions read.
        BaseCache.setContext(context);
        ZenlavexApi.context = context;
        // The SDK's singletons may still hold an earlier test's application, sign-in and user.
        ServerApiTestBase.releaseSignIn(context);
        // Clearing the manager singleton and the cached user id means the check that a refused
        // login stores no user can pass only through this test's own refusal.
        UserManager.sInstance = null;
        UserCache.removeCurrentUserId(context);
        RequestKeyX.getInstance(context).mRequestKey.mContext = context;
        // Port and host point the SDK's connections at the loopback server; initMina prepares the
        // connector without opening a link.
        MinaSocket.sServerPort = server.getPort();
        HostManager.saveCurrentServerHost("127.0.0.1");
        MinaSocket.initMina();
    }

    /**
     * Polls every 20 ms for up to 8 seconds, then asserts once more, so a condition still false at
     * the deadline fails the test instead of returning silently.
     */
    private static void waitUntil(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @After
    public void tearDown() {
        // Releasing the socket before stopping the server, and putting back port 10001 and the
        // host, keeps this test's loopback settings away from later tests in the same JVM.
        MinaSocket.releaseSocket();
        MinaSocket.sServerPort = 10001;
        HostManager.resetCurrentServerHost();
        server.stop();
    }

    /**
     * Lets a test pass a lambda that starts a facade call with the listener await supplies.
     */
    private interface Call {
        void send(BaseResultListener listener);
    }

    /** Makes a facade call and waits for the answer on the main thread. */
    private static BaseEvent await(Call call) throws Exception {
        // Gives the anonymous listener a final holder it can write the event into.
        final AtomicReference<BaseEvent> result = new AtomicReference<BaseEvent>();
        call.send(new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                result.set(event);
            }
        });
        // Each pass idles the main looper, where the answer is delivered, and then sleeps 20 ms so
        // the socket threads can progress. After 20 seconds null comes back, and the caller's
        // first getResult throws.
        long end = System.currentTimeMillis() + 20000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result.get();
    }

    private BaseEvent login(String password) throws Exception {
        return await(listener -> UserApi.login(USER, password, listener));
    }

    /** The next request of this cmd the server received. */
    private JSONObject sent(int cmd) throws Exception {
        JSONObject request;
        // Each poll waits up to 2 seconds, and requests of other cmds are taken and dropped, so a
        // later sent for them will not find them. Null comes back once no request arrives for 2
        // seconds.
        while ((request = server.requests.poll(2, TimeUnit.SECONDS)) != null) {
            if (request.getInt("cmd") == cmd) {
                return request;
            }
        }
        return null;
    }

    @Test
    public void refusedThenAcceptedSignInThenOnOff() throws Exception {
        // A refused password comes back as the server's error code and signs nobody in.
        BaseEvent refused = login("wrong");
        assertEquals(ErrorCode.USER_PASSWORD_ERROR, refused.getResult());
        // The password travels as an MD5 hash, so the refused one is checked by hashing "wrong"
        // the same way.
        assertEquals(MD5.encryptMD5("wrong"), sent(2).getString("password"));
        assertTrue(TextUtils.isEmpty(UserCache.getCurrentUserId(context)));

        // After a refusal the SDK drops the server connection; the next sign-in opens it again and
        // the right password signs the user in.
        waitUntil(() -> !MinaSocket.isServerConnected());
        // The refusal left the link closed, so this login must reconnect on its own before sending
        // cmd 2 again.
        BaseEvent accepted = login("secret-1");
        assertEquals(0, accepted.getResult());
        // The earlier sent(2) already consumed the refused request, so this one returns the
        // accepted login's request.
        JSONObject sent = sent(2);
        assertEquals(USER, sent.getString("userName"));
        assertEquals(MD5.encryptMD5("secret-1"), sent.getString("password"));
        assertEquals("user-1", UserCache.getCurrentUserId(context));

        // Signed in, a device is switched on and off: the control (cmd 15) carries the facade's
        // order and values, and the server's answer reaches the listener as a ControlDeviceEvent.
        server.requests.clear();
        // With the request log cleared just before, the sent(15) below reads this control rather
        // than a request left from sign-in.
        BaseEvent on = await(listener -> DeviceControlApi.deviceOpen("hub-1", "socket-1", 0, listener));
        assertTrue(on instanceof ControlDeviceEvent);
        assertEquals(15, on.getCmd());
        assertEquals(0, on.getResult());
        JSONObject sentOn = sent(15);
        assertEquals("on", sentOn.getString("order"));
        assertEquals("hub-1", sentOn.getString("uid"));
        assertEquals("socket-1", sentOn.getString("deviceId"));
        assertEquals(USER, sentOn.getString("userName"));

        BaseEvent off = await(listener -> DeviceControlApi.deviceClose("hub-1", "socket-1", 0, listener));
        assertEquals(0, off.getResult());
        JSONObject sentOff = sent(15);
        assertEquals("off", sentOff.getString("order"));
        // With 0 passed in, the close request carries value1 as 1; the assertion pins that value.
        assertEquals(1, sentOff.getInt("value1"));

        // The server drops the link: the next control opens it again and gets through.
        server.dropConnections();
        // Waiting until the SDK sees the link closed guarantees that the next control is the one
        // that has to reconnect.
        waitUntil(() -> !MinaSocket.isServerConnected());
        assertEquals(0, await(listener -> DeviceControlApi.deviceOpen("hub-1", "socket-1", 0, listener)).getResult());
        assertEquals("on", sent(15).getString("order"));
    }
}
