/*
 * Checks three preference-backed stores: session keys per session id, the current and last login
 * user names with their stored password hashes, and the login flags UserManager derives from the
 * current user's status and from hub statuses. Each test writes through the cache classes and
 * reads back, so the assertions depend on the order of writes.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zenlavex.homemate.core.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Session keys and the user cache in preferences, written, read back and cleared as the SDK does,
 * and the login state UserManager derives from them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionAndUserCacheTest {

    /**
     * Built at field initialisation, once per test, from the application Robolectric prepares for
     * that test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sessionKeysAreKeptPerSessionAndClearedTogether() {
        SessionKeyCache.saveSessionKey(context, "session-a", "0123456789abcdef");
        SessionKeyCache.saveSessionKey(context, "hub-1", "fedcba9876543210");
        // an empty key never overwrites a stored one
        SessionKeyCache.saveSessionKey(context, "session-a", "");
        // Still the first key, showing the empty save was ignored.
        assertEquals("0123456789abcdef", SessionKeyCache.getSessionKey(context, "session-a"));
        assertEquals("fedcba9876543210", SessionKeyCache.getSessionKey(context, "hub-1"));
        // A session id that was never saved reads as null, not as an empty string.
        assertNull(SessionKeyCache.getSessionKey(context, "session-b"));

        SessionKeyCache.clearAllSessionKeys(context);
        assertNull(SessionKeyCache.getSessionKey(context, "session-a"));
        assertNull(SessionKeyCache.getSessionKey(context, "hub-1"));
    }

    @Test
    public void onlyAPhoneOrEmailBecomesTheLastLoginName() {
        // The boolean argument is passed as true in every call here.
        UserCache.saveUser(context, "13800000000", "md5-1", true);
        assertEquals("13800000000", UserCache.getCurrentUserName(context));
        assertEquals("13800000000", UserCache.getLastLoginUserName(context));

        UserCache.saveUser(context, "nick name", "md5-2", true);
        assertEquals("nick name", UserCache.getCurrentUserName(context));
        // The nickname became the current user but did not replace the last login name, which
        // stays the phone number.
        assertEquals("13800000000", UserCache.getLastLoginUserName(context));

        UserCache.saveUser(context, "user@example.com", "md5-3", true);
        assertEquals("user@example.com", UserCache.getLastLoginUserName(context));
        // The password hash is kept per user name, so the email's hash is the one from its own
        // save.
        assertEquals("md5-3", UserCache.getMd5Password(context, "user@example.com"));
    }

    @Test
    public void loginStateFollowsTheCurrentUserAndHubStatus() {
        // The same UserManager instance is asked throughout, so its answers follow the preferences
        // as they change.
        UserManager userManager = UserManager.getInstance(context);
        assertFalse(userManager.isLogined());

        UserCache.saveUser(context, "13800000000", "md5", true);
        // Logged in only means a current user name is stored; it says nothing of login status.
        assertTrue(userManager.isLogined());
        // no status stored reads as 3, not logged in
        assertEquals(3, UserCache.getLoginStatus(context, "13800000000"));
        assertFalse(userManager.isLoginSuccess());

        UserCache.setLoginStatus(context, "13800000000", 0);
        // Status 0 for the current user is what makes isLoginSuccess true.
        assertTrue(userManager.isLoginSuccess());

        UserCache.setLoginStatus(context, "hub-1", 1);
        // Hub status 1 is not a local login success, and it does not change the current user's
        // success.
        assertFalse(UserManager.isHubLocalLoginSuccess(context, "hub-1"));
        assertTrue(userManager.isLoginSuccess());

        // a hub logging in with status 0 marks the current user logged in too
        UserCache.setLoginStatus(context, "13800000000", 2);
        // Status 2 for the user turns success off until the hub reports 0 below.
        assertFalse(userManager.isLoginSuccess());
        UserCache.setLoginStatus(context, "hub-1", 0);
        assertTrue(UserManager.isHubLocalLoginSuccess(context, "hub-1"));
        assertTrue(userManager.isLoginSuccess());

        // Removing the current user name turns off both flags, even though status values are still
        // stored.
        UserCache.removeCurrentUserName(context);
        assertFalse(userManager.isLogined());
        assertFalse(userManager.isLoginSuccess());
    }
}
