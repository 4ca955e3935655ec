/*
 * Plain callback pair: onResponse receives a StringRequest, and onFailed receives a code and a
 * message.
 */
package com.sdk.orion.callback;

import com.h.o.StringRequest;

public abstract class OrionRequestCallBack {

    public abstract void onResponse(StringRequest stringRequest);

    public abstract void onFailed(int responseCode, String errorMsg);

}
