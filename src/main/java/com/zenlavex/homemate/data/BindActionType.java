/*
 * Integer codes for the kinds of action a binding can carry, with two checks on them.
 */
package com.zenlavex.homemate.data;

public class BindActionType {
    //用来判断action是否有对立action，有的话只需要上报一个就可以了
    public static final int TIMING = 0;
    public static final int COUNTDOWN = 1;

    public static final int SCENE = 2;
    public static final int LINKAGE = 3;
    public static final int REMOTE = 4;

    public static final int COMMON = 5;//命令类型

    public static final int SET_WIDGET = 6;

    public static final int BIND_SECURITY = 7;

    public static final int BIND_MUSIC = 8;

    public static final int BIND_AUTOMATIC = 9;

    public static final int MAX_BIND_COUNT = 16;


    /**
     * Only timing and countdown count as opposite actions. isSupportToggle is its exact opposite
     * for every value: for example, SCENE (2) is not opposite and does support toggling.
     */
    public static boolean isOppositeAction(int actionType) {
        return actionType == TIMING || actionType == COUNTDOWN;
    }

    public static boolean isSupportToggle(int actionType) {
        return actionType != TIMING && actionType != COUNTDOWN;
    }
}
