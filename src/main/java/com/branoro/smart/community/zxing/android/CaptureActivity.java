/*
 * Opening the camera needs both onResume and a ready surface, and happens on whichever comes last.
 * onResume builds a fresh CameraManager and either opens the camera at once, when hasSurface is
 * already true, or registers this activity as the surface callback so that surfaceCreated opens
 * it. initCamera opens the driver and creates the CaptureActivityHandler. onPause undoes this in
 * reverse: it shuts down the handler, closes the camera and drops the callback. Album pictures
 * take a separate path through decodeImage on their own thread and end in the same handleDecode.
 */
package com.branoro.smart.community.zxing.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.branoro.smart.base.view.activity.BaseActivity;
import com.branoro.smart.community.zxing.bean.ZxingConfig;
import com.branoro.smart.community.zxing.decode.DecodeImgCallback;
import com.branoro.smart.community.zxing.view.ViewfinderView;
import com.branoro.smart.smarthomelib.view.widget.SHLoadingDialog;
import com.google.zxing.Result;

import core.mobile.smart.home.R;
import app.base.core.common.utils.ToastUtils;
import app.scan.camera.CameraManager;
import app.scan.decode.DecodeImageThread;

import java.io.IOException;

/**
 * The QR / bar code scanner: the camera preview with the viewfinder; frames go to the decode
 * thread through {@link CaptureActivityHandler} until a code is read. A read code goes back to the
 * caller as the "scanResult" extra.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {

    public ZxingConfig config;
    public SurfaceView previewView;
    public ViewfinderView viewfinderView;
    public TextView flashLightView;
    public CameraManager cameraManager;
    public CaptureActivityHandler handler;
    /**
     * True between surfaceCreated and surfaceDestroyed; it decides whether onResume can open the
     * camera directly.
     */
    public boolean hasSurface;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The config is read before super.onCreate, so it is set before any base-class setup runs.
        // A missing extra falls back to the defaults.
        config = (ZxingConfig) getIntent().getSerializableExtra("zxingConfig");
        if (config == null) {
            config = new ZxingConfig();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
    }

    @Override
    public void initView() {
        super.initView();
        previewView = findViewById(R.id.preview_view);
        viewfinderView = findViewById(R.id.viewfinder_view);
        flashLightView = findViewById(R.id.tv_flash_light);
        // The flash button works only while a handler exists, that is, between a successful
        // initCamera and onPause.
        flashLightView.setOnClickListener(v -> {
            if (handler != null) {
                cameraManager.switchFlashLight(handler);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new manager is made on every resume because onPause closed the previous driver. The
        // viewfinder is handed the same instance because it reads the framing rectangle from it.
        cameraManager = new CameraManager(getApplication());
        viewfinderView.setCameraManager(cameraManager);
        // Cleared so that initCamera builds a new handler for the new camera.
        handler = null;
        SurfaceHolder surfaceHolder = previewView.getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            // Without a surface the camera cannot open yet; surfaceCreated will call initCamera
            // later.
            surfaceHolder.addCallback(this);
        }
    }

    public void initCamera(SurfaceHolder surfaceHolder) {
        // Guards against opening twice when both onResume and surfaceCreated reach this method.
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            if (handler == null) {
                handler = new CaptureActivityHandler(this, cameraManager);
            }
        } catch (IOException | RuntimeException e) {
            // Any open failure ends the screen with a toast. No result is set, so the caller sees
            // RESULT_CANCELED.
            ToastUtils.show("无法打开相机，请检查相机权限");
            finish();
        }
    }

    @Override
    public void onPause() {
        // The handler is shut down before the driver closes, then cleared so the flash button does
        // nothing while paused.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        cameraManager.closeDriver();
        // If no surface arrived, the callback registered in onResume is removed so a later
        // surfaceCreated cannot open the camera while paused.
        if (!hasSurface) {
            previewView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag keeps a repeated callback from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag changes here; the camera itself is closed in onPause.
        hasSurface = false;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return handler;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * 8: the torch is on, 9: off.
     */
    public void switchFlashImg(int flashState) {
        flashLightView.setText(flashState == 8 ? "关闭手电筒" : "打开手电筒");
    }

    /**
     * A code was read.
     */
    public void handleDecode(Result rawResult) {
        Intent data = new Intent();
        // Only the decoded text goes back; the format and result points are dropped.
        data.putExtra("scanResult", rawResult.getText());
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Reads a code from a picture on the phone (the album), as if the camera had read it.
     */
    public void decodeImage(String imagePath) {
        new DecodeImageThread(imagePath, new DecodeImgCallback() {
            @Override
            public void onImageDecodeSuccess(Result result) {
                // The callback may run on the decoding thread, so the result and the toast are
                // posted to the UI thread before views are touched or the activity finishes.
                runOnUiThread(() -> handleDecode(result));
            }

            @Override
            public void onImageDecodeFailed() {
                runOnUiThread(() -> ToastUtils.show("未识别到二维码"));
            }
        }).start();
    }

    @Override
    public AlertDialog getCustomLoadingDialog() {
        return new SHLoadingDialog(this);
    }
}
