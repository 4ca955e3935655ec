/*
 * Serializable pair of a linkage id and an integer result; toString prints both.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;

public class LinkageFail implements Serializable {
    /**
     *  联动表的linkageId
     */
    public String linkageId;
    /**
     * 结果
     */
    public int result;

    public String getLinkageId() {
        return linkageId;
    }

    public int getResult() {
        return result;
    }

    public void setLinkageId(String linkageId) {
        this.linkageId = linkageId;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "LinkageFail{" +
                "linkageId='" + linkageId + '\'' +
                ", result=" + result +
                '}';
    }
}
