/*
 * Reports a finished login with lists of appSids and appDids, an openId and an error number.
 */
package com.zenlavex.homemate.api.listener;

import java.util.List;

public interface OnLogin365Listener {
    void onLoginFinish(List<String> appSids, List<String> appDids, int openId, int errorNum);
}
