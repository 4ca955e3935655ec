// Stand-in for the EZVIZ Open SDK (com.videogo, not served): the constants the app names.
package com.videogo.openapi;

public class EZConstants {

  public enum EZPTZDisplayCommand {
    EZPTZDisplayCommandFlip,
    EZPTZDisplayCommandCenter
  }

  public static class EZRealPlayConstants {
    public static final int MSG_REALPLAY_PLAY_SUCCESS = 102;
    public static final int MSG_REALPLAY_PLAY_FAIL = 103;
  }
}
