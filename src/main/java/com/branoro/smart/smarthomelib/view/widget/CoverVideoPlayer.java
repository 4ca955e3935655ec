/*
 * Adds a cover ImageView behind the player's own children and a centred spinner to
 * StandardGSYVideoPlayer. showLoadingView swaps the start button for the spinner, and
 * hideLoadingView swaps them back. prepareVideo hides the spinner and keeps the cover unless
 * playback is already on, and release shows the cover again.
 */
package com.branoro.smart.smarthomelib.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Camera tile player: a cover picture until the stream plays, and a loading spinner from the tap on
 * start until the stream is ready (or fails).
 */
public class CoverVideoPlayer extends StandardGSYVideoPlayer {
    public ImageView mCoverImage;
    public ProgressBar mLoadingView;

    public CoverVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public CoverVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mCoverImage = new ImageView(context);
        mCoverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Index 0 puts the cover first among the children, so the player's controls draw over it.
        addView(mCoverImage, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLoadingView = new ProgressBar(context);
        mLoadingView.setVisibility(View.GONE);
        addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public ImageView getCoverImage() {
        return mCoverImage;
    }

    public void showLoadingView() {
        mLoadingView.setVisibility(View.VISIBLE);
        // The start button is hidden while loading so it cannot be tapped again.
        mStartButton.setVisibility(View.GONE);
    }

    public void hideLoadingView() {
        mLoadingView.setVisibility(View.GONE);
        mStartButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void prepareVideo() {
        super.prepareVideo();
        hideLoadingView();
        // The cover is hidden only when the state is already playing after preparing; otherwise it
        // stays up.
        mCoverImage.setVisibility(mCurrentState == CURRENT_STATE_PLAYING ? View.GONE : View.VISIBLE);
    }

    @Override
    public void release() {
        super.release();
        mCoverImage.setVisibility(View.VISIBLE);
    }
}
