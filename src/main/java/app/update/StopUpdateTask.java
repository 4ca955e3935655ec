/*
 * Runnable whose run posts a FinishEvent to the RxEventBus singleton, the same event
 * UpdateErrorTask and UpdateSuccessTask send.
 */
package app.update;

import com.branoro.smart.smarthomelib.service.AppUpdateService;

import app.event.RxEventBus;
import app.event2.FinishEvent;

/**
 * 停止更新任务
 */
public class StopUpdateTask implements Runnable {
    public final AppUpdateService service;

    public StopUpdateTask(AppUpdateService service) {
        this.service = service;
    }

    @Override
    public void run() {
        RxEventBus.getInstance().post(new FinishEvent());
    }
}
