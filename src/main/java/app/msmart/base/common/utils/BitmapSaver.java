/*
 * Static helper. A null bitmap, a folder that cannot be made, or an I/O error all give null. An
 * existing file of the same name is overwritten, because FileOutputStream truncates it.
 */
package app.msmart.base.common.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a bitmap to a file in a folder (made if missing); the file name gets the extension of
 * the format. Returns the saved file's path, or null when nothing could be written.
 */
public class BitmapSaver {

    public static String saveBitmap(Context context, String dirPath, Bitmap bitmap, int quality,
                                    Bitmap.CompressFormat format, String fileName) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // PNG gives .png and JPEG gives .jpg; every other format falls through to .webp. For
        // example, fileName "shot" with JPEG becomes shot.jpg.
        String ext = format == Bitmap.CompressFormat.PNG ? ".png" : format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp";
        File file = new File(dir, fileName + ext);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(format, quality, fos);
            fos.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            // The stream is closed in finally, so the descriptor is released on both the success
            // and the error path. A close failure is ignored because the return value is already
            // decided.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
