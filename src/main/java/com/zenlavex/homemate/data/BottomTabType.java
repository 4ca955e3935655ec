package com.zenlavex.homemate.data;

// 底部Tab样式类型
public class BottomTabType {

    /**
     * Tab style code, not the number of tabs; the value 1 means two tabs.
     */
    public static final int FOUR_BOTTOM_TAB = 0;    // 4 个tab
    public static final int TWO_BOTTOM_TAB = 1;     // 2 个 tab
    
}
