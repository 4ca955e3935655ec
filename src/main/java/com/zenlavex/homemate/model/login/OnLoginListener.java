/*
 * Callback that passes an integer result when a login finishes.
 */
package com.zenlavex.homemate.model.login;

public interface OnLoginListener {
	void onLoginFinish(int result);
}
