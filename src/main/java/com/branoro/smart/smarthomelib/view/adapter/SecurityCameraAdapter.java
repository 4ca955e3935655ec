/*
 * createBaseViewHolder makes a holder that looks up its player once. convert sets up that player
 * for the row's map and attaches a SecurityCameraVideoListener and a
 * SecurityCameraViewClickListener. Both listeners get the adapter, whose public getVideoCallback
 * and enterFullscreen they can call.
 */
package com.branoro.smart.smarthomelib.view.adapter;

import android.view.View;

import com.branoro.smart.smarthomelib.view.widget.CoverVideoPlayer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.device.status.MapUtils;
import app.smart.lib.home.R;
import app.ui.adapter.SecurityCameraVideoListener;
import app.ui.adapter.SecurityCameraViewClickListener;

import java.util.HashMap;
import java.util.List;

/**
 * Camera tiles of the security tab: each tile is a player set up with the camera's stream address
 * ("rtmpUrl") and name; start, stop and ready are handed to the screen's video callback, and a tap
 * on the tile plays it full screen.
 */
public class SecurityCameraAdapter extends BaseQuickAdapter<HashMap<String, Object>, SecurityCameraAdapter.SecurityCameraViewHolder> {
    /**
     * Set by the screen through setVideoCallback and read back through getVideoCallback.
     */
    public OnSecurityVideoCallback videoCallback;

    public SecurityCameraAdapter(int layoutResId, List<HashMap<String, Object>> data) {
        super(layoutResId, data);
    }

    public void setVideoCallback(OnSecurityVideoCallback videoCallback) {
        this.videoCallback = videoCallback;
    }

    public OnSecurityVideoCallback getVideoCallback() {
        return videoCallback;
    }

    @Override
    protected SecurityCameraViewHolder createBaseViewHolder(View view) {
        return new SecurityCameraViewHolder(view);
    }

    @Override
    protected void convert(SecurityCameraViewHolder helper, HashMap<String, Object> item) {
        CoverVideoPlayer player = helper.getVideoPlayer();
        // convert runs again for a recycled holder, so each bind sets up the player anew and
        // replaces both listeners with ones for the new item.
        player.setUp(MapUtils.getString("rtmpUrl", item), false, MapUtils.getString("name", item));
        player.setVideoAllCallBack(new SecurityCameraVideoListener(this, helper, item));
        player.setOnClickListener(new SecurityCameraViewClickListener(this, helper));
    }

    public void enterFullscreen(CoverVideoPlayer player) {
        // mContext is the base adapter's context; the two flags are passed to the player as given.
        player.startWindowFullscreen(mContext, false, true);
    }

    public static class SecurityCameraViewHolder extends BaseViewHolder {
        public CoverVideoPlayer videoPlayer;

        public SecurityCameraViewHolder(View view) {
            super(view);
            // Looked up once when the holder is created rather than on every bind.
            videoPlayer = view.findViewById(R.id.video_player);
        }

        public CoverVideoPlayer getVideoPlayer() {
            return videoPlayer;
        }
    }

    /**
     * Each method gets the row's map together with its player.
     */
    public interface OnSecurityVideoCallback {
        void onClickStartIcon(HashMap<String, Object> map, CoverVideoPlayer videoPlayer);

        void onClickStop(HashMap<String, Object> map, CoverVideoPlayer videoPlayer);

        void onPrepared(HashMap<String, Object> map, CoverVideoPlayer videoPlayer);
    }
}
