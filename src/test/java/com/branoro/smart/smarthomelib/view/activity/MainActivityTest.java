package com.branoro.smart.smarthomelib.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.branoro.smart.home.application.SmartHomeBaseApplication;
import com.branoro.smarthomesdk.base.SDKContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.base.utils.SharedPrefs;
import app.network.api.AppConfig;
import app.network.api.RetrofitClient;
import app.smart.lib.home.R;
import standin.cloud.SmartHomeCloudServer;

/**
 * The main screen of a signed-in user: it shows its three tabs (home, smart life, me) and asks the
 * cloud for the plug-ins, the families and the app version on start, and binds its push id once the
 * push channel opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private SmartHomeCloudServer cloud;
    private Application app;

    @Before
    public void signedIn() throws Exception {
        cloud = new SmartHomeCloudServer();
        cloud.start();
        app = RuntimeEnvironment.getApplication();
        // The app went through its splash in this process (as SplashActivity marks it).
        ((SmartHomeBaseApplication) app).appStatus = 0;
        AppConfig config = AppConfig.getInstance();
        config.init(app, config.getAppId(), config.getAppSrc(), cloud.getBaseUrl(), true, null);
        config.setServerHost("127.0.0.1");
        RetrofitClient.reset();
        SmartHomeCloudServer.User user = cloud.addUser("13800000034", "secret");
        cloud.addHouse(user.userId, "home");
        // The session as the login code stores it (LoginResponseMapper).
        String accessToken = cloud.issueAccessToken(user);
        SDKContext.getInstance().setLogined(true);
        SDKContext.getInstance().setUserID("" + user.userId);
        SDKContext.getInstance().setAuthToken(accessToken);
        SharedPrefs.put(app, "userId", user.userId);
        SharedPrefs.put(app, "mobile", "13800000034");
        config.setAuthorization(accessToken);
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    @Test
    public void showsThreeTabsAndLoadsStartData() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        ViewPager pager = activity.findViewById(R.id.vp_main);
        assertEquals(3, pager.getAdapter().getCount());
        List<String> texts = new ArrayList<>();
        collectTexts(activity.findViewById(R.id.home_tab), texts);
        assertTrue(texts.contains(app.getString(R.string.home_tab_title_home_page)));
        assertTrue(texts.contains(app.getString(R.string.home_tab_title_smart)));
        assertTrue(texts.contains(app.getString(R.string.home_tab_title_me)));

        List<String> paths = new ArrayList<>();
        for (int i = 0; i < 100 && !(paths.contains("/sl/home/house/list") && paths.contains("/sl/home/update/applica/app/new")
                && paths.contains("/sl/home/update/applica/app/rel") && paths.contains("/sl/app/push/register/user")); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            paths.clear();
            synchronized (cloud.requests) {
                for (Map.Entry<String, ?> request : new ArrayList<>(cloud.requests)) {
                    paths.add(request.getKey());
                }
            }
        }
        assertTrue(paths.toString(), paths.contains("/sl/home/house/list"));
        assertTrue(paths.toString(), paths.contains("/sl/home/update/applica/app/new"));
        assertTrue(paths.toString(), paths.contains("/sl/home/update/applica/app/rel"));
        // The push channel opened: this install's push id is bound to the user.
        assertTrue(paths.toString(), paths.contains("/sl/app/push/register/user"));
        synchronized (cloud.requests) {
            for (Map.Entry<String, JSONObject> request : cloud.requests) {
                if ("/sl/app/push/register/user".equals(request.getKey())) {
                    assertEquals(PushServiceFactory.getCloudPushService().getDeviceId(),
                            request.getValue().getString("appDeviceId"));
                }
            }
        }

        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        assertEquals(2, pager.getCurrentItem());
    }

    private static void collectTexts(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
