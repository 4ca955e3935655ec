/*
 * Decodes the server's JSON envelope. errorCode is mandatory; a zero code parses result into the
 * target class through JsonParse, and a non-zero code requires msg and records it.
 */
package com.branoro.smarthomesdk.configure.network;

import com.branoro.smarthomesdk.configure.network.http.HttpResultResolver;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResolver<Result> extends HttpResultResolver<Result> {

	public static final int SUCCESS = 0;
	public static final String MSG = "msg";
	public static final String RESULT = "result";
	public static final String ERROR_CODE = "errorCode";

	/**
	 * @param resultClass 解析后包含结果数据的对象的class
	 */
	public JsonResolver(Class<Result> resultClass) {
		super(resultClass);
	}

	@Override
	public Result resolverHttpRespData(String httpRespData) throws Exception {
		JSONObject jsonObject = new JSONObject(httpRespData);
		if (!jsonObject.has(ERROR_CODE)) {
			throw new JSONException("Server response illegal,errorCode not found");
		}
		// Kept on the instance so that isSuccess and callers can read it after this call.
		errorCode = jsonObject.getInt(ERROR_CODE);

		if (errorCode == 0) {

			// A null or Void result class means no payload is expected, so success returns null.
			if(mResultClass != null && !mResultClass.equals(Void.class)){
				if (!jsonObject.has(RESULT)) {
					throw new JSONException("Server response illegal,result not found");
				}

				JSONObject result = jsonObject.getJSONObject(RESULT);

				return JsonParse.parse(result, mResultClass, null);
			}
		} else {

			// Example: {"errorCode":3,"msg":"busy"} sets errorMsg to busy and returns null.
			if (!jsonObject.has(MSG)) {
				throw new JSONException("Server response illegal,msg not found");
			}
			errorMsg = jsonObject.getString(MSG);

			if(jsonObject.has(RESULT)){
				JSONObject result = jsonObject.getJSONObject(RESULT);

				// On failure, any result object is returned as is rather than parsed.
				return (Result) result;
			}

		}
		return null;
	}

	@Override
	public boolean isSuccess(){
		return errorCode == 0;
	}


}
