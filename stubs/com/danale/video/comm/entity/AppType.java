/* Stand-in for the Danale camera cloud SDK (com.danale.video, not served): only the members the app calls. */
package com.danale.video.comm.entity;

public enum AppType {
    ANDROID
}
