/*
 * Reports the outcome of setting up linkages for a uid with three lists: successful binds, failed
 * binds and existing entries given as strings. The constructor stores each list by reference. Only
 * the existing list has a setter, so it alone can be replaced later.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.SceneBind;

import java.util.List;

/**
 * Description:设置联动的通知事件
 */
public class SceneBindReportEvent extends BaseEvent {
    public String uid;
    public List<SceneBind> successSceneBinds;
    public List<BindFail> failBinds;
    /**
     * Set by the constructor or by setExitList, whichever runs last.
     */
    public List<String> exitList;

    /**
     * 设置联动时的返回事件。
     *
     * @param uid
     * @param cmd
     * @param serial
     * @param result
     * @param successSceneBinds 成功绑定的联动，有效
     * @param failBinds         绑定失败的联动，无效
     * @param exitList          原有的联动，有效
     */
    public SceneBindReportEvent(String uid, int cmd, long serial, int result, List<SceneBind> successSceneBinds, List<BindFail> failBinds, List<String> exitList) {
        super(cmd, serial, result);
        this.uid = uid;
        this.successSceneBinds = successSceneBinds;
        this.failBinds = failBinds;
        this.exitList = exitList;
    }

    public List<String> getExitList() {
        return exitList;
    }

    public List<BindFail> getFailBinds() {
        return failBinds;
    }

    public List<SceneBind> getSuccessSceneBinds() {
        return successSceneBinds;
    }

    public String getUid() {
        return uid;
    }

    public void setExitList(List<String> exitList) {
        this.exitList = exitList;
    }

    @Override
    public String toString() {
        // Each list prints through its own toString and a null list prints as null; the base
        // event's text follows the closing brace.
        return "SceneBindReportEvent{" +
                "uid='" + uid + '\'' +
                ", successSceneBinds=" + successSceneBinds +
                ", failBinds=" + failBinds +
                ",exitList=" + exitList +
                "} " + super.toString();
    }
}
