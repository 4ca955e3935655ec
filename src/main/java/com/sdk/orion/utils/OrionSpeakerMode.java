/*
 * Checks the saved speaker mode against MODE_YAMI. Because equals is called on the constant, a
 * null mode gives false instead of throwing.
 */
package com.sdk.orion.utils;

/**
 * The kind of speaker bound, as saved by Constant.saveSpeakerMode.
 */
public class OrionSpeakerMode {

    public static final String MODE_YAMI = "yami";

    public static boolean isModeYami() {
        return MODE_YAMI.equals(Constant.getSpeakerMode());
    }
}
