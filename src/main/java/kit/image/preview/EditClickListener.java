/*
 * Sends the picture currently shown, picked by mSelectPosition, to an external editor, with the
 * result expected under REQUEST_EDIT_PICTURE.
 */
package kit.image.preview;

import android.content.Intent;
import android.view.View;

import me.alnerix.imaging.IMGPreviewActivity;

/**
 * Opens the picture on screen in the phone's picture editor; the edited copy comes back as
 * "IMAGE_SAVE_PATH" (see IMGPreviewActivity#onActivityResult).
 */
public class EditClickListener implements View.OnClickListener {
    public final IMGPreviewActivity activity;

    public EditClickListener(IMGPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String path = activity.mPicPathList.get(activity.mSelectPosition).getPath();
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setDataAndType(android.net.Uri.fromFile(new java.io.File(path)), "image/*");
        intent.putExtra("IMAGE_PATH", path);
        // Without this check startActivityForResult would throw when no app handles ACTION_EDIT
        // for images; here the tap just does nothing.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, IMGPreviewActivity.REQUEST_EDIT_PICTURE);
        }
    }
}
