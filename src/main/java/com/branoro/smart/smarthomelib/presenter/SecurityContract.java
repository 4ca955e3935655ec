package com.branoro.smart.smarthomelib.presenter;

import app.device.presenter.base.DisposablePresenter;
import com.branoro.smart.smarthomelib.view.base.AppBaseView;
import com.branoro.smart.smarthomelib.view.widget.CoverVideoPlayer;

import java.util.HashMap;
import java.util.List;

/**
 * Contract for camera video, screenshots and live streaming.
 */
public interface SecurityContract {

    interface View extends AppBaseView {
        /**
         * The video value echoes which list was requested, so the view can route results.
         */
        void onGetVideoListSuccess(int video, List<HashMap<String, Object>> infos);

        void onGetVideoListFailed(int video, Throwable throwable);

        void onCaptureScreenSuccess(String url, String deviceId);

        void onCaptureScreenFailed(Throwable throwable);

        /**
         * The player instance passed to startPushStream is returned so the view drives that exact
         * player.
         */
        void onStartPushStreamSuccess(String url, String deviceId, CoverVideoPlayer gsyVideoPlayer);

        void onStartPushStreamFailed(CoverVideoPlayer gsyVideoPlayer, Throwable throwable);

        void onStopPushStreamSuccess(String sessionId, CoverVideoPlayer gsyVideoPlayer);

        void onStopPushStreamFailed(String sessionId, CoverVideoPlayer gsyVideoPlayer, Throwable throwable);

        void onKeepStreamAliveSuccess(String sessionId, String deviceId);

        void onKeepStreamAliveFailed(String sessionId, String deviceId, Throwable throwable);
    }

    abstract static class SecurityPresenter<V extends SecurityContract.View> extends DisposablePresenter<V> {

        public abstract void getVideoList(int houseId);

        public abstract void captureScreen(String deviceNo);

        public abstract void startPushStream(String url, String deviceNo, CoverVideoPlayer gsyVideoPlayer);

        public abstract void stopPushStream(String url, String deviceNo, CoverVideoPlayer gsyVideoPlayer);

        /**
         * Must be called repeatedly while a stream plays; each result reports the session and
         * device.
         */
        public abstract void keepStreamAlive(String url, String deviceNo);
    }
}
