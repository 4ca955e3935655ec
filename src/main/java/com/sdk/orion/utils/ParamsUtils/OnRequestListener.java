/*
 * Single-method callback that is handed a RequestBean to process.
 */
package com.sdk.orion.utils.ParamsUtils;

import com.sdk.orion.bean.RequestBean;

public interface OnRequestListener {

    void onRequest(RequestBean bean);

}
