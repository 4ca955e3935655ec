/*
 * Lists the states a task moves through and groups them: finished covers error, complete and
 * stopped, while idle is none of running, waiting or finished.
 */
package com.branoro.iot.sdk;

/**
 * Obtain the running status of a task
 */
public enum TaskState {
    STATE_IDLE, STATE_RUNNING, STATE_WAITING, STATE_ERROR, STATE_COMPLETE, STATE_STOPPED;

    public boolean isFinished() {
        return this == STATE_ERROR || this == STATE_COMPLETE || this == STATE_STOPPED;
    }

    public boolean isRunning() {
        return this == STATE_RUNNING;
    }

    public boolean isWaiting() {
        return this == STATE_WAITING;
    }
}
