/*
 * Posted by DownloadUpdateCallback.onError on the service handler; running it posts a FinishEvent
 * to the RxEventBus singleton.
 */
package app.update;

import app.event.RxEventBus;
import app.event2.FinishEvent;

/**
 * 出错任务
 */
public class UpdateErrorTask implements Runnable {
    public final DownloadUpdateCallback owner;

    public UpdateErrorTask(DownloadUpdateCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        RxEventBus.getInstance().post(new FinishEvent());
    }
}
