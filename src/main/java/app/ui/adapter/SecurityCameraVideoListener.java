/*
 * Forwards playback events from one camera row's video player to the adapter's video callback,
 * passing along the shared player map and that row's player. It also sets the mute flag on the
 * single GSYVideoManager instance: a player that is not in full screen is muted once prepared,
 * entering full screen unmutes, and leaving full screen mutes again. Each override first runs the
 * base callback.
 */
package app.ui.adapter;

import com.branoro.smart.smarthomelib.view.adapter.SecurityCameraAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import app.base.core.common.utils.ToastUtils;

import java.util.HashMap;

public class SecurityCameraVideoListener extends GSYSampleCallBack {
    public final SecurityCameraAdapter adapter;
    public final SecurityCameraAdapter.SecurityCameraViewHolder holder;
    public final HashMap playerMap;

    public SecurityCameraVideoListener(SecurityCameraAdapter adapter, SecurityCameraAdapter.SecurityCameraViewHolder holder, HashMap playerMap) {
        this.adapter = adapter;
        this.holder = holder;
        this.playerMap = playerMap;
    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {
        super.onClickStartIcon(url, objects);

        //触发点击
        if (null != adapter.getVideoCallback()) {
            //显示loading
            holder.videoPlayer.showLoadingView();
            adapter.getVideoCallback().onClickStartIcon(playerMap, holder.videoPlayer);
        }
    }

    @Override
    public void onClickStop(String url, Object... objects) {
        super.onClickStop(url, objects);

        if (null != adapter.getVideoCallback()) {
            adapter.getVideoCallback().onClickStop(playerMap, holder.videoPlayer);
        }
    }

    @Override
    public void onPrepared(String url, Object... objects) {
        super.onPrepared(url, objects);

        // Because the manager is one shared instance, this mute flag applies to whichever player
        // it is currently driving.
        if (!holder.getVideoPlayer().isIfCurrentIsFullscreen()) {
            //静音
            GSYVideoManager.instance().setNeedMute(true);
        }

        if (null != adapter.getVideoCallback()) {
            adapter.getVideoCallback().onPrepared(playerMap, holder.videoPlayer);
        }
    }

    @Override
    public void onPlayError(String url, Object... objects) {
        super.onPlayError(url, objects);

        // A playback error produces only a toast; the adapter's video callback is not told.
        ToastUtils.show("播放异常：请确认网络是否稳定、摄像头、后台配置服务是否正常");
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        super.onQuitFullscreen(url, objects);

        //静音
        GSYVideoManager.instance().setNeedMute(true);
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
        super.onEnterFullscreen(url, objects);

        //全屏播放时取消静音
        GSYVideoManager.instance().setNeedMute(false);
        // The first extra argument that comes with the event is cast to String and shown as the
        // full-screen player's title.
        holder.getVideoPlayer().getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
    }
}
