package com.branoro.smart.smarthomelib.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.taobao.weex.WXSDKEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * A Weex plug-in page opens in the app's Weex screen: the app's components are registered with
 * the engine and the page's rendered view fills the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexPageTest {

    @Test
    public void pluginPageRendersIntoTheScreenWithTheAppsComponents() throws Exception {
        String screen = "com.branoro.smart.smarthomelib.weex.SHWXPagerActivity";
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("bundleUrl", "file:///sdcard/smarthome/weex/plugin_m1140_05/pages/scene/list.js");
        Activity activity = Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class), intent)
                .setup().get();
        ShadowLooper.idleMainLooper();

        assertNotNull(WXSDKEngine.getComponentClass("msmart-eeg"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup container = (ViewGroup) content.getChildAt(0);
        assertEquals(1, container.getChildCount());
        assertEquals("SHWXPagerActivity", container.getChildAt(0).getTag());
    }
}
