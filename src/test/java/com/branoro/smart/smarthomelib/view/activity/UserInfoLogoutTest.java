/*
 * Walks through the me tab and sign-out on top of SignedInScreenTest, which supplies the server,
 * the signed-in user and token, and the waitFor and paths helpers. Set-up gives the server's user
 * a nickname and stores a mobile and a refresh token that the app must later clear. The test opens
 * MainActivity, finds the user info page and follows its settings button into SettingActivity. It
 * then picks the second server type and checks that the server and every local store dropped the
 * session.
 */
package com.branoro.smart.smarthomelib.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.branoro.smart.smarthomelib.view.fragment.SignedInScreenTest;
import com.branoro.smart.smarthomelib.view.fragment.UserInfoFragment;
import com.branoro.smarthomesdk.base.SDKContext;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import app.base.utils.SharedPrefs;
import app.network.api.AppConfig;
import app.resources2.AppResources;
import app.smart.lib.home.R;

/**
 * The "me" tab shows the signed-in user as the cloud knows him; its settings button opens the
 * settings, where switching the server signs the user out: the cloud forgets the token, the app
 * forgets it too and the login screen opens.
 */
public class UserInfoLogoutTest extends SignedInScreenTest {
    @Before
    public void signedIn() throws Exception {
        // The nickname is set on the server's record, so the name the tab shows can only come from
        // the user info request.
        signIn("13800000053").nickname = "Lin";
        SharedPrefs.put(app, "mobile", "13800000053");
        SharedPrefs.put(app, "refreshToken", "refresh-of-" + user.userId);
        cloud.addHouse(user.userId, "home");
    }

    @Test
    public void meTabShowsUserAndSettingsLogOut() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(2);
        UserInfoFragment me = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserInfoFragment) {
                me = (UserInfoFragment) fragment;
            }
        }
        // A final copy for the lambdas below, because me is reassigned in the loop and so is not
        // effectively final; if several fragments match, the last one wins.
        UserInfoFragment tab = me;
        waitFor(() -> tab.mUserNameTv.getText().length() > 0);
        assertTrue(paths().contains("/sl/home/user/get/userInfo"));
        assertEquals("Lin", tab.mUserNameTv.getText().toString());

        tab.getView().findViewById(AppResources.id.iv_setting).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent settings = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        // The server row is left out of the list in this build; its handler is what it would run.
        setting.switchServerType();
        // Item 1 of the server list must leave server_type as dev_uat, as asserted below.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        waitFor(setting::isFinishing);

        assertTrue(paths().contains("/sl/cas/authorize/logout"));
        assertFalse(cloud.accessTokens.containsKey(accessToken));
        assertEquals("", AppConfig.getInstance().getAuthorization());
        // The default "x" comes back only if the key is missing, so this requires an empty value
        // to have been written.
        assertEquals("", SharedPrefs.get(app, "refreshToken", "x"));
        assertFalse(SDKContext.getInstance().isLogined());
        assertEquals("dev_uat", SharedPrefs.get(app, "server_type", ""));
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }
}
