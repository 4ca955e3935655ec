package com.zenlavex.homemate.event;

/**
 * 皮肤设置事件
 */
public class ThemeSettingEvent extends BaseEvent {
    /**
     * Carries only the action, serial and result of a theme setting.
     */
    public ThemeSettingEvent(int action, long serial, int result) {
        super(action, serial, result);
    }
}
