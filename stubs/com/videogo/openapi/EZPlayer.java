// Stand-in for the EZVIZ Open SDK (com.videogo, not served): the live-view player of one camera. There is no
// video decoder here: startRealPlay asks the open platform (EZOpenSDK.apiUrl) for the camera's live address
// on a worker thread and reports the outcome to the handler with the SDK's real-play message codes.
package com.videogo.openapi;

import android.os.Handler;
import android.view.SurfaceHolder;

import com.videogo.exception.BaseException;

public class EZPlayer {

  private final EZOpenSDK sdk;
  private final String deviceSerial;
  private final int cameraNo;
  private volatile Handler handler;
  private SurfaceHolder surfaceHolder;
  private volatile boolean playing;
  private volatile String playUrl;

  EZPlayer(EZOpenSDK sdk, String deviceSerial, int cameraNo) {
    this.sdk = sdk;
    this.deviceSerial = deviceSerial;
    this.cameraNo = cameraNo;
  }

  public void setHandler(Handler handler) {
    this.handler = handler;
  }

  public boolean setSurfaceHold(SurfaceHolder holder) {
    // The holder is only stored and nothing is drawn on it, unlike the SDK's player, which renders
    // the stream there.
    this.surfaceHolder = holder;
    return true;
  }

  public boolean startRealPlay() {
    new Thread(() -> {
      try {
        playUrl = sdk.getLiveAddress(deviceSerial, cameraNo);
        playing = true;
        send(EZConstants.EZRealPlayConstants.MSG_REALPLAY_PLAY_SUCCESS, playUrl);
      } catch (BaseException e) {
        // The failure message carries the BaseException as obj, where the SDK's player sends an
        // ErrorInfo.
        send(EZConstants.EZRealPlayConstants.MSG_REALPLAY_PLAY_FAIL, e);
      }
    }, "EZPlayer-" + deviceSerial).start();
    return true;
  }

  public boolean stopRealPlay() {
    playing = false;
    return true;
  }

  public boolean isPlaying() {
    return playing;
  }

  public String getPlayUrl() {
    return playUrl;
  }

  public void release() {
    playing = false;
    handler = null;
    surfaceHolder = null;
  }

  private void send(int what, Object obj) {
    Handler target = handler;
    if (target != null) {
      target.obtainMessage(what, obj).sendToTarget();
    }
  }
}
