package com.zenlavex.homemate.event;

/**
 * token上报事件
 */
public class TokenReportEvent extends BaseEvent {
    /**
     * Carries only the action, serial and result of the token report.
     */
    public TokenReportEvent(int action, long serial, int result) {
        super(action, serial, result);
    }
}
