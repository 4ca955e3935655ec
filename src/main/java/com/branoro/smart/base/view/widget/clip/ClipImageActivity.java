/*
 * The whole job runs in onCreate with no layout: the Builder packs the ratio and input path into
 * the intent, and onCreate decodes, crops, writes and finishes at once. Every exit path calls
 * setResult before finish, so the caller gets either RESULT_OK with the output path or
 * RESULT_CANCELED.
 */
package com.branoro.smart.base.view.widget.clip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片裁剪: crops the picture at inputPath to the asked aspect ratio (aspectX:aspectY, the largest
 * centred area), saves it as a JPEG next to the app's cache and returns its path as the result
 * extra "outputPath". Start it with {@code prepare().aspectX(..).aspectY(..).inputPath(..)
 * .startForResult(activity, requestCode)}.
 */
public class ClipImageActivity extends Activity {

    public static final String EXTRA_ASPECT_X = "aspectX";
    public static final String EXTRA_ASPECT_Y = "aspectY";
    public static final String EXTRA_INPUT_PATH = "inputPath";
    public static final String EXTRA_OUTPUT_PATH = "outputPath";

    public static Builder prepare() {
        return new Builder();
    }

    public static class Builder {
        /**
         * With no ratio set, the crop is square.
         */
        private int aspectX = 1;
        private int aspectY = 1;
        private String inputPath;

        public Builder aspectX(int aspectX) {
            this.aspectX = aspectX;
            return this;
        }

        public Builder aspectY(int aspectY) {
            this.aspectY = aspectY;
            return this;
        }

        public Builder inputPath(String inputPath) {
            this.inputPath = inputPath;
            return this;
        }

        /**
         * inputPath may be left null; the activity then cancels at once.
         */
        public void startForResult(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, ClipImageActivity.class);
            intent.putExtra(EXTRA_ASPECT_X, aspectX);
            intent.putExtra(EXTRA_ASPECT_Y, aspectY);
            intent.putExtra(EXTRA_INPUT_PATH, inputPath);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Zero or negative ratios from the intent are raised to 1, which keeps the divisions below
        // from dividing by zero.
        int aspectX = Math.max(1, intent.getIntExtra(EXTRA_ASPECT_X, 1));
        int aspectY = Math.max(1, intent.getIntExtra(EXTRA_ASPECT_Y, 1));
        String inputPath = intent.getStringExtra(EXTRA_INPUT_PATH);
        Bitmap source = inputPath == null ? null : BitmapFactory.decodeFile(inputPath);
        if (source == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int clipWidth = width;
        // The full width is tried first and the height is derived from the ratio; the long cast
        // keeps width * aspectY from overflowing int. Example: a 1000x800 picture at 16:9 gives
        // 1000*9/16 = 562, which fits, so the crop is 1000x562.
        int clipHeight = (int) ((long) width * aspectY / aspectX);
        // If the derived height is taller than the picture, the height is fixed and the width
        // derived instead. Example: 1000x800 at 1:2 gives 2000 > 800, so the crop becomes 400x800.
        if (clipHeight > height) {
            clipHeight = height;
            clipWidth = (int) ((long) height * aspectX / aspectY);
        }
        // The offsets halve the leftover space to centre the crop; 1000x800 cut to 1000x562 starts
        // at y = 119. Math.max keeps each size at least 1 px, which createBitmap needs when
        // integer division rounds a tiny size to 0.
        Bitmap clipped = Bitmap.createBitmap(source, (width - clipWidth) / 2, (height - clipHeight) / 2,
                Math.max(1, clipWidth), Math.max(1, clipHeight));
        // The file sits directly in the cache directory and is named after the current millisecond
        // time.
        File output = new File(getCacheDir(), "clip_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(output)) {
            // JPEG at quality 90; try-with-resources closes the stream even when writing fails.
            clipped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // A write failure cancels the result, and no path is returned.
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_OUTPUT_PATH, output.getAbsolutePath());
        setResult(RESULT_OK, data);
        finish();
    }
}
