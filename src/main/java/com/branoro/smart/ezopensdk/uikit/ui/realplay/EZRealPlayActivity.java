/*
 * start copies each map value into the intent as a Parcelable or Serializable, skipping other
 * types, and adds FLAG_ACTIVITY_NEW_TASK when the caller is not an activity. onCreate builds one
 * EZPlayer for the camera's serial and channel number, routes its messages to handleMessage and
 * binds it to the surface. Playback then follows the visible lifecycle: it starts in onStart,
 * stops in onStop, and the player is released in onDestroy.
 */
package com.branoro.smart.ezopensdk.uikit.ui.realplay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.view.SurfaceView;
import android.widget.TextView;

import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;

import app.config.ResourceIds;

import java.io.Serializable;
import java.util.Map;

/**
 * 摄像头实时预览: plays the live view of the camera handed in as "com.videogo.EXTRA_CAMERA_INFO"
 * (with the device, house and shield extras the callers pass along).
 */
public class EZRealPlayActivity extends Activity implements Handler.Callback {

    public EZCameraInfo mCameraInfo;
    public EZPlayer mEZPlayer;
    public TextView mStatusText;
    /**
     * Bound to the main looper with this activity as callback, so player messages reach
     * handleMessage on the UI thread and can update views directly.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper(), this);

    public static void start(Context context, Map<String, Object> params) {
        Intent intent = new Intent(context, EZRealPlayActivity.class);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            // Parcelable is checked first, so a value that is both goes in as a Parcelable. Null
            // values and other types are dropped without notice.
            if (value instanceof Parcelable) {
                intent.putExtra(entry.getKey(), (Parcelable) value);
            } else if (value instanceof Serializable) {
                intent.putExtra(entry.getKey(), (Serializable) value);
            }
        }
        // Starting an activity from an application or service context needs the new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.layout.activity_ez_realplay);
        mStatusText = findViewById(ResourceIds.id.realplay_status_tv);
        mCameraInfo = (EZCameraInfo) getIntent().getSerializableExtra("com.videogo.EXTRA_CAMERA_INFO");
        // Without camera info no player is made; mEZPlayer stays null and the lifecycle methods
        // skip it.
        if (mCameraInfo == null) {
            finish();
            return;
        }
        setTitle(getIntent().getStringExtra("devName"));
        SurfaceView surfaceView = findViewById(ResourceIds.id.realplay_sv);
        // The device serial and camera number select the channel; one player is created per
        // activity instance.
        mEZPlayer = EZOpenSDK.getInstance().createPlayer(mCameraInfo.getDeviceSerial(), mCameraInfo.getCameraNo());
        mEZPlayer.setHandler(mHandler);
        mEZPlayer.setSurfaceHold(surfaceView.getHolder());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mEZPlayer != null) {
            mStatusText.setText("正在加载");
            // This runs on every onStart, so coming back to the foreground restarts the stream
            // that onStop stopped.
            mEZPlayer.startRealPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mEZPlayer != null) {
            mEZPlayer.stopRealPlay();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mEZPlayer != null) {
            mEZPlayer.release();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == EZConstants.EZRealPlayConstants.MSG_REALPLAY_PLAY_SUCCESS) {
            mStatusText.setText("播放中");
        } else if (msg.what == EZConstants.EZRealPlayConstants.MSG_REALPLAY_PLAY_FAIL) {
            // The failure message carries the error as msg.obj, and its message text follows the
            // status.
            mStatusText.setText("播放失败：" + ((Throwable) msg.obj).getMessage());
        }
        // Every message returns true, so the Handler's own handleMessage never runs, even for
        // other codes.
        return true;
    }
}
