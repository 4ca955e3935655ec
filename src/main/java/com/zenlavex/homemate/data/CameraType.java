/*
 * Integer codes 0 to 5 for the camera models the app tells apart.
 */
package com.zenlavex.homemate.data;

public class CameraType {
    /**
     * 530（包括530H）
     */
    public static final int CAMERA_530 = 0;
    /**
     * 460
     */
    public static final int YS_NO_YUNTAI = 1;

    /**
     * 460Z
     */
    public static final int YS_YUNTAI = 2;

    /**
     * 大拿摄像机
     */
    public static final int DANALE_CAMERA = 3;

    /**
     * 大拿摇篮摄像机
     */
    public static final int DANA_CRADLE_CAMERA = 4;

    /**
     * 大拿 SC30PT 云台版
     */
    public static final int DANALE_SC30PT_CAMERA = 5;

}
