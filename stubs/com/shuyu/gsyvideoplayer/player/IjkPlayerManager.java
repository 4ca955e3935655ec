// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served): the IJK player kernel; here it only keeps
// its log level (no native decoder is loaded).
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager {

  private static int logLevel;

  public static void setLogLevel(int level) {
    logLevel = level;
  }

  public static int getLogLevel() {
    return logLevel;
  }
}
