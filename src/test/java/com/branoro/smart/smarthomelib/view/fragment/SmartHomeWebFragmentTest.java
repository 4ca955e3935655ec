package com.branoro.smart.smarthomelib.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebResourceRequest;

import com.branoro.smart.base.view.activity.BaseActivity;
import com.branoro.smart.home.application.SmartHomeBaseApplication;
import com.branoro.smart.smarthomelib.model.constants.HttpPathConstant;
import com.branoro.smart.smarthomelib.view.widget.SmartHomeWebView;
import com.branoro.smarthomesdk.base.SDKContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

import app.base.utils.SharedPrefs;
import app.home.api.FamilyApiFacade;
import app.network.api.AppConfig;
import app.network.api.RetrofitClient;
import standin.cloud.SmartHomeCloudServer;

/**
 * The mall page: the mall tab's fragment puts the smart-home web page in its content, the page
 * loads the mall's address and its JS bridge tells the page who is signed in (only when someone
 * is). No screen of the app hosts the mall tab, so the test shows it in a plain activity.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartHomeWebFragmentTest {

    private SmartHomeCloudServer cloud;
    private Application app;

    @Before
    public void cloudStandIn() throws Exception {
        cloud = new SmartHomeCloudServer();
        cloud.start();
        app = RuntimeEnvironment.getApplication();
        ((SmartHomeBaseApplication) app).appStatus = 0;
        AppConfig config = AppConfig.getInstance();
        config.init(app, config.getAppId(), config.getAppSrc(), cloud.getBaseUrl(), true, null);
        config.setServerHost("127.0.0.1");
        // Reset after AppConfig points at this test's server.
        RetrofitClient.reset();
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    @Test
    public void mallPageLoadsAndTellsThePageTheSignedInUser() throws Exception {
        SmartHomeCloudServer.User user = cloud.addUser("13800000113", "secret113");
        // blockingFirst waits for the first result, or throws, so login and token refresh are done
        // before the page opens.
        FamilyApiFacade.login(user.mobile, "secret113").blockingFirst();
        // Uses the refresh token the login stored in SharedPrefs.
        FamilyApiFacade.refreshToken((String) SharedPrefs.get(app, "refreshToken", "")).blockingFirst();
        SmartHomeWebFragment web = openMall();
        ShadowWebView page = Shadows.shadowOf(web.webView.getSystemWebView());
        // The page's first load must be exactly the mall constant.
        assertEquals(HttpPathConstant.URL_MALL, page.getLastLoadedUrl());

        // The engine reports the page loaded: the place holder goes.
        page.getWebViewClient().onPageFinished(web.webView.getSystemWebView(), HttpPathConstant.URL_MALL);
        assertEquals(View.GONE, web.placeHolderView.getVisibility());

        // The page asks for the mall user through its bridge; the answer is called back into the page.
        assertFalse(bridge(web.webView, "{\"commandId\":7,\"actionName\":\"queryDcUserInfo\"}"));
        JSONObject answer = callback(page);
        assertEquals(7, answer.getInt("commandId"));
        assertEquals(0, answer.getInt("errorCode"));
        JSONObject data = answer.getJSONObject("data");
        assertEquals(user.nickname, data.getString("nickname"));
        assertEquals(user.mobile, data.getString("mobile"));
        // Compared with whatever token the app stored, so the test does not depend on the token's
        // format.
        assertEquals(SharedPrefs.get(app, "access_token", ""), data.getString("accessToken"));

        // The page, still the mall's, asks again and is answered again.
        bridge(web.webView, "{\"commandId\":9,\"actionName\":\"queryDcUserInfo\"}");
        // The second answer carries the new command id, so each call is answered on its own.
        assertEquals(9, callback(page).getInt("commandId"));
    }

    @Test
    public void signedOutPageGetsNoUserAndAnUnreadableCallIsRefused() throws Exception {
        // Nobody is signed in (the SDK's session is held for the whole JVM).
        SDKContext.getInstance().setLogined(false);
        SmartHomeWebFragment web = openMall();
        ShadowWebView page = Shadows.shadowOf(web.webView.getSystemWebView());

        bridge(web.webView, "{\"commandId\":8,\"actionName\":\"queryDcUserInfo\"}");
        JSONObject answer = callback(page);
        assertEquals(8, answer.getInt("commandId"));
        // The info object is present but empty when nobody is signed in.
        assertEquals(0, answer.getJSONObject("data").getJSONObject("info").length());

        // An unparseable call shows a toast instead of calling back.
        bridge(web.webView, "no-json");
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // No new callback ran, so the last loaded URL is still the previous answer, compared as
        // text.
        assertEquals(answer.toString(), callback(page).toString());
    }

    /** The mall tab shown as a tab would be: its content gets the web page. */
    private SmartHomeWebFragment openMall() {
        // setup takes the host through its full start-up lifecycle before the tab is added.
        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        MallFragment mall = new MallFragment();
        // commitNow adds the tab at once. The idle below then runs the work it posted, such as
        // adding its child web page.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mall).commitNow();
        ShadowLooper.idleMainLooper();
        // Searches only the tab's direct children.
        for (android.support.v4.app.Fragment fragment : mall.getChildFragmentManager().getFragments()) {
            if (fragment instanceof SmartHomeWebFragment) {
                return (SmartHomeWebFragment) fragment;
            }
        }
        throw new AssertionError("the mall tab holds no web page");
    }

    /** The page navigates to a jsbridge:// address carrying the call, as its script does. */
    private static boolean bridge(SmartHomeWebView webView, String call) throws Exception {
        // The call is URL-encoded so its braces and quotes survive as the query of the jsbridge
        // address.
        Uri url = Uri.parse("jsbridge://callNative?" + URLEncoder.encode(call, "utf-8"));
        ShadowWebView page = Shadows.shadowOf(webView.getSystemWebView());
        // The request mimics a plain main-frame GET with no gesture or headers; only its URL
        // carries the call.
        return page.getWebViewClient().shouldOverrideUrlLoading(webView.getSystemWebView(), new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return url;
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        });
    }

    /** The argument of the latest jsbridge.callbackFunction(...) the app ran in the page. */
    private static JSONObject callback(ShadowWebView page) throws Exception {
        String script = page.getLastLoadedUrl();
        String prefix = "javascript:jsbridge.callbackFunction(";
        // The script itself is the failure message, so a failed match shows what was actually
        // loaded.
        assertTrue(script, script.startsWith(prefix));
        // Drops the prefix and the closing parenthesis:
        // "javascript:jsbridge.callbackFunction({...})" becomes "{...}".
        return new JSONObject(script.substring(prefix.length(), script.length() - 1));
    }

    /** A screen of the app's kind (BaseActivity) whose only content is the tab. */
    public static class Host extends BaseActivity {
        @Override
        public boolean isCustomLayout() {
            return true;
        }

        @Override
        public AlertDialog getCustomLoadingDialog() {
            return null;
        }
    }
}
