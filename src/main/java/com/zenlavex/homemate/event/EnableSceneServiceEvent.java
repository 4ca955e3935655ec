/*
 * Carries the scene number whose service was enabled, with the base command, report time and
 * status; the scene number can be replaced through its setter.
 */
package com.zenlavex.homemate.event;

public class EnableSceneServiceEvent extends BaseEvent {
    public String sceneNo;

    public EnableSceneServiceEvent(int command, long reportTimeMillis, int status, String sceneNo) {
        super(command, reportTimeMillis, status);
        this.sceneNo=sceneNo;
    }

    public String getSceneNo() {
        return sceneNo;
    }

    public void setSceneNo(String sceneNo) {
        this.sceneNo = sceneNo;
    }
}
