/*
 * Media-scanner completion listener tied to one preview activity; the scanned path and uri arrive
 * in onScanCompleted with that activity at hand.
 */
package kit.image.preview;

import android.media.MediaScannerConnection;
import android.net.Uri;

import me.alnerix.imaging.IMGPreviewActivity;

/**
 * The edited picture is in the media store once scanned.
 */
public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final IMGPreviewActivity activity;

    public MediaScanListener(IMGPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
