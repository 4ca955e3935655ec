/*
 * Opens the two picture preview activities with a list of paths in the "picPathList" extra and
 * drives them through their views: the selection badge (right_title), the Done button
 * (confirm_button) and the pager. The badge must show a picture's rank among the selected
 * pictures, or nothing when that picture is deselected. Done's label must count the selection, and
 * its result must list the still-selected paths in their original order. An edited picture must
 * come back selected, and the zoom preview must title its page as position/total.
 */
package me.alnerix.imaging;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.TextView;

import com.branoro.smart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Picture preview: each picture starts selected, the badge shows the picture's rank among the
 * selected ones, and Done hands back the pictures still selected.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewTest {

    /**
     * Builds the activity by class name with the paths in the "picPathList" extra; Robolectric's
     * setup() takes it to the resumed, visible state before the views are read.
     */
    private static Activity open(String className, ArrayList<String> pics) throws Exception {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), className);
        intent.putStringArrayListExtra("picPathList", pics);
        return Robolectric.buildActivity(Class.forName(className).asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void deselectingRenumbersAndDoneReturnsTheSelectedPictures() throws Exception {
        ArrayList<String> pics = new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg"));
        Activity activity = open("me.alnerix.imaging.IMGPreviewActivity", pics);
        TextView badge = activity.findViewById(R.id.right_title);
        Button done = activity.findViewById(R.id.confirm_button);
        // The first page is shown at start and every picture begins selected, so the badge reads 1
        // and Done counts 3.
        assertEquals("1", badge.getText().toString());
        assertEquals(String.format(activity.getString(R.string.image_complete_with), 3), done.getText().toString());

        // With a, b and c shown and a deselected, the badge empties and Done counts 2.
        badge.performClick(); // first picture off
        assertEquals("", badge.getText().toString());
        assertEquals(String.format(activity.getString(R.string.image_complete_with), 2), done.getText().toString());

        ((ViewPager) activity.findViewById(R.id.pic_view_pager)).setCurrentItem(2);
        // Page 2 is c; with only b and c selected, c ranks second, so the badge reads 2 and not 3.
        assertEquals("2", badge.getText().toString());

        done.performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result keeps the original order and leaves out the deselected a.
        assertEquals(Arrays.asList("/sdcard/b.jpg", "/sdcard/c.jpg"),
                shadow.getResultIntent().getStringArrayListExtra("picPathList"));
    }

    @Test
    public void anEditedPictureComesBackSelectedAndCounted() throws Exception {
        ArrayList<String> pics = new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"));
        IMGPreviewActivity activity = (IMGPreviewActivity) open("me.alnerix.imaging.IMGPreviewActivity", pics);
        TextView badge = activity.findViewById(R.id.right_title);
        badge.performClick(); // first picture off, then edited and saved
        // Called directly with REQUEST_EDIT_PICTURE and a saved path, as the editor's result would
        // arrive. The edited first picture becomes selected again, so its badge reads 1 and Done
        // counts 2.
        activity.onActivityResult(IMGPreviewActivity.REQUEST_EDIT_PICTURE, Activity.RESULT_OK,
                new Intent().putExtra("IMAGE_SAVE_PATH", "/sdcard/a_edit.jpg"));
        assertEquals("1", badge.getText().toString());
        assertEquals(String.format(activity.getString(R.string.image_complete_with), 2),
                ((Button) activity.findViewById(R.id.confirm_button)).getText().toString());
    }

    @Test
    public void zoomPreviewNumbersThePageOnScreen() throws Exception {
        ArrayList<String> pics = new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg"));
        Activity activity = open("me.alnerix.imaging.IMGPreviewZoomActivity", pics);
        // The pager sits somewhere inside gallery_view, so findPager searches the view tree for
        // it.
        ViewPager pager = findPager(activity.findViewById(R.id.gallery_view));
        pager.setCurrentItem(1);
        // Item 1 is the second page, and the title numbers pages from one: 2 of 3.
        assertEquals("2/3", ((TextView) activity.findViewById(R.id.center_title)).getText().toString());
    }

    /**
     * Depth-first search that returns the view itself if it is a ViewPager, otherwise the first
     * ViewPager among its descendants in child order, or null if there is none.
     */
    private static ViewPager findPager(android.view.View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewPager pager = findPager(group.getChildAt(i));
                if (pager != null) {
                    return pager;
                }
            }
        }
        return null;
    }
}
