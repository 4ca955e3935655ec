/*
 * Runnable that posts a BackEvent to the RxEventBus singleton each time it runs, on whatever
 * thread executes it.
 */
package app.update;

import com.branoro.smart.smarthomelib.service.AppUpdateService;

import app.event.RxEventBus;
import app.event2.BackEvent;

/**
 * 向事件总线发送返回事件的任务
 */
public class CheckUpdateTask implements Runnable {
    public final AppUpdateService service;

    public CheckUpdateTask(AppUpdateService service) {
        this.service = service;
    }

    @Override
    public void run() {
        RxEventBus.getInstance().post(new BackEvent());
    }
}
