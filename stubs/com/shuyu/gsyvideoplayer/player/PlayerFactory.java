// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served): chooses the player kernel class.
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {

  private static Class<?> playManager;

  public static void setPlayManager(Class<?> manager) {
    playManager = manager;
  }

  public static Class<?> getPlayManager() {
    return playManager;
  }
}
