/*
 * Robolectric test and helpers for SHWXPagerActivity, the app's Weex screen. openPage starts the
 * screen with a bundleUrl extra naming a plug-in script, then lets the main looper run the render.
 * command calls the app's CommunityModule commandInterface on the page's Weex instance, the way a
 * script would. It collects the callback's answers and returns any screen the call started for a
 * result.
 */
package com.branoro.smart.smarthomelib.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.ViewGroup;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * A Weex plug-in page opens in the app's Weex screen: the app's components are registered with
 * the engine and the page's rendered view fills the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexPageTest {

    @Test
    public void pluginPageRendersIntoTheScreenWithTheAppsComponents() throws Exception {
        SHWXPagerActivity activity = openPage();

        // The app's own component is registered with the engine under this name.
        assertNotNull(WXSDKEngine.getComponentClass("msmart-eeg"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The screen's content holds one container, whose only child is the rendered view, tagged
        // with the activity's simple name.
        ViewGroup container = (ViewGroup) content.getChildAt(0);
        assertEquals(1, container.getChildCount());
        assertEquals("SHWXPagerActivity", container.getChildAt(0).getTag());
    }

    /** Opens a plug-in page in the app's Weex screen. */
    public static SHWXPagerActivity openPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SHWXPagerActivity.class)
                .putExtra("bundleUrl", "file:///sdcard/smarthome/weex/plugin_m1140_05/pages/scene/list.js");
        // setup runs the whole start-up lifecycle; the idle then runs the render work posted to
        // the main looper.
        SHWXPagerActivity page = Robolectric.buildActivity(SHWXPagerActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return page;
    }

    /**
     * The page calls the app's commandInterface with the input, as its script does; the callback's answers go to
     * answers. Returns the screen the call started for a result.
     */
    public static ShadowActivity.IntentForResult command(SHWXPagerActivity page, String input, List<Object> answers)
            throws Exception {
        // Both invoke methods record the answer, so a single answer and repeated answers from the
        // same callback both reach answers.
        WXSDKEngine.callModuleMethod(page.mInstance, "CommunityModule", "commandInterface", input, new JSCallback() {
            @Override
            public void invoke(Object data) {
                answers.add(data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                answers.add(data);
            }
        });
        ShadowLooper.idleMainLooper();
        // Returns the next activity started for a result, or null if the call started none.
        // Reading it consumes it.
        return Shadows.shadowOf(page).getNextStartedActivityForResult();
    }
}
