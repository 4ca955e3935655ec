package com.zenlavex.homemate.event;

/**
 * token上报事件
 */
public class TokenReportEvent extends BaseEvent {
    /**
     * Carries only the cmd, serial and result of the token report.
     */
    public TokenReportEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);
    }
}
