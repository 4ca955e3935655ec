/*
 * Contract for sending AP commands and cancelling them by serial or all together.
 */
package com.zenlavex.homemate.ap;

public interface IApTcpRequest {
    void request(ApCommand command);
    void stopAllRequests();
    void stopRequest(long serial);
}
