/*
 * Callback for a scene bind delete report: uid, result code, successful ids and failed bindings.
 */
package com.zenlavex.homemate.model.bind.scene;

import com.zenlavex.homemate.bo.BindFail;

import java.util.List;

public interface OnSceneBindDeleteListener {
    void onDeleteSceneBindDeleteReport(String uid, int result, List<String> successList, List<BindFail> failBindList);
}
