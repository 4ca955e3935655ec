package com.zenlavex.homemate.model.login;

/**
 * @ClassName OnLoginServerListener
 * @Description 用户登陆服务器结果监听
 */
public interface OnLoginServerListener {
	
	/**
	 * 通知用户登陆服务器失败
	 * @param result 结果码
	 */
	void onLoginServerFail(int result);
	
	/**
	 * Called before families are queried; onLoadServerResult comes later.
	 */
	void onLoginServerSuccess(String currentUserName);

	/**
	 * 通知用户加载服务器数据结果
	 * @param result 结果码
	 */
	public void onLoadServerResult(int result);
}
