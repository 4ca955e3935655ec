// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served): the player's event callbacks.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {

  void onClickStartIcon(String url, Object... objects);

  void onClickStop(String url, Object... objects);

  void onPrepared(String url, Object... objects);

  void onPlayError(String url, Object... objects);

  void onEnterFullscreen(String url, Object... objects);

  void onQuitFullscreen(String url, Object... objects);

  void onAutoComplete(String url, Object... objects);
}
