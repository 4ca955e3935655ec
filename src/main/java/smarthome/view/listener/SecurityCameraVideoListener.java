/*
 * Connects the camera list's video player callbacks to the security page presenter, always for
 * channel "1" and the device mac taken from the item map. The start icon begins a push stream,
 * preparation sends one keep-alive, and stop cancels pending handler work before stopping the
 * stream.
 */
package smarthome.view.listener;

import com.branoro.smart.smarthomelib.view.adapter.SecurityCameraAdapter;
import com.branoro.smart.smarthomelib.view.fragment.SecurityFragment;
import com.branoro.smart.smarthomelib.view.widget.CoverVideoPlayer;

import app.device.status.MapUtils;

import java.util.HashMap;

// 摄像机部分的监听
public class SecurityCameraVideoListener implements SecurityCameraAdapter.OnSecurityVideoCallback {

    public final SecurityFragment fragment;

    public SecurityCameraVideoListener(SecurityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickStartIcon(HashMap<String, Object> map, CoverVideoPlayer videoPlayer) {
        fragment.mBasePresenter.startPushStream(MapUtils.getString("mac", map), "1", videoPlayer);
    }

    @Override
    public void onClickStop(HashMap<String, Object> map, CoverVideoPlayer videoPlayer) {
        // Passing null removes every pending callback and message on keepAliveHandler, so nothing
        // queued there runs after the stream is stopped.
        fragment.keepAliveHandler.removeCallbacksAndMessages(null);
        fragment.mBasePresenter.stopPushStream(MapUtils.getString("mac", map), "1", videoPlayer);
    }

    @Override
    public void onPrepared(HashMap<String, Object> map, CoverVideoPlayer videoPlayer) {
        fragment.mBasePresenter.keepStreamAlive(MapUtils.getString("mac", map), "1");
    }
}
