/*
 * Integer codes for what triggers a camera snapshot: a change in the picture or abnormal sound.
 */
package com.zenlavex.homemate.data;

public class CameraCaptureType {
    /**
     * 画面变化抓拍
     */
    public static final int PICYUTR_CHANGE = 1;
    /**
     * 声音异常抓拍
     */
    public static final int ABNORMAL_VOICE = 2;

}
