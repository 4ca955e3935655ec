/*
 * Back-arrow handler for the zoom preview; it only finishes the activity, with no file cleanup
 * before it.
 */
package kit.image.preview;

import android.view.View;

import me.alnerix.imaging.IMGPreviewZoomActivity;

/**
 * The zoom preview's back arrow: closes the preview.
 */
public class ZoomNavigationListener implements View.OnClickListener {
    public final IMGPreviewZoomActivity activity;

    public ZoomNavigationListener(IMGPreviewZoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
