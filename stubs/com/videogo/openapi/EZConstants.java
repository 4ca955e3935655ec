// Stand-in for the EZVIZ Open SDK (com.videogo, not served): the constants the app names.
package com.videogo.openapi;

public class EZConstants {

  public enum EZPTZDisplayCommand {
    EZPTZDisplayCommandFlip,
    EZPTZDisplayCommandCenter
  }
}
