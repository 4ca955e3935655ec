/*
 * Dialog showing a name, verification code and serial number that can be saved as a picture. The
 * fluent setters must be called before the dialog is shown, because onCreate copies the fields
 * into the text views once. Pressing save captures the dialog window as a bitmap and writes it as
 * a JPEG into a "B2BHome" folder on external storage. It then adds the file to the system gallery
 * and passes the file path or the error to SaveObserver.
 */
package com.branoro.smart.ezopensdk.uikit.widget;

import android.support.annotation.NonNull;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branoro.smart.rxretrofit.model.exception.APPInternalException;

import app.config.uikit.widget.SaveObserver;
import app.config.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveVerifyCodeDialog extends Dialog {
    /**
     * Fields are read only in onCreate; changing them after the dialog is created does not update
     * the screen.
     */
    public String name;
    public String verifyCode;
    public String serialNumber;
    public Context context;

    public SaveVerifyCodeDialog(@NonNull Context context) {
        super(context, R.style.CaptureDialogTheme);
        this.context = context;
    }

    /**
     * Each setter returns this, so the calls can be chained before show.
     */
    public SaveVerifyCodeDialog setName(String name) {
        this.name = name;
        return this;
    }

    public SaveVerifyCodeDialog setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
        return this;
    }

    public SaveVerifyCodeDialog setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = LayoutInflater.from(context).inflate(R.layout.save_verify_code_dialog, null);
        setContentView(inflate);
        // On a 1080-pixel-wide screen the content is at least 864 pixels wide.
        inflate.setMinimumWidth((int) (getScreenWidth(context) * 0.8));
        TextView tvName = inflate.findViewById(R.id.tv_name);
        TextView tvVerifyCode = inflate.findViewById(R.id.tv_verify_code);
        TextView tvSerialNumber = inflate.findViewById(R.id.tv_serial_number);
        tvName.setText(name);
        tvVerifyCode.setText(verifyCode);
        tvSerialNumber.setText(serialNumber);
        ImageView imageClose = inflate.findViewById(R.id.iv_close);
        imageClose.setOnClickListener(v -> dismiss());
        Button saveBtn = inflate.findViewById(R.id.btn_save);
        saveBtn.setOnClickListener(v -> {
            // The capture is taken on the main thread, the file writes run on the IO scheduler,
            // and the result reaches SaveObserver on the main thread.
            saveImageToGallery().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new SaveObserver(this));
        });
    }

    /**
     * 获取被截取DialogBitmap
     */
    private Bitmap snapShotDialog(Dialog dialog) {
        // Returns the decor view's drawing cache, so the bitmap includes the whole dialog window;
        // caching is left enabled afterwards.
        View dialogView = dialog.getWindow().getDecorView();
        dialogView.setDrawingCacheEnabled(true);
        dialogView.buildDrawingCache();
        Bitmap dialogBitmap = dialogView.getDrawingCache();
        return dialogBitmap;
    }

    /**
     * 获取屏幕宽
     */
    public int getScreenWidth(Context mContext) {
        WindowManager scrren = (WindowManager) mContext.getSystemService(mContext.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        scrren.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * 保存图片到系统相簿
     */
    private Observable<String> saveImageToGallery() {
        // The snapshot is taken when this method is called, outside the Observable, so only
        // saveBitmap is deferred to the subscriber's thread.
        Bitmap mbitmap = snapShotDialog(this);
        return Observable.create(emitter -> {
            try {
                String path = saveBitmap(mbitmap);
                emitter.onNext(path);
                emitter.onComplete();
            } catch (Exception e) {
                // Every failure, including the IllegalStateExceptions from saveBitmap, reaches the
                // observer as APPInternalException carrying only the message.
                emitter.onError(new APPInternalException(e.getMessage()));
            }
        });
    }

    /**
     * 保存图片
     */
    private String saveBitmap(Bitmap mBitmap) {
        // mkdir creates only the last folder level and its result is ignored; if the folder is
        // missing, opening the file below fails instead.
        File savedir = new File(Environment.getExternalStorageDirectory(), "B2BHome");
        if (!savedir.exists()) {
            savedir.mkdir();
        }
        // File name is the current time in milliseconds plus ".jpg".
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(savedir, fileName);
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Checked exceptions are rethrown unchecked so the emitter's catch in
            // saveImageToGallery reports them.
            throw new IllegalStateException(e.getMessage(), e);
        } catch (IOException e) {
            e.printStackTrace();
            throw new IllegalStateException(e.getMessage(), e);
        }
        // 其次把文件插入到系统图库
        try {
            // Adds the written file to the system gallery under fileName as its title; the file in
            // B2BHome stays in place.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new IllegalStateException(e.getMessage(), e);
        }
        // The path returned is the file in B2BHome, not the gallery entry.
        String path = file.getPath();
        return path;
    }
}
