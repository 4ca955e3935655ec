// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served): the shared player manager; it keeps the
// player settings the app sets (mute).
package com.shuyu.gsyvideoplayer;

public class GSYVideoManager {

  private static final GSYVideoManager INSTANCE = new GSYVideoManager();

  private boolean needMute;

  public static GSYVideoManager instance() {
    return INSTANCE;
  }

  public void setNeedMute(boolean needMute) {
    this.needMute = needMute;
  }

  public boolean isNeedMute() {
    return needMute;
  }
}
