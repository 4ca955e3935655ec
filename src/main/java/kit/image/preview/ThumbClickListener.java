/*
 * Moves the preview pager to the tapped thumbnail's position; the pager's page-change handling
 * then updates the rest of the screen.
 */
package kit.image.preview;

import me.alnerix.imaging.IMGPreviewActivity;
import me.alnerix.imaging.view.adapter.PicThumAdapter;

/**
 * A tapped thumbnail shows its picture.
 */
public class ThumbClickListener implements PicThumAdapter.OnItemClickListener {
    public final IMGPreviewActivity activity;

    public ThumbClickListener(IMGPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        activity.mPreviewViewPager.setCurrentItem(position);
    }
}
