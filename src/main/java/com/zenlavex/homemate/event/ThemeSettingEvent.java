package com.zenlavex.homemate.event;

/**
 * 皮肤设置事件
 */
public class ThemeSettingEvent extends BaseEvent {
    /**
     * Carries only the cmd, serial and result of a theme setting.
     */
    public ThemeSettingEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);
    }
}
