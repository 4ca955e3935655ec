/*
 * Posted by DownloadUpdateCallback.onSuccess before the installer starts; running it posts a
 * FinishEvent to the RxEventBus singleton.
 */
package app.update;

import app.event.RxEventBus;
import app.event2.FinishEvent;

/**
 * 更新成功任务
 */
public class UpdateSuccessTask implements Runnable {
    public final DownloadUpdateCallback owner;

    public UpdateSuccessTask(DownloadUpdateCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        RxEventBus.getInstance().post(new FinishEvent());
    }
}
