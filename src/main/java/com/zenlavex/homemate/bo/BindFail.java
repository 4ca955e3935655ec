/*
 * A serializable result record for one binding attempt: the SceneBind it concerns, a bind id, an
 * item id and an int result code. It holds only getters and setters.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;

/**
 * @ClassName BindFail
 * @Description 绑定结果
 */
public class BindFail implements Serializable {

    /**
     * toString leaves this reference out and prints only bindId, itemId and result.
     */
    public SceneBind sceneBind;
    public String bindId;
    public int itemId;
    public int result;

    public String getBindId() {
        return bindId;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public SceneBind getSceneBind() {
        return sceneBind;
    }

    public void setSceneBind(SceneBind sceneBind) {
        this.sceneBind = sceneBind;
    }

    @Override
    public String toString() {
        return "BindFail{" +
                "bindId=" + bindId +
                ", itemId=" + itemId +
                ", result=" + result +
                '}';
    }
}
