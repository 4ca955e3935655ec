/*
 * Search outcome callback: success passes a list of strings, failure passes nothing.
 */
package com.zenlavex.homemate.camera.danale;

import java.util.List;

public interface OnXiaoOuSearchCallBack {
    void searchSuccess(List<String> result);

    void searchFail();
}
