/*
 * Callback that reports a user's multi-table load result and its successful tables.
 */
package com.zenlavex.homemate.core.load.loadhub;

import java.util.List;

public interface OnMultiLoadListener {
    void onMultiLoadFinish(String uid, int what, List<String> successTables);
}
