/*
 * Carries the result of an email code request: command, report time, status.
 */
package com.zenlavex.homemate.event;

public class GetEmailCodeEvent extends BaseEvent {
    public GetEmailCodeEvent(int command, long reportTime, int status) {
        super(command, reportTime, status);
    }
}
