/*
 * Carries the result of an SMS code request: command, report time, status.
 */
package com.zenlavex.homemate.event;

public class GetSmsCodeEvent extends BaseEvent {
    public GetSmsCodeEvent(int command, long reportTime, int status) {
        super(command, reportTime, status);
    }
}
