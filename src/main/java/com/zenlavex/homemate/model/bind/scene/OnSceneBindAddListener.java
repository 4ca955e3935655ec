/*
 * Callback for a scene bind add report: uid, result code, successful bindings, failures and the
 * exit list.
 */
package com.zenlavex.homemate.model.bind.scene;

import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.SceneBind;

import java.util.List;

public interface OnSceneBindAddListener {
    void onSceneBindAddReport(String uid, int result, List<SceneBind> successBindList, List<BindFail> failBindList,List<String> exitList);
}
