/*
 * Opens the developer settings screen under Robolectric and waits until its adapter holds rows. It
 * then gives the RecyclerView a fixed size so that row views exist, clicks the switch in the
 * second row and reads the value back through SharedPrefs. Data goes from the activity's adapter
 * into the list's child views, and the click writes to the preferences.
 */
package com.branoro.smart.smarthomelib.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.branoro.smart.home.application.SmartHomeBaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.base.utils.SharedPrefs;
import app.smart.lib.home.R;

/**
 * Developer mode: the screen lists the developer switches, and turning one on keeps it in the
 * preferences the app reads (H5 pop-ups here).
 */
@RunWith(RobolectricTestRunner.class)
public class DeveloperModelActivityTest {

    @Test
    public void switchRowsAreListedAndKeptInPreferences() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app went through its splash in this process (as SplashActivity marks it).
        ((SmartHomeBaseApplication) app).appStatus = 0;
        DeveloperModelActivity activity = Robolectric.buildActivity(DeveloperModelActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_developer_setting);
        // Polls at most 500 times, idling the main looper and sleeping 20 ms each time, so it
        // waits about 10 seconds at most. It stops as soon as the adapter has data, because rows
        // that are filled later are posted back to the main thread.
        for (int i = 0; i < 500 && activity.mAdapter.getData().isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // The RecyclerView creates child views only after a measure and layout. The exact 1080 by
        // 1920 size is large enough for all five rows, so getChildAt(1) is not null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        assertEquals(5, activity.mAdapter.getData().size());
        // Child index 1 matches adapter position 1 only because the list is still scrolled to the
        // top.
        View h5Row = list.getChildAt(1);
        assertEquals("H5弹窗开关", ((TextView) h5Row.findViewById(R.id.name)).getText().toString());
        Switch h5Switch = h5Row.findViewById(R.id.switch_view);
        h5Switch.performClick();

        // The default false makes the assertion fail if the click never wrote the key.
        assertTrue((Boolean) SharedPrefs.get(activity, "popup_h5_enable", false));
    }
}
