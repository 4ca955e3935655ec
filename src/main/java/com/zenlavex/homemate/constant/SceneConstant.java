/*
 * Scene on/off flags use 0 for unset, so off is 2 rather than 0.
 */
package com.zenlavex.homemate.constant;

public class SceneConstant {

    /**未设置开关*/
    public static final int ONOFFFLAG_0 = 0;
    /**开*/
    public static final int ONOFFFLAG_1 = 1;
    /**关*/
    public static final int ONOFFFLAG_2 = 2;

    /**  显示默认情景，灯界面情景显示的个数 */
    public static final int SHOW_DEFAULT_SCENE_LIGHT_COUNT = 3;
}
