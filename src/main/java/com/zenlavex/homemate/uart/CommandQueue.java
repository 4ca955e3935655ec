/*
 * Wraps an unbounded blocking deque of BLE commands that is used first-in, first-out. offer
 * appends a command, and poll waits up to 100 ms for the head. clear logs each dropped command as
 * it removes it.
 */
package com.zenlavex.homemate.uart;

import com.zenlavex.homemate.bo.lock.BleCommand;
import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

/**
 * 命令队列
 */
public class CommandQueue {

    public final BlockingQueue<BleCommand> queue = new LinkedBlockingDeque<BleCommand>();

    public BleCommand poll() {
        try {
            // An interrupt is caught and only printed, which leaves the thread's interrupt status
            // cleared. The caller gets null, just as when nothing arrives within 100 ms.
            return queue.poll(100, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean offer(BleCommand command) {
        // The deque has no capacity limit, so this returns true for any non-null command; a null
        // command throws NullPointerException.
        return queue.add(command);
    }

    public int size() {
        return queue.size();
    }

    public void clear() {
        if (queue.size() > 0) {
            Iterator<BleCommand> iterator = queue.iterator();
            while (iterator.hasNext()) {
                final BleCommand cmd = iterator.next();
                MyLogger.hlog().w("被清空的命令：" + cmd);
                iterator.remove();
            }
        }
    }

}
