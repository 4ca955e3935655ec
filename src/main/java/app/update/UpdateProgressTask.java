/*
 * Posted by DownloadUpdateCallback.onProgress on the service handler; running it posts a
 * ProgressEvent carrying the whole percent captured at construction.
 */
package app.update;

import app.event.RxEventBus;
import app.event2.ProgressEvent;

/**
 * 更新进度任务
 */
public class UpdateProgressTask implements Runnable {
    public final DownloadUpdateCallback owner;
    public final int progress;

    public UpdateProgressTask(DownloadUpdateCallback owner, int progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public void run() {
        RxEventBus.getInstance().post(new ProgressEvent(progress));
    }
}
