/*
 * Reports the result of deleting bindings from one scene: the scene number, the ids that were
 * removed, and a BindFail entry for each one that failed, alongside the command, time and status
 * passed to the base event.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.BindFail;

import java.util.List;

public class DeleteSceneBindEvent extends BaseEvent {
    public String sceneNo;
    public List<String> successList;
    public List<BindFail> failList;

    /**
     * The lists are stored by reference, not copied, so later changes by the caller show through
     * the getters and setters replace them outright.
     */
    public DeleteSceneBindEvent(int command, long reportTimeMillis, int status, String sceneNo, List<String> successList, List<BindFail> failList) {
        super(command, reportTimeMillis, status);
        this.sceneNo = sceneNo;
        this.successList = successList;
        this.failList = failList;

    }

    public List<BindFail> getFailList() {
        return failList;
    }

    public String getSceneNo() {
        return sceneNo;
    }

    public List<String> getSuccessList() {
        return successList;
    }

    public void setFailList(List<BindFail> failList) {
        this.failList = failList;
    }

    public void setSceneNo(String sceneNo) {
        this.sceneNo = sceneNo;
    }

    public void setSuccessList(List<String> successList) {
        this.successList = successList;
    }
}
