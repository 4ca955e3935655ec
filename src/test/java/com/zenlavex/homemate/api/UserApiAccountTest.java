/*
 * Runs account flows end to end against the shared base's loopback server. Each call goes through
 * the UserApi facade, and the test waits for the listener's event. It then reads the request the
 * server logged for the expected cmd and checks the server's account table. Steps within each test
 * depend on one another: later ones rely on the accounts, status overrides and signed-in user that
 * earlier ones left behind.
 */
package com.zenlavex.homemate.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.TextUtils;

import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.MD5;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Accounts through UserApi: registering (by email, and by phone after the SMS code is checked),
 * signing in with the registered password, changing the password and signing out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserApiAccountTest extends ServerApiTestBase {

    @Test
    public void registeredUserSignsInAndAWrongSmsCodeRegistersNobody() throws Exception {
        // signIn gets UserApi.context because UserApi keeps the context it was loaded with and
        // stores its user there, as UserApiLoginTest also notes.
        signIn(UserApi.context);

        // awaitData hands back the listener's arguments: index 0 is the BaseEvent, index 1 the
        // data the call returned, compared below with the id the server keeps at index 1 of the
        // account entry.
        Object[] registered = awaitData(l -> UserApi.registerByEmail("new@example.com", "pass-123", l));
        assertEquals(0, ((BaseEvent) registered[0]).getResult());
        // cmd 34 is the register request; the password travels as its MD5 hash, so the check
        // hashes "pass-123" the same way.
        JSONObject register = sent(34);
        assertEquals("new@example.com", register.getString("email"));
        assertEquals(MD5.encryptMD5("pass-123"), register.getString("password"));
        assertEquals(server.accounts.get("new@example.com")[1], registered[1]);

        // The new account signs in with the password it was registered with.
        assertEquals(0, await(l -> UserApi.login("new@example.com", "pass-123", l)).getResult());
        // A successful login stores the user id in UserCache under this context, so it must equal
        // the id returned at registration.
        assertEquals(registered[1], UserCache.getCurrentUserId(context));

        // By phone, the SMS code is checked first: a code the server refuses registers nobody.
        server.statuses.put(50, ErrorCode.AUTH_CODE_ERROR);
        // With cmd 50 forced to AUTH_CODE_ERROR, the facade reports that code, returns no data and
        // never reaches the register step, so no account exists under the phone number.
        Object[] refused = awaitData(l -> UserApi.registerByPhoneNumber("13900000000", "0000", "pass-456", l));
        assertEquals(ErrorCode.AUTH_CODE_ERROR, ((BaseEvent) refused[0]).getResult());
        assertNull(refused[1]);
        assertEquals("0000", sent(50).getString("smsCode"));
        assertFalse(server.accounts.containsKey("13900000000"));

        // Dropping the override lets cmd 50 succeed, so this attempt goes on to a register request
        // (cmd 34) that carries the phone.
        server.statuses.remove(50);
        Object[] byPhone = awaitData(l -> UserApi.registerByPhoneNumber("13900000000", "1234", "pass-456", l));
        assertEquals(0, ((BaseEvent) byPhone[0]).getResult());
        assertNotNull(byPhone[1]);
        assertEquals("13900000000", sent(34).getString("phone"));
        // Phone accounts are keyed by the number; index 0 of the entry holds the MD5 password the
        // server received.
        assertEquals(MD5.encryptMD5("pass-456"), server.accounts.get("13900000000")[0]);
    }

    @Test
    public void passwordIsChangedThenTheUserSignsOut() throws Exception {
        signIn(UserApi.context);

        // A new password the SDK does not accept is refused before anything is sent.
        BaseEvent tooShort = await(l -> UserApi.modifyPassword("secret-1", "abc", l));
        assertEquals(10507, tooShort.getResult());

        BaseEvent changed = await(l -> UserApi.modifyPassword("secret-1", "secret-2", l));
        assertEquals(36, changed.getCmd());
        assertEquals(0, changed.getResult());
        // The refused change sent nothing, so sent(36) finds the accepted change's request rather
        // than one for "abc".
        JSONObject modify = sent(36);
        assertEquals(USER, modify.getString("userName"));
        assertEquals(MD5.encryptMD5("secret-1"), modify.getString("oldPassword"));
        assertEquals(MD5.encryptMD5("secret-2"), modify.getString("newPassword"));

        // The logout goes out on the SDK's socket threads while its common threads drop the
        // connection; on a loaded machine the drop can come first and the logout is lost. The
        // common threads are held until the server has the logout.
        CountDownLatch logoutSent = new CountDownLatch(1);
        // One blocking task per thread of the pool's maximum size occupies the common threads;
        // work queued behind them waits until the latch opens or 20 seconds pass.
        ThreadPoolExecutor common = (ThreadPoolExecutor) ZenlavexThreadPool.getInstance().mCommonExecutor;
        for (int i = 0; i < common.getMaximumPoolSize(); i++) {
            common.execute(() -> {
                try {
                    logoutSent.await(20, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            });
        }
        JSONObject logout;
        try {
            UserApi.logout(USER);
            // sent(56) returns only once the server has logged the logout; only after that may the
            // common threads run again.
            logout = sent(56);
        } finally {
            // Counting down in finally frees the blocked threads even if logout or sent throws, so
            // they do not sit for 20 seconds into later tests.
            logoutSent.countDown();
        }
        assertEquals(USER, logout.getString("userName"));
        // Sign-out completes asynchronously, so the cleared user id and the dropped connection are
        // polled for rather than checked at once.
        waitUntil(() -> TextUtils.isEmpty(UserCache.getCurrentUserId(context)));
        waitUntil(() -> !com.zenlavex.homemate.socket.MinaSocket.isServerConnected());
        assertTrue(TextUtils.isEmpty(UserCache.getCurrentUserName(context)));
    }
}
