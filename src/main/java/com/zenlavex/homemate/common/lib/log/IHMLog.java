/*
 * Logging contract: one-time setup with version and debug flags, a tag selector for chaining, and
 * level methods.
 */
package com.zenlavex.homemate.common.lib.log;

import android.content.Context;

public interface IHMLog {

    void initHMLog(Context context, int versionCode, boolean debug, boolean isDebugLevelSaveLog);

    IHMLog tag(String tag);

    void v(String msg);

    void v(String tag, String msg);

    void d(String msg);

    void d(String tag, String msg);

    void w(String msg);

    void w(String tag, String msg);

    void e(String msg);

    void e(String tag, String msg);
}
