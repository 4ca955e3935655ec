/*
 * BaseEvent carrying an int progress value; the constructor replaces the zero default with the
 * caller's value.
 */
package app.event2;

import com.branoro.smart.rxretrofit.model.events.BaseEvent;

/**
 * 进度事件
 */

public class ProgressEvent extends BaseEvent {
    public int progress = 0;

    public ProgressEvent(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
