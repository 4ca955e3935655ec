/*
 * Updates the zoom preview's title each time the pager selects a new page.
 */
package kit.image.preview;

import android.support.v4.view.ViewPager;

import me.alnerix.imaging.IMGPreviewZoomActivity;

/**
 * Shows which picture of how many is on screen ("2/5") in the zoom preview's title.
 */
public class ZoomPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final IMGPreviewZoomActivity activity;

    public ZoomPageChangeListener(IMGPreviewZoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        if (activity.centerTitleView != null && activity.mPicPathList != null) {
            // Position is zero-based, hence +1: the third of five pages gives 2 + 1, shown as
            // "3/5"; the null check skips the update before the view or list exists.
            activity.centerTitleView.setText((position + 1) + "/" + activity.mPicPathList.size());
        }
    }
}
