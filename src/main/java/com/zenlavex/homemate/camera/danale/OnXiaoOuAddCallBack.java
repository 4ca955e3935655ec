/*
 * Receives XiaoOuAddBiz's outcome: camera added, or a step failed.
 */
package com.zenlavex.homemate.camera.danale;

public interface OnXiaoOuAddCallBack {
    void addFail();

    void addSuccess();
}
