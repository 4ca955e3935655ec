package com.branoro.iot.sdk;

import com.branoro.iot.sdk.entity.MideaErrorMessage;

/**
 * Callback interface for reporting an error only.
 */
public interface BaseCallback {

	/**
	 * 失败回调
	 *
	 * @param errorMessage 错误信息
	 */
	void onError(MideaErrorMessage errorMessage);


}
