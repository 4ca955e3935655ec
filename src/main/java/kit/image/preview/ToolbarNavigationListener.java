/*
 * Back-arrow handler for the editing preview: deleteEditPicFile runs before finish, so leaving
 * this way drops edited copies instead of returning them.
 */
package kit.image.preview;

import android.view.View;

import me.alnerix.imaging.IMGPreviewActivity;

/**
 * The preview's back arrow: drops the edited copies and closes the preview.
 */
public class ToolbarNavigationListener implements View.OnClickListener {
    public final IMGPreviewActivity activity;

    public ToolbarNavigationListener(IMGPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deleteEditPicFile();
        activity.finish();
    }
}
