/*
 * Carries a SecLeftCallCount result for the security call count request, with the base command,
 * report time and status.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.SecLeftCallCount;

public class GetSecurityCallCountEvent extends BaseEvent {
    public SecLeftCallCount secLeftCallCount;

    /**
     * The object is stored as given and can be swapped later through the setter.
     */
    public GetSecurityCallCountEvent(int command, long reportTimeMillis, int status, SecLeftCallCount secLeftCallCount) {
        super(command, reportTimeMillis, status);
        this.secLeftCallCount = secLeftCallCount;
    }

    public SecLeftCallCount getSecLeftCallCount() {
        return secLeftCallCount;
    }

    public void setSecLeftCallCount(SecLeftCallCount secLeftCallCount) {
        this.secLeftCallCount = secLeftCallCount;
    }
}
