package app.smart.core.home.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs bitmaps for image backgrounds: the source is scaled to the target size and run through a
 * two-pass box blur (horizontal, then vertical) of the given radius.
 */
public class BlurUtils {

    private static final BlurUtils INSTANCE = new BlurUtils();

    public static BlurUtils getInstance() {
        return INSTANCE;
    }

    public Bitmap blur(Context context, Bitmap source, float radius, int outWidth, int outHeight) {
        int width = outWidth > 0 ? outWidth : source.getWidth();
        int height = outHeight > 0 ? outHeight : source.getHeight();
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        int r = Math.max(1, Math.round(radius));
        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] tmp = new int[pixels.length];
        boxBlur(pixels, tmp, width, height, r, true);
        boxBlur(tmp, pixels, width, height, r, false);
        Bitmap out = scaled.isMutable() && scaled != source ? scaled : scaled.copy(Bitmap.Config.ARGB_8888, true);
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    /** Averages each pixel with its neighbours within r along one axis. */
    private static void boxBlur(int[] in, int[] out, int width, int height, int r, boolean horizontal) {
        int lines = horizontal ? height : width;
        int len = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, green = 0, blue = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = horizontal ? in[line * width + k] : in[k * width + line];
                    a += p >>> 24;
                    red += (p >> 16) & 0xFF;
                    green += (p >> 8) & 0xFF;
                    blue += p & 0xFF;
                    n++;
                }
                int idx = horizontal ? line * width + i : i * width + line;
                out[idx] = ((a / n) << 24) | ((red / n) << 16) | ((green / n) << 8) | (blue / n);
            }
        }
    }
}
