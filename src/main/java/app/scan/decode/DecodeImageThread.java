/*
 * Decodes a barcode from an image file on its own thread and reports the outcome through a
 * DecodeImgCallback. run loads the file downsampled by a power of two toward 400x400 and wraps it
 * in a BitmapLuminanceSource. It allows bar code, Data Matrix and QR formats, then calls
 * onImageDecodeSuccess or onImageDecodeFailed on this worker thread, not the UI thread.
 */
package app.scan.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.branoro.smart.community.zxing.decode.DecodeImgCallback;

import com.google.zxing.Result;

import java.util.Hashtable;
import java.util.Vector;

/**
 *  图片识别
 */
public class DecodeImageThread extends Thread{
    public String imgPath;
    public Bitmap bitmap;
    public DecodeImgCallback callback;

    public DecodeImageThread(String imgPath, DecodeImgCallback callback){
        this.imgPath = imgPath;
        this.callback = callback;
    }

    @Override
    public void run() {
        super.run();
        // An empty or null path, or a missing callback, ends the thread without calling back at
        // all.
        if(TextUtils.isEmpty(imgPath) || callback == null){
            return;
        }
        Bitmap scanBitmap=decodeSampledBitmap(imgPath,400,400);
        com.google.zxing.MultiFormatReader multiFormatReader = new com.google.zxing.MultiFormatReader();

        Hashtable<DecodeHintType, Object> hints = new Hashtable(2);
        // 设定解析的条码格式
        Vector<BarcodeFormat> decodeFormats = new Vector<BarcodeFormat>();
        decodeFormats.addAll(DecodeFormatManager.BAR_CODE_FORMATS);
        decodeFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
        decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        multiFormatReader.setHints(hints);

        Result resoutRes = null;
        try{
            // decodeWithState throws when no code is found. An unreadable file gives a null bitmap
            // from BitmapFactory, which makes the source constructor throw. Both cases land in the
            // catch and lead to onImageDecodeFailed.
            resoutRes = multiFormatReader
                    .decodeWithState(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(new BitmapLuminanceSource(
                            scanBitmap))));
            Log.i("解析结果", resoutRes.getText());
        }catch (Exception e){
            e.printStackTrace();
        }

        if(resoutRes!= null){
            callback.onImageDecodeSuccess(resoutRes);
        }
        else {
            callback.onImageDecodeFailed();
        }
    }

    /**
     * 按指定的大小解码图片
     * @param pathName 地址
     *
     * @param reqWidth 要求的宽
     * @param reqHeight 要求的高
     */
    public static Bitmap decodeSampledBitmap(String pathName,
                                             int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass fills only outWidth and outHeight, without allocating pixels, so the
        // sample size can be chosen before the real decode.
        BitmapFactory.decodeFile(pathName, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);
        return bitmap;
    }

    /**
     * Halves both sides together and doubles the factor while both halves still reach the request.
     * For 1600x1200 with 400x400, 800x600 passes and gives 2, then 400x300 fails on height, so the
     * result is 2. Images already below the request get 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        // 宽高每次减半，直到小于要求的宽高
        while (((width >>= 1) >= reqWidth) && ((height >>= 1) >= reqHeight))
        {
            inSampleSize <<= 1;
        }
        return inSampleSize;
    }
}
