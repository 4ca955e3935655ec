package app.scan.decode;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * 以位图每个像素的低字节作为亮度数据
 */

public class BitmapLuminanceSource extends LuminanceSource{

    public byte bitmapPixels[];

    /**
     * Width and height go to the superclass first so getWidth() and getHeight() report the bitmap size when
     * getPixels is called below; the stride equals the width, so rows are packed with no padding.
     */
    public BitmapLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(),bitmap.getHeight());
        int[] data = new int[bitmap.getWidth() * bitmap.getHeight()];
        this.bitmapPixels = new byte[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(data, 0, getWidth(), 0, 0, getWidth(), getHeight());
        for (int i = 0; i < data.length; i++) {
            // The cast keeps only the low byte of each ARGB pixel, which is the blue channel; for
            // a gray image that equals the luminance.
            this.bitmapPixels[i] = (byte) data[i];
        }
    }

    @Override
    public byte[] getMatrix() {
        return bitmapPixels;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        // Copies one row starting at y * width; the caller's row array must hold at least getWidth()
        // bytes.
        System.arraycopy(bitmapPixels, y * getWidth(), row, 0, getWidth());
        return row;
    }
}
