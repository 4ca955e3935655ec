/*
 * Builds the JSON strings handed back as results to Weex modules and web-page commands. Success
 * results carry errorCode 0 and, except for the module result, msg "ok". Error results take
 * errorCode and message from the caller or the throwable, and throwableCallback picks the error
 * builder by exception type. Every method logs the JSON, shows it in a debug dialog when the
 * "popup_h5_enable" preference is true, and returns the string. JSON failures are caught, so a
 * failed put leaves fields out of the result instead of throwing.
 */
package app.device.weex;

import android.app.Activity;
import android.text.TextUtils;

import com.branoro.smart.base.view.widget.dialog.RxDialogSimple;
import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smart.rxretrofit.model.constants.ExceptionCodeConstant;
import com.branoro.smart.rxretrofit.model.exception.APPInternalException;
import com.branoro.smart.rxretrofit.model.exception.ServerHttpException;
import com.taobao.weex.WXSDKInstance;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.base.utils.SharedPrefs;
import app.smart.core.util.log.Logger2;

public class WeexCallbackHelper {

    /**
     * 错误结果回调
     *
     * @param errorCode 错误码
     * @param msg       错误信息
     */
    public static String errorCallback(WXSDKInstance instance, String func, int errorCode, String msg) {
        // The result has the shape {"errorCode": errorCode, "msg": msg}. For example, errorCode 42
        // with msg "timeout" gives {"errorCode":42,"msg":"timeout"}.
        JSONObject data = new JSONObject();
        try {
            data.put("errorCode", errorCode);
            data.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logger2.tag("CommunityModule").debug(func + " failed data:" + data.toString());
        // The preference read, its Boolean cast and the dialog sit in their own try, so a failure
        // there is only logged and the JSON string is still returned.
        try {
            // 开关打开时弹框展示回调内容
            boolean enable = (Boolean) SharedPrefs.get(instance.getContext(), "popup_h5_enable", false);
            if (enable) {
                new RxDialogSimple(instance.getContext())
                        .setTitle(func + "-callback")
                        .setContent(data.toString())
                        .setSureListener((view, dialog) -> {

                        })
                        .show();
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return data.toString();
    }

    /**
     * 服务器错误信息返回
     *
     * @param serverHttpException 服务器返回的异常
     */
    public static String serverErrorCallback(WXSDKInstance instance, String func, ServerHttpException serverHttpException) {
        // Works like errorCallback, but takes the code and message from the server exception and
        // adds its external text parsed as a JSON object.
        JSONObject data = new JSONObject();
        try {
            data.put("errorCode", serverHttpException.getErrorCode());
            data.put("msg", serverHttpException.getMessage());
            // external is put last, so text that is not a JSON object drops only this field;
            // errorCode and msg are already set.
            data.put("external", new JSONObject(serverHttpException.getExternal()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger2.tag("CommunityModule").debug(func + " failed data:" + data.toString());
        try {
            boolean enable = (Boolean) SharedPrefs.get(instance.getContext(), "popup_h5_enable", false);
            if (enable) {
                new RxDialogSimple(instance.getContext())
                        .setTitle(func + "-callback")
                        .setContent(data.toString())
                        .setSureListener((view, dialog) -> {

                        })
                        .show();
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return data.toString();
    }

    public static String throwableCallback(WXSDKInstance instance, String func, Throwable throwable) {
        // Server exceptions go to serverErrorCallback so their external payload is kept; every
        // other throwable goes through errorCallback with its message.
        if (throwable instanceof ServerHttpException) {
            return WeexCallbackHelper.serverErrorCallback(instance, func, (ServerHttpException) throwable);
        }
        int errorCode = ExceptionCodeConstant.APP_INTERNAL_UNCAUGHT_EXCEPTION_CODE; // 未知异常的默认错误码
        // An APPInternalException supplies its own code; any other throwable keeps the
        // uncaught-exception default set above.
        if (throwable instanceof APPInternalException) {
            errorCode = ((APPInternalException) throwable).getErrorCode();
        }
        return WeexCallbackHelper.errorCallback(instance, func, errorCode, throwable.getMessage());
    }

    /**
     * 返回服务器的Message消息的Data
     *
     * @param instance     weex实例
     * @param func         回调方法名称
     * @param dataResponse DataResponse,服务器Message消息的Data，不包含errorCode和msg
     */

    public static String dataSuccessCallback(WXSDKInstance instance, String func, DataResponse dataResponse) {
        // Both parses are tried on the same data string, even when the first succeeds, and each
        // failure just leaves its variable null.
        JSONObject jsonData = null;
        JSONArray jsonArray = null;
        try {
            // This catch covers any Exception, including a null data string, and so does the array
            // parse below.
            jsonData = new JSONObject(dataResponse.getData());
        } catch (Exception e) {
        }

        try {
            jsonArray = new JSONArray(dataResponse.getData());
        } catch (Exception e) {

        }

        JSONObject data = new JSONObject();
        try {
            // The first form that parsed is chosen: object, then array, then getRawData(). For
            // example, data "[1,2]" fails as an object and parses as an array, giving data [1,2]
            // with errorCode 0 and msg "ok". Data "abc" fails both parses, so the raw data is
            // used.
            data.put("data", jsonData == null ? jsonArray == null ? dataResponse.getRawData() : jsonArray : jsonData);
            data.put("errorCode", 0);
            data.put("msg", "ok");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger2.tag("CommunityModule").debug(func + " success data:" + data.toString());
        try {
            boolean enable = (Boolean) SharedPrefs.get(instance.getContext(), "popup_h5_enable", false);
            if (enable) {
                new RxDialogSimple(instance.getContext())
                        .setTitle(func + "-callback")
                        .setContent(data.toString())
                        .setSureListener((view, dialog) -> {

                        })
                        .show();
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return data.toString();
    }

    /**
     * 返回字符串回调
     *
     * @param instance weex实例
     * @param func     回调方法名称
     * @param jsonStr  ""双引号包括的JSON字符串
     */
    public static String stringSuccessCallback(WXSDKInstance instance, String func, String jsonStr) {
        // Uses the same object, then array, then text fallback as dataSuccessCallback, applied to
        // jsonStr itself. For example, jsonStr {"a":1} yields data {"a":1}, while text that parses
        // as neither is stored as a plain string value.
        JSONObject jsonData = null;
        JSONArray jsonArray = null;
        try {
            jsonData = new JSONObject(jsonStr);
        } catch (Exception e) {

        }

        try {
            jsonArray = new JSONArray(jsonStr);
        } catch (JSONException e) {

        }

        JSONObject result = new JSONObject();
        try {
            result.put("data", jsonData == null ? jsonArray == null ? jsonStr : jsonArray : jsonData);
            result.put("errorCode", 0);
            result.put("msg", "ok");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger2.tag("CommunityModule").debug(func + " success data:" + result.toString());
        try {
            boolean enable = (Boolean) SharedPrefs.get(instance.getContext(), "popup_h5_enable", false);
            if (enable) {
                new RxDialogSimple(instance.getContext())
                        .setTitle(func + "-callback")
                        .setContent(result.toString())
                        .setSureListener((view, dialog) -> {

                        })
                        .show();
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return result.toString();
    }

    /**
     * Builds {"errorCode":0,"data":{"module":module,"id":id,"info":...}} with no msg field. info
     * is added only when json is non-empty, and it must then parse as a JSON object.
     */
    public static String moduleSuccessCallback(WXSDKInstance instance, String module, int id, String json) {
        JSONObject result = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("module", module);
            data.put("id", id);
            if (!TextUtils.isEmpty(json)) {
                // If json is not a valid object, the exception skips the puts below, so result
                // stays empty and "{}" is returned.
                data.put("info", new JSONObject(json));
            }
            result.put("errorCode", 0);
            result.put("data", data);

        } catch (JSONException e) {
            Logger2.error(e.getMessage());
        }
        Logger2.tag("CommunityModule").debug(module + "success data : " + result.toString());
        try {
            boolean enable = (Boolean) SharedPrefs.get(instance.getContext(), "popup_h5_enable", false);
            if (enable) {
                new RxDialogSimple(instance.getContext())
                        .setTitle(module + "-callback")
                        .setContent(result.toString())
                        .setSureListener((view, dialog) -> {

                        })
                        .show();
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return result.toString();
    }

    /**
     * This is the web-page counterpart of dataSuccessCallback. It uses the same data selection and
     * fields and adds commandId. It logs under the WebView tag and uses the Activity as the
     * context for the preference and the dialog, with the dialog titled func-commandId.
     */
    public static String webDataSuccessCallback(Activity activity, int commandId, String func, DataResponse dataResponse) {
        JSONObject jsonData = null;
        JSONArray jsonArray = null;
        try {
            jsonData = new JSONObject(dataResponse.getData());
        } catch (Exception e) {
        }

        try {
            jsonArray = new JSONArray(dataResponse.getData());
        } catch (Exception e) {

        }

        JSONObject data = new JSONObject();
        try {
            data.put("data", jsonData == null ? jsonArray == null ? dataResponse.getRawData() : jsonArray : jsonData);
            data.put("errorCode", 0);
            data.put("msg", "ok");
            data.put("commandId", commandId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger2.tag("WebView").debug(func + " success data:" + data.toString());
        try {
            boolean enable = (Boolean) SharedPrefs.get(activity, "popup_h5_enable", false);
            if (enable) {
                new RxDialogSimple(activity)
                        .setTitle(func + "-" + commandId)
                        .setContent(data.toString())
                        .setSureListener((view, dialog) -> {

                        })
                        .show();
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return data.toString();
    }

    /**
     * Nests the parsed infoJson one level deeper than stringSuccessCallback, under data.info, and
     * adds commandId. For example, infoJson [1] with commandId 7 yields data {"info":[1]},
     * errorCode 0, msg "ok" and commandId 7.
     */
    public static String webInfoSuccessCallback(Activity activity, int commandId, String func, String infoJson) {
        JSONObject jsonInfo = null;
        JSONArray jsonArray = null;
        JSONObject data = new JSONObject();
        try {
            jsonInfo = new JSONObject(infoJson);
        } catch (Exception e) {
        }

        try {
            jsonArray = new JSONArray(infoJson);
        } catch (JSONException e) {

        }

        try {
            // Text that parses as neither object nor array is replaced by the string "{}", rather
            // than kept as stringSuccessCallback keeps it.
            data.put("info", jsonInfo == null ? jsonArray == null ? "{}" : jsonArray : jsonInfo);
        } catch (JSONException e) {

        }

        JSONObject result = new JSONObject();
        try {
            result.put("data", data);
            result.put("errorCode", 0);
            result.put("msg", "ok");
            result.put("commandId", commandId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger2.tag("WebView").debug(func + " success data:" + result.toString());
        try {
            boolean enable = (Boolean) SharedPrefs.get(activity, "popup_h5_enable", false);
            if (enable) {
                new RxDialogSimple(activity)
                        .setTitle(func + "-" + commandId)
                        .setContent(result.toString())
                        .setSureListener((view, dialog) -> {

                        })
                        .show();
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return result.toString();
    }

    /**
     * Combines the server, app-internal and default error cases in one block. A bad "external"
     * string skips only that field, and the later fields are still added.
     */
    public static String webErrorCallback(Activity activity, int commandId, String func, Throwable throwable) {
        JSONObject data = new JSONObject();
        try {
            int errorCode;
            if (throwable instanceof ServerHttpException) {
                errorCode = ((ServerHttpException) throwable).getErrorCode();
                try {
                    data.put("external", new JSONObject(((ServerHttpException) throwable).getExternal()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (throwable instanceof APPInternalException) {
                errorCode = ((APPInternalException) throwable).getErrorCode();
            } else {
                errorCode = ExceptionCodeConstant.APP_INTERNAL_UNCAUGHT_EXCEPTION_CODE; // 未知异常的默认错误码
            }
            // These puts come after the type checks, so every branch shares one set of errorCode,
            // msg and commandId; external, when it parses, is the only extra field.
            data.put("errorCode", errorCode);
            data.put("msg", throwable.getMessage());
            data.put("commandId", commandId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger2.tag("WebView").debug(func + " failed data:" + data.toString());
        try {
            boolean enable = (Boolean) SharedPrefs.get(activity, "popup_h5_enable", false);
            if (enable) {
                new RxDialogSimple(activity)
                        .setTitle(func + "-" + commandId)
                        .setContent(data.toString())
                        .setSureListener((view, dialog) -> {

                        })
                        .show();
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return data.toString();
    }

}
