/*
 * Keeps the preview activity in step with the pager whenever a page is selected.
 */
package kit.image.preview;

import android.support.v4.view.ViewPager;

import me.alnerix.imaging.IMGPreviewActivity;

/**
 * Follows the page on screen: the selection badge and the thumbnail row move with it.
 */
public class PreviewPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final IMGPreviewActivity activity;

    public PreviewPageChangeListener(IMGPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Stored first because EditClickListener reads mSelectPosition to pick the picture; the
        // thumbnail list is then scrolled so the matching thumbnail is visible.
        activity.mSelectPosition = position;
        activity.upDateIndexBtn(activity.rightTitleView);
        activity.mThumPicRecyclerview.scrollToPosition(position);
    }
}
