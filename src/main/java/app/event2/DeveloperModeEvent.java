/*
 * BaseEvent carrying a developer-mode flag; the constructor overwrites the false default, so the
 * value always comes from the caller.
 */
package app.event2;

import com.branoro.smart.rxretrofit.model.events.BaseEvent;

/**
 * 开发者模式事件
 */

public class DeveloperModeEvent extends BaseEvent {
    public boolean developerMode = false;

    public DeveloperModeEvent(boolean isDeveloperModel) {
        this.developerMode = isDeveloperModel;
    }

    public boolean isDeveloperMode() {
        return developerMode;
    }
}
