/* Stand-in for the Danale camera cloud SDK (com.danale.video, not served): only the members the app calls. */
package com.danale.video.sdk.platform.constant;

public enum AddType {
    NO_ADDED, ADDED_BY_SELF, ADDED_BY_OTHER
}
