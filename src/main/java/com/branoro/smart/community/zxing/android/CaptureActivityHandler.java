/*
 * Runs the barcode capture loop on the thread that owns this handler. The constructor starts the
 * decode worker thread, starts the camera preview, then asks for the first frame. After that,
 * integer message codes drive `state`: 6 restarts decoding, 3 passes a decoded Result to the
 * activity, 2 asks for another frame after a failed decode, 7 returns an Intent result and
 * finishes the activity, and 8 and 9 switch the flash image. `quitSynchronously` must be called
 * before teardown so the worker thread stops and no queued result arrives late.
 */
package com.branoro.smart.community.zxing.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.scan.camera.CameraManager;
import app.scan.decode.DecodeThread;
import app.scan.view.ViewfinderResultPointCallback;
import com.google.zxing.Result;

/**
 * This class handles all the messaging which comprises the state machine for capture.
 */
public final class CaptureActivityHandler extends Handler {

    public static final String TAG = CaptureActivityHandler.class.getSimpleName();

    public final CaptureActivity activity;
    public final DecodeThread decodeThread;
    public State state;
    public final CameraManager cameraManager;

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    public CaptureActivityHandler(CaptureActivity activity, CameraManager cameraManager) {
        this.activity = activity;
        decodeThread = new DecodeThread(activity,
                new ViewfinderResultPointCallback(activity.getViewfinderView()));
        decodeThread.start();
        // Starting in SUCCESS lets the guard in `restartPreviewAndDecode` pass on this first call.
        state = State.SUCCESS;

        // Start ourselves capturing previews and decoding.
        this.cameraManager = cameraManager;
        cameraManager.startPreview();

        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        // Code 3 casts `obj` to Result and code 7 casts it to Intent, so senders must attach those
        // types.
        switch (message.what) {
            case 6:
                // restart preview
                restartPreviewAndDecode();
                break;
            case 3:
                // decode succeeded
                state = State.SUCCESS;
                activity.handleDecode((Result) message.obj);
                break;
            case 2:
                // We're decoding as fast as possible, so when one decode fails, start another.
                state = State.PREVIEW;
                // The next frame goes to the decode thread's handler with code 1, which keeps the
                // loop of fail, request and decode going without waiting.
                cameraManager.requestPreviewFrame(decodeThread.getHandler(), 1);
                break;
            case 7:
                activity.setResult(Activity.RESULT_OK, (Intent)message.obj);
                activity.finish();
                break;
            case 8:
                // flashlight state
                activity.switchFlashImg(8);
                break;
            case 9:
                // flashlight state
                activity.switchFlashImg(9);
                break;
            default:
                break;
        }
    }

    public void quitSynchronously() {
        state = State.DONE;
        cameraManager.stopPreview();
        // Code 5 goes to the decode thread's handler, then the join waits at most 500 ms; on
        // timeout or interrupt, shutdown carries on anyway.
        Message quit = Message.obtain(decodeThread.getHandler(), 5);
        quit.sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }

        // Dropping queued success and failure messages stops a late result from calling
        // `handleDecode` or asking for a frame after the preview has stopped.
        removeMessages(3);
        removeMessages(2);
    }

    public void restartPreviewAndDecode() {
        // Only SUCCESS may restart. A second restart while a frame is pending does nothing, and
        // nothing restarts after DONE.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), 1);
            activity.drawViewfinder();
        }
    }

}
