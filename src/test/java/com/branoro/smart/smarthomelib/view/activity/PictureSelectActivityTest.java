/*
 * Tests picking photos for a plug-in page from start to finish. WeexPageTest opens a page and asks
 * it to get photos with a limit of two, and the activity the page starts for a result is built
 * from that intent. Three fake pictures are fed in and tapped in a set order, and the returned
 * result is handed back to the page, whose answer is checked. rows lays out the grid again on
 * every call, so each check reads views bound after the last tap.
 */
package com.branoro.smart.smarthomelib.view.activity;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.branoro.smart.home.application.SmartHomeBaseApplication;
import com.branoro.smart.smarthomelib.model.bean.LocalMedia;
import com.branoro.smart.smarthomelib.weex.SHWXPagerActivity;
import com.branoro.smart.smarthomelib.weex.WeexPageTest;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.smart.lib.home.R;

/**
 * Picture select: pictures are picked in order up to the limit (the badge shows the pick order, a
 * second tap unpicks), and "Done" returns the picked paths to the plug-in page that asked for them.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureSelectActivityTest {

    @Test
    public void picksInOrderUpToTheLimitAndReturnsThePaths() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app went through its splash in this process (as SplashActivity marks it).
        ((SmartHomeBaseApplication) app).appStatus = 0;
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        SHWXPagerActivity page = WeexPageTest.openPage();
        List<Object> answers = new ArrayList<>();
        // The command asks for up to two pictures from the library; command returns the activity
        // started for a result and collects the page's answers in the list.
        ShadowActivity.IntentForResult started = WeexPageTest.command(page,
                "{\"operation\":\"getPhotos\",\"type\":\"library\",\"maxSelectedCount\":2}", answers);
        // The request code the page used; the same intent is passed back in receiveResult below.
        assertEquals(1002, started.requestCode);
        PictureSelectActivity activity = Robolectric.buildActivity(PictureSelectActivity.class, started.intent).setup().get();
        List<LocalMedia> pictures = new ArrayList<>();
        for (String name : Arrays.asList("a", "b", "c")) {
            // Three pictures, a, b and c, at grid positions 0, 1 and 2.
            pictures.add(new LocalMedia("/sdcard/DCIM/" + name + ".jpg", 0, 1, "image/jpeg", 10, 10));
        }
        // What the media store loader hands over.
        activity.showPictures(pictures);
        RecyclerView grid = activity.findViewById(R.id.rv_picture);

        // Picks c first (badge 1), then a (badge 2); b would be a third pick, over the limit.
        rows(grid).get(2).performClick();
        rows(grid).get(0).performClick();
        rows(grid).get(1).performClick();  // over the limit of 2: not picked
        assertEquals("1", ((TextView) rows(grid).get(2).findViewById(R.id.select_count)).getText().toString());
        assertEquals("2", ((TextView) rows(grid).get(0).findViewById(R.id.select_count)).getText().toString());
        assertEquals("", ((TextView) rows(grid).get(1).findViewById(R.id.select_count)).getText().toString());
        rows(grid).get(2).performClick();  // unpick the first: the other one becomes 1
        // Badges are renumbered in pick order after an unpick, so a goes from 2 to 1.
        assertEquals("1", ((TextView) rows(grid).get(0).findViewById(R.id.select_count)).getText().toString());

        // The right title acts as Done and finishes with the current picks.
        activity.rightTitleView.performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Only a is still picked.
        assertEquals(Arrays.asList("/sdcard/DCIM/a.jpg"), shadow.getResultIntent().getStringArrayListExtra("picPathList"));
        // The page that asked for the pictures gets them.
        Shadows.shadowOf(page).receiveResult(started.intent, shadow.getResultCode(), shadow.getResultIntent());
        // One answer for the one command.
        assertEquals(1, answers.size());
        assertEquals("file:///sdcard/DCIM/a.jpg", new JSONObject(answers.get(0).toString()).getJSONObject("data")
                .getJSONArray("filePaths").getString(0));
    }

    private static List<View> rows(RecyclerView grid) {
        // Idling first lets the adapter's update from the last tap run.
        ShadowLooper.idleMainLooper();
        // A fixed 1080 x 1920 layout makes the RecyclerView create and bind its child views with
        // no window; the test treats child i as picture i.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            rows.add(grid.getChildAt(i));
        }
        return rows;
    }
}
