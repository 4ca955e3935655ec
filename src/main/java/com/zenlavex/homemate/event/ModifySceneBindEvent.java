/*
 * Carries the result of modifying one scene's bindings: the scene number, the SceneBind entries
 * that succeeded, a BindFail for each failure, and an exit list of strings, with command, report
 * time and status. All four are stored by reference and each has a setter to replace it.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.SceneBind;

import java.util.List;

public class ModifySceneBindEvent extends BaseEvent {

    public String sceneNo;
    public List<SceneBind> successList;
    public List<BindFail> failList;
    public List<String> exitList;

    public ModifySceneBindEvent(int command, long reportTimeMillis, int status, String sceneNo, List<SceneBind> successList,
                                List<BindFail> failList, List<String> exitList) {
        super(command, reportTimeMillis, status);
        this.sceneNo = sceneNo;
        this.successList = successList;
        this.failList = failList;
        this.exitList = exitList;
    }

    public List<String> getExitList() {
        return exitList;
    }

    public List<BindFail> getFailList() {
        return failList;
    }

    public String getSceneNo() {
        return sceneNo;
    }

    public List<SceneBind> getSuccessList() {
        return successList;
    }

    public void setExitList(List<String> exitList) {
        this.exitList = exitList;
    }

    public void setFailList(List<BindFail> failList) {
        this.failList = failList;
    }

    public void setSceneNo(String sceneNo) {
        this.sceneNo = sceneNo;
    }

    public void setSuccessList(List<SceneBind> successList) {
        this.successList = successList;
    }

    /**
     * Shows only the inherited uid, which this constructor does not take, followed by the base
     * text; the scene number and lists are not printed.
     */
    @Override
    public String toString() {
        return "ModifySceneBindEvent{" +
                "uid='" + uid + '\'' +
                "} " + super.toString();
    }
}
