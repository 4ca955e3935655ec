// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served): the player view. It shows the title and a
// start button and walks the player states (normal, preparing, playing, error) with the callbacks the app
// listens to; no video is decoded (the IJK kernel is native).
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class GSYBaseVideoPlayer extends FrameLayout {

  public static final int CURRENT_STATE_NORMAL = 0;
  public static final int CURRENT_STATE_PREPAREING = 1;
  public static final int CURRENT_STATE_PLAYING = 2;
  public static final int CURRENT_STATE_ERROR = 7;

  protected String mUrl;
  protected String mTitle;
  protected int mCurrentState = CURRENT_STATE_NORMAL;
  protected boolean mIfCurrentIsFullscreen;
  protected VideoAllCallBack mVideoAllCallBack;
  protected TextView mTitleTextView;
  protected TextView mStartButton;

  public GSYBaseVideoPlayer(Context context) {
    this(context, null);
  }

  public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
    super(context, attrs);
    mTitleTextView = new TextView(context);
    addView(mTitleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    mStartButton = new TextView(context);
    mStartButton.setText("\u25B6");
    mStartButton.setGravity(Gravity.CENTER);
    mStartButton.setOnClickListener(v -> clickStartIcon());
    addView(mStartButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
  }

  public boolean setUp(String url, boolean cacheWithPlay, String title) {
    mUrl = url;
    mTitle = title;
    mTitleTextView.setText(title);
    mCurrentState = CURRENT_STATE_NORMAL;
    return true;
  }

  public void setVideoAllCallBack(VideoAllCallBack callBack) {
    mVideoAllCallBack = callBack;
  }

  public TextView getTitleTextView() {
    return mTitleTextView;
  }

  public TextView getStartButton() {
    return mStartButton;
  }

  public int getCurrentState() {
    return mCurrentState;
  }

  public boolean isIfCurrentIsFullscreen() {
    return mIfCurrentIsFullscreen;
  }

  public GSYBaseVideoPlayer getCurrentPlayer() {
    return this;
  }

  /** Start tapped: a stopped player asks to start, a playing one stops. */
  protected void clickStartIcon() {
    if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PREPAREING) {
      release();
      if (mVideoAllCallBack != null) {
        mVideoAllCallBack.onClickStop(mUrl, mTitle, this);
      }
    } else if (mVideoAllCallBack != null) {
      mVideoAllCallBack.onClickStartIcon(mUrl, mTitle, this);
    }
  }

  /** Opens the stream set with setUp; without one the player reports an error. */
  public void prepareVideo() {
    // The state goes straight to playing and onPrepared fires synchronously, whereas the library
    // prepares the stream asynchronously and calls onPrepared once it is ready.
    mCurrentState = CURRENT_STATE_PREPAREING;
    if (TextUtils.isEmpty(mUrl)) {
      mCurrentState = CURRENT_STATE_ERROR;
      if (mVideoAllCallBack != null) {
        mVideoAllCallBack.onPlayError(mUrl, mTitle, this);
      }
      return;
    }
    mCurrentState = CURRENT_STATE_PLAYING;
    GSYVideoManager.instance().addPlaying(this);
    if (mVideoAllCallBack != null) {
      mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
    }
  }

  /**
   * Only sets the flag and returns this same view, whereas the library builds a new full-screen
   * player in the window and returns that one.
   */
  public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
    mIfCurrentIsFullscreen = true;
    if (mVideoAllCallBack != null) {
      mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, this);
    }
    return this;
  }

  public void quitWindowFullscreen() {
    mIfCurrentIsFullscreen = false;
    if (mVideoAllCallBack != null) {
      mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, this);
    }
  }

  public void release() {
    mCurrentState = CURRENT_STATE_NORMAL;
  }
}
