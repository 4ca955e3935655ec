/*
 * Callback that LoadServer invokes on the main thread after each load pass, with family id,
 * collected tables and result code.
 */
package com.zenlavex.homemate.core.load.loadserver;

import java.util.List;

public interface OnLoadServerListener {
	/**
	 * 加载完一次服务器的数据后回调
	 * @param familyId 加载时的familyId。有可能加载中又切换了familyId，若调用者只关心当前familyId的加载，则需要判断familyId是否为当前familyId
	 * @param result
	 */
	public void onLoadServerFinish(String familyId, List<String> loadedTables, int result);
}
