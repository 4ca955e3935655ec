/*
 * Backs a screen of recorded videos and live camera streams. getVideoList pages through videos,
 * captureScreen yields a file path, and start, stop and keepStreamAlive manage a push stream for a
 * device given by its mac. The CoverVideoPlayer passed to start and stop comes back in their
 * callbacks, so the view can update the requesting player without a lookup.
 */
package com.branoro.smart.smarthomelib.presenter;

import app.device.presenter.base.DisposablePresenter;
import com.branoro.smart.smarthomelib.view.base.AppBaseView;
import com.branoro.smart.smarthomelib.view.widget.CoverVideoPlayer;

import java.util.HashMap;
import java.util.List;

public interface SecurityContract {

    interface View extends AppBaseView {
        /**
         * pageIndex echoes the page getVideoList asked for, so the view can tell a first page from
         * one that is added on.
         */
        void onGetVideoListSuccess(int pageIndex, List<HashMap<String, Object>> infos);

        void onGetVideoListFailed(int pageIndex, Throwable throwable);

        void onCaptureScreenSuccess(String macAddress, String filePath);

        /**
         * The capture failure carries no mac, so the view cannot tell from it which device failed
         * when several are shown.
         */
        void onCaptureScreenFailed(Throwable throwable);

        /**
         * Success gives the rtmpUrl to play. The start failure callback has no mac, so only the
         * player identifies which stream failed.
         */
        void onStartPushStreamSuccess(String macAddress, String rtmpUrl, CoverVideoPlayer gsyVideoPlayer);

        void onStartPushStreamFailed(CoverVideoPlayer gsyVideoPlayer, Throwable throwable);

        void onStopPushStreamSuccess(String macAddress, CoverVideoPlayer gsyVideoPlayer);

        /**
         * Unlike the start failure, the stop failure keeps the mac along with the player.
         */
        void onStopPushStreamFailed(String macAddress, CoverVideoPlayer gsyVideoPlayer, Throwable throwable);

        void onKeepStreamAliveSuccess(String macAddress, String pushMode);

        void onKeepStreamAliveFailed(String macAddress, String pushMode, Throwable throwable);
    }

    abstract static class SecurityPresenter<V extends SecurityContract.View> extends DisposablePresenter<V> {

        public abstract void getVideoList(int pageIndex);

        public abstract void captureScreen(String mac);

        public abstract void startPushStream(String mac, String mode, CoverVideoPlayer gsyVideoPlayer);

        public abstract void stopPushStream(String mac, String mode, CoverVideoPlayer gsyVideoPlayer);

        /**
         * Must be called repeatedly while a stream plays; each result reports the mac and mode.
         */
        public abstract void keepStreamAlive(String mac, String mode);
    }
}
