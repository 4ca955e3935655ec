package com.branoro.smart.smarthomelib.utils;

import a.b.a.F;

import android.content.Context;
import android.graphics.Bitmap;

import app.smart.core.home.util.BlurUtils;
import f.e.a.d.b.a.e_2;
import f.e.a.d.d.a.g_2;

import java.security.MessageDigest;

/**
 * Glide transformation that blurs with a fixed radius of 20.
 */
public class GlideBlurTransformation extends g_2 {
    public Context context;

    public GlideBlurTransformation(Context context) {
        this.context = context;
    }

    @Override
    public Bitmap a(@F e_2 pool, @F Bitmap toTransform, int outWidth, int outHeight) {
        return BlurUtils.getInstance().blur(context, toTransform, 20.0F, outWidth, outHeight);
    }

    @Override
    public void a(MessageDigest messageDigest) {

    }
}
