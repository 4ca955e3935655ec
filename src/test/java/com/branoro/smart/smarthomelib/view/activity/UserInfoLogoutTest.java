package com.branoro.smart.smarthomelib.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.branoro.smart.home.application.SmartHomeBaseApplication;
import com.branoro.smart.smarthomelib.view.fragment.UserInfoFragment;
import com.branoro.smarthomesdk.base.SDKContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.base.utils.SharedPrefs;
import app.network.api.AppConfig;
import app.network.api.RetrofitClient;
import app.resources2.AppResources;
import app.smart.lib.home.R;
import standin.cloud.SmartHomeCloudServer;

/**
 * The "me" tab shows the signed-in user as the cloud knows him; its settings button opens the
 * settings, where switching the server signs the user out: the cloud forgets the token, the app
 * forgets it too and the login screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoLogoutTest {
    private SmartHomeCloudServer cloud;
    private Application app;
    private SmartHomeCloudServer.User user;
    private String accessToken;

    @Before
    public void signedIn() throws Exception {
        cloud = new SmartHomeCloudServer();
        cloud.start();
        app = RuntimeEnvironment.getApplication();
        ((SmartHomeBaseApplication) app).appStatus = 0;
        AppConfig config = AppConfig.getInstance();
        config.init(app, config.getAppId(), config.getAppSrc(), cloud.getBaseUrl(), true, null);
        config.setServerHost("127.0.0.1");
        RetrofitClient.reset();
        user = cloud.addUser("13800000053", "secret");
        user.nickname = "Lin";
        cloud.addHouse(user.userId, "home");
        accessToken = cloud.issueAccessToken(user);
        SDKContext.getInstance().setLogined(true);
        SDKContext.getInstance().setUserID("" + user.userId);
        SDKContext.getInstance().setAuthToken(accessToken);
        SharedPrefs.put(app, "userId", user.userId);
        SharedPrefs.put(app, "mobile", "13800000053");
        SharedPrefs.put(app, "refreshToken", "refresh-of-" + user.userId);
        config.setAuthorization(accessToken);
    }

    @After
    public void stopCloud() {
        cloud.stop();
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
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        waitFor(setting::isFinishing);

        assertTrue(paths().contains("/sl/cas/authorize/logout"));
        assertFalse(cloud.accessTokens.containsKey(accessToken));
        assertEquals("", AppConfig.getInstance().getAuthorization());
        assertEquals("", SharedPrefs.get(app, "refreshToken", "x"));
        assertFalse(SDKContext.getInstance().isLogined());
        assertEquals("dev_uat", SharedPrefs.get(app, "server_type", ""));
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    private List<String> paths() {
        List<String> paths = new ArrayList<>();
        synchronized (cloud.requests) {
            for (Map.Entry<String, ?> request : cloud.requests) {
                paths.add(request.getKey());
            }
        }
        return paths;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
