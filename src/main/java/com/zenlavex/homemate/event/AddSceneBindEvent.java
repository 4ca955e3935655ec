/*
 * Result event for binding to a scene. For one scene number it reports, in three separate lists,
 * which bindings succeeded, which failed and which already existed. The constructor fills all
 * three lists from the caller, and each setter replaces one list. toString prints the scene number
 * and the three lists but none of the base command, serial or result.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.SceneBind;

import java.util.List;

public class AddSceneBindEvent extends BaseEvent {
    public String sceneNo;
    /**
     * 成功的列表
     */
    public List<SceneBind> successList;
    /**
     * 失败的列表
     */
    public List<BindFail> failList;
    /**
     * 已存在的列表
     */
    public List<String> exitList;

    /**
     * @param sceneNo     场景编号
     * @param successList 成功的列表
     * @param failList    失败的列表
     * @param exitList    已存在的列表
     */
    public AddSceneBindEvent(int cmd, long serial, int result, String sceneNo, List<SceneBind> successList
            , List<BindFail> failList, List<String> exitList) {
        // The three lists are kept as given rather than copied, so later changes by the caller
        // show through the getters.
        super(cmd, serial, result);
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

    @Override
    public String toString() {
        return "AddSceneBindEvent{" +
                "sceneNo='" + sceneNo + '\'' +
                ", successList=" + successList +
                ", failList=" + failList +
                ",exitList=" + exitList +
                '}';
    }
}
