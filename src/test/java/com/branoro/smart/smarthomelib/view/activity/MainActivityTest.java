/*
 * Tests the main screen of a signed-in user; the session, cloud server and the signIn, waitFor and
 * paths helpers come from SignedInScreenTest. Setup signs in, stores the mobile and gives the user
 * one house. The test builds the screen, checks the pager size and tab labels, and waits until the
 * four start-up requests reach the cloud. It then checks the device id in the push request and
 * switches tabs.
 */
package com.branoro.smart.smarthomelib.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.branoro.smart.smarthomelib.view.fragment.SignedInScreenTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.base.utils.SharedPrefs;
import app.smart.lib.home.R;

/**
 * The main screen of a signed-in user: it shows its three tabs (home, smart life, me) and asks the
 * cloud for the plug-ins, the families and the app version on start, and binds its push id once the
 * push channel opens.
 */
public class MainActivityTest extends SignedInScreenTest {
    @Before
    public void signedIn() throws Exception {
        // The session as the login code stores it (LoginResponseMapper).
        signIn("13800000034");
        SharedPrefs.put(app, "mobile", "13800000034");
        cloud.addHouse(user.userId, "home");
    }

    @Test
    public void showsThreeTabsAndLoadsStartData() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        ViewPager pager = activity.findViewById(R.id.vp_main);
        // One pager page per tab.
        assertEquals(3, pager.getAdapter().getCount());
        List<String> texts = new ArrayList<>();
        // Labels are collected from the whole tab bar, so the check holds no matter which views
        // wrap them.
        collectTexts(activity.findViewById(R.id.home_tab), texts);
        assertTrue(texts.contains(app.getString(R.string.home_tab_title_home_page)));
        assertTrue(texts.contains(app.getString(R.string.home_tab_title_smart)));
        assertTrue(texts.contains(app.getString(R.string.home_tab_title_me)));

        // The requests arrive from other threads in no fixed order. The wait ends when all four
        // paths have been seen or the helper gives up, and the asserts below then name the missing
        // path and print the full list.
        waitFor(() -> paths().containsAll(Arrays.asList("/sl/home/house/list", "/sl/home/update/applica/app/new",
                "/sl/home/update/applica/app/rel", "/sl/app/push/register/user")));
        List<String> paths = paths();
        assertTrue(paths.toString(), paths.contains("/sl/home/house/list"));
        assertTrue(paths.toString(), paths.contains("/sl/home/update/applica/app/new"));
        assertTrue(paths.toString(), paths.contains("/sl/home/update/applica/app/rel"));
        // The push channel opened: this install's push id is bound to the user.
        assertTrue(paths.toString(), paths.contains("/sl/app/push/register/user"));
        // Every push register request, not just the last one, must carry this install's device id
        // from the push service.
        synchronized (cloud.requests) {
            for (Map.Entry<String, JSONObject> request : cloud.requests) {
                if ("/sl/app/push/register/user".equals(request.getKey())) {
                    assertEquals(PushServiceFactory.getCloudPushService().getDeviceId(),
                            request.getValue().getString("appDeviceId"));
                }
            }
        }

        // Moves to the last of the three pages; idling lets the switch settle before the check.
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        assertEquals(2, pager.getCurrentItem());
    }

    private static void collectTexts(View view, List<String> out) {
        // Walks depth first, adding each TextView that has text and then visiting a ViewGroup's
        // children in order; empty texts are skipped.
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
