/*
 * Serializable wrapper around a list of CommandBean. The constructor and setter keep the given
 * list reference, and getData returns that same list unchanged.
 */
package com.sdk.orion.bean;

import java.io.Serializable;
import java.util.List;

public class CommandListBean implements Serializable {
    public List<CommandBean> data;


    public CommandListBean(List<CommandBean> data) {
        this.data = data;
    }

    public List<CommandBean> getData() {
        return data;
    }

    public void setData(List<CommandBean> data) {
        this.data = data;
    }
}
