/*
 * Glide bitmap transformation that returns BlurUtils' blurred copy of each loaded bitmap, produced
 * with 20.0F and the requested output width and height.
 */
package com.branoro.smart.smarthomelib.utils;

import android.support.annotation.NonNull;

import android.content.Context;
import android.graphics.Bitmap;

import app.smart.core.home.util.BlurUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GlideBlurTransformation extends BitmapTransformation {
    /**
     * Held for the BlurUtils call, so the transformation keeps this context alive for as long as
     * it is retained.
     */
    public Context context;

    public GlideBlurTransformation(Context context) {
        this.context = context;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The pool argument is not used; whatever BlurUtils returns is handed back to Glide
        // directly.
        return BlurUtils.getInstance().blur(context, toTransform, 20.0F, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
