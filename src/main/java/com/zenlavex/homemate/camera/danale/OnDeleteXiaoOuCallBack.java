/*
 * Receives XiaoOuDeleteBiz results; success carries the uid from the server event.
 */
package com.zenlavex.homemate.camera.danale;

public interface OnDeleteXiaoOuCallBack {
    void deleteFail();

    void deleteSuccess(String uid);
}
