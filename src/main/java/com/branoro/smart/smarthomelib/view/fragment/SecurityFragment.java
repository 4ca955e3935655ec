/*
 * Plays camera video streams for the security plugin in a two-column grid with pull-to-refresh and
 * load-more paging. The player core and the IJK options are set in initView, and the real layout
 * sits in a ViewStub that is inflated on first visibility. The presenter answers list pages and
 * stream actions through the contract callbacks. currentPage is shared by the refresh, load-more
 * and both list callbacks. A successful keep-alive schedules a SecurityPresenterTask 15 seconds
 * later, and a failed one posts a retry at once; both go through keepAliveHandler, whose pending
 * work onDestroy removes.
 */
package com.branoro.smart.smarthomelib.view.fragment;

import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import com.branoro.smart.smarthomelib.presenter.SecurityContract;
import com.branoro.smart.smarthomelib.view.adapter.SecurityCameraAdapter;
import com.branoro.smart.smarthomelib.view.widget.CoverVideoPlayer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import app.base.core.common.utils.ToastUtils;
import app.smart.lib.home.R;
import app.device.status.MapUtils;
import app.home.presenter.SecurityPresenter;
import smarthome.view.listener.SecurityCameraVideoListener;
import smarthome.view.listener.SecurityPresenterRetryTask;
import smarthome.view.listener.SecurityPresenterTask;
import logging.core.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * description:安防插件
 */
public class SecurityFragment extends ImmersionFragment<SecurityPresenter> implements SecurityContract.View {

    public ViewStub viewStub;
    public View rootView;
    public SmartRefreshLayout smartRefreshLayout;
    public RecyclerView recyclerView;
    public SecurityCameraAdapter securityCameraAdapter;

    /**
     * 保活定时器
     */
    public Handler keepAliveHandler = new Handler();

    /**
     * 当前页码
     */
    public int currentPage = 1;

    /**
     * 局域网推流
     */
    public static final String PUSH_MODE_LAN = "2";

    /**
     * 广域网推流
     */
    public static final String PUSH_MODE_WAN = "1";

    @Override
    public int getContentViewID() {
        return R.layout.fragment_security_stub;
    }

    /**
     * Pending keep-alive tasks are dropped before GSYVideoManager.releaseAllVideos() so none runs after the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // 移除保活
        keepAliveHandler.removeCallbacksAndMessages(null);

        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        viewStub = rootView.findViewById(R.id.vs_fragment_security_stub);
        setupGSYVideoPlayer();
        optimizeIJKPlayer();
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        // This rootView is the field, not the initView parameter, and it stays null until the stub
        // is inflated. A ViewStub can be inflated only once, so the check keeps a second call from
        // inflating it again.
        if (rootView == null) {
            rootView = viewStub.inflate();
            smartRefreshLayout = rootView.findViewById(R.id.smart_refresh_layout);
            smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
                // The page is reset before the request, so the success callback sees page 1 and
                // replaces the list instead of appending.
                currentPage = 1;
                mBasePresenter.getVideoList(currentPage);
            });
            smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
                // The pre-increment asks for the next page. For example, with currentPage 2 this
                // requests 3, and if page 3 comes back empty the success callback steps
                // currentPage back to 2.
                mBasePresenter.getVideoList(++currentPage);
            });

            recyclerView = rootView.findViewById(R.id.recycler_view);
            setImmersionBar(recyclerView);
        }

        // The layout manager and adapter are rebuilt on every call, outside the inflate guard, so
        // each call starts from an empty adapter and asks again for currentPage.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);

        securityCameraAdapter = new SecurityCameraAdapter(R.layout.item_security_camera, null);
        // The listener is handed this fragment, which is how player events from the grid tiles
        // reach this class.
        securityCameraAdapter.setVideoCallback(new SecurityCameraVideoListener(this));
        recyclerView.setAdapter(securityCameraAdapter);

        mBasePresenter.getVideoList(currentPage);
    }

    /**
     * 设置视频播放内核
     */
    private void setupGSYVideoPlayer() {
        // The player core is chosen before the stub is inflated, so no player exists yet when it
        // is set.
        PlayerFactory.setPlayManager(IjkPlayerManager.class);
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL);
    }

    /**
     * 配置IJKPlayer
     */
    private void optimizeIJKPlayer() {
        // All options go into one list that is handed to GSYVideoManager in a single call at the
        // end.
        List<VideoOptionModel> videoOptionModelList = new ArrayList<>();

        // 设置RTSP流解析器
        VideoOptionModel rtsp_transport = new VideoOptionModel(1, "rtsp_transport", "tcp");
        ((List) videoOptionModelList).add(rtsp_transport);
        VideoOptionModel rtsp_flags = new VideoOptionModel(1, "rtsp_flags", "prefer_tcp");
        ((List) videoOptionModelList).add(rtsp_flags);

        // 仅视频
        VideoOptionModel allowed_media_types = new VideoOptionModel(1, "allowed_media_types", "video");
        ((List) videoOptionModelList).add(allowed_media_types);

        // 网络连接超时时间
        VideoOptionModel timeout = new VideoOptionModel(1, "timeout", 20000);
        ((List) videoOptionModelList).add(timeout);
        VideoOptionModel buffer_size = new VideoOptionModel(1, "buffer_size", 1316);
        ((List) videoOptionModelList).add(buffer_size);
        VideoOptionModel infbuf = new VideoOptionModel(1, "infbuf", 1);
        ((List) videoOptionModelList).add(infbuf);

        VideoOptionModel analyzemaxduration = new VideoOptionModel(1, "analyzemaxduration", 100);
        ((List) videoOptionModelList).add(analyzemaxduration);
        //设置探测到数据的大小
        VideoOptionModel probesize = new VideoOptionModel(1, "probesize", 10240);
        ((List) videoOptionModelList).add(probesize);

        VideoOptionModel flush_packets = new VideoOptionModel(1, "flush_packets", 1);
        ((List) videoOptionModelList).add(flush_packets);

        //packet-buffering0表示开启播放前不缓存数据，开启直接播放
        VideoOptionModel packet_buffering = new VideoOptionModel(4, "packet-buffering", 0);
        ((List) videoOptionModelList).add(packet_buffering);

        VideoOptionModel skip_loop_filter = new VideoOptionModel(2, "skip_loop_filter", 48);
        ((List) videoOptionModelList).add(skip_loop_filter);

        VideoOptionModel skip_frame = new VideoOptionModel(2, "skip_loop_filter", 8);
        ((List) videoOptionModelList).add(skip_frame);

        //当cpu速度过慢时，不解码，处理追赶速度
        VideoOptionModel framedrop = new VideoOptionModel(4, "framedrop", 1);
        ((List) videoOptionModelList).add(framedrop);

        // 保存配置
        GSYVideoManager gsyVideoOptionBuilder = GSYVideoManager.instance();
        // The option list replaces the manager's option set as a whole.
        gsyVideoOptionBuilder.setOptionModelList(videoOptionModelList);

        IjkPlayerManager.setLogLevel(8);

        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL);
    }

    @Override
    public void onGetVideoListSuccess(int pageIndex, List<HashMap<String, Object>> videoList) {
        // The page index from the response overrides the local counter.
        currentPage = pageIndex;
        // Page 1 replaces the data and ends the refresh spinner. Later pages append and end the
        // load-more spinner.
        if (1 == currentPage) {
            securityCameraAdapter.setNewData(videoList);
            smartRefreshLayout.finishRefresh();
        } else {
            if (videoList != null && videoList.size() > 0) {
                securityCameraAdapter.addData(videoList);
                smartRefreshLayout.finishLoadMore();
            } else {
                // An empty or null later page marks the end and steps the counter back. For
                // example, if page 4 is empty, currentPage returns to 3, so a later load-more asks
                // for 4 again.
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                currentPage--;
            }
        }

        if (videoList != null && videoList.size() > 0) {
            for (HashMap<String, Object> videoInfo : videoList) {
                String macAddress = MapUtils.getString("mac", videoInfo);
                TextUtils.isEmpty(macAddress);
            }
        }
    }

    @Override
    public void onGetVideoListFailed(int pageIndex, Throwable throwable) {
        ToastUtils.show("获取视频数据异常：" + throwable.getMessage());

        // Failure ends the matching spinner; a failed later page steps currentPage back, so the
        // next load-more asks for that page again.
        if (pageIndex > 1) {
            currentPage = pageIndex - 1;
            smartRefreshLayout.finishLoadMore();
        } else {
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onStartPushStreamSuccess(String macAddress, String rtmpUrl, CoverVideoPlayer gsyVideoPlayer) {
        // Playback starts on the same tile player whose push request succeeded.
        gsyVideoPlayer.prepareVideo();
    }

    @Override
    public void onStartPushStreamFailed(CoverVideoPlayer gsyVideoPlayer, Throwable throwable) {
        ToastUtils.show("拉流接口异常：" + throwable.getMessage());
        // The loading view is hidden so the tile doesn't keep showing a spinner after a failed
        // start.
        gsyVideoPlayer.hideLoadingView();
    }

    @Override
    public void onStopPushStreamSuccess(String macAddress, CoverVideoPlayer gsyVideoPlayer) {
        // Both stop outcomes release every video through the manager, not only the given player,
        // so any other tile that is playing stops as well.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onStopPushStreamFailed(String macAddress, CoverVideoPlayer gsyVideoPlayer, Throwable throwable) {
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onCaptureScreenSuccess(String macAddress, String filePath) {
    }

    @Override
    public void onCaptureScreenFailed(Throwable throwable) {

    }

    @Override
    public void onKeepStreamAliveSuccess(String macAddress, String pushMode) {
        // 保活长连接
        keepAliveHandler.postDelayed(new SecurityPresenterTask(this, macAddress, pushMode), 15000L);
    }

    @Override
    public void onKeepStreamAliveFailed(String macAddress, String pushMode, Throwable throwable) {
        Logger.error("onKeepStreamAliveFailed (" + macAddress + "):" + throwable.getMessage());
        // The retry task is posted with no delay, unlike the 15-second interval used after a
        // success.
        keepAliveHandler.post(new SecurityPresenterRetryTask(this, macAddress, pushMode));
    }
}
