/*
 * Carries one request's lifecycle to an OnResponseListener. start, response and finish set command
 * to -1, -2 or -3 and return this, and post hands HandlerDelivery a Runnable that calls the
 * matching listener method. Whenever request is non-null, each listener call is followed by its
 * ForLog twin with a LogData built from the request URL. For -2, a succeeded response with status
 * 200 is parsed and delivered along the path chosen by what. Any other outcome writes a network
 * diagnostics line through GrabLogUtils and is mapped to an error code and message.
 */
package com.h.o;

import com.google.gson.JsonSyntaxException;
import com.h.q.NetUtils;
import com.h.r.HandlerDelivery;
import com.sdk.orion.bean.ErrorBean;
import com.sdk.orion.bean.UCenterErrorBean;
import com.sdk.orion.callback.ContentCallBack;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.JsonUCenterCallback;
import com.sdk.orion.callback.PlatformCallback;
import com.sdk.orion.callback.PlatformRemoveCallback;
import com.sdk.orion.callback.SignCallBack;
import com.sdk.orion.callback.SkillDataCallBack;
import com.sdk.orion.callback.SpeakerUpgradeCallback;
import com.sdk.orion.callback.VoidCallBack;
import com.sdk.orion.callback.XiaoWeiJsonCallback;
import com.sdk.orion.error.ErrorCode;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.GrabLogUtils;
import com.sdk.orion.utils.UrlDecodeUtils;
import com.sdk.orion.utils.UrlPathUtils;

import com.google.gson.Gson;

/**
 * [发送和接收消息]
 */
public class Messenger<T> {
    /**
     * May be null, in which case post does nothing.
     */
    public final OnResponseListener<T> listener;
    /**
     * These values of what select how a -2 response is delivered. REFRESH follows the
     * U_CENTER_REQUEST path.
     */
    public final int OVS_REQUEST = 0;
    public final int U_CENTER_REQUEST = 1;
    public final int SIGN_REQUEST = 2;
    public final int REFRESH = -1;

    /**
     * Passed to onStart and onFinish, and compared with the constants above to choose how a
     * succeeded 200 response is parsed. A value that matches none of them means such a response
     * triggers neither onSucceed nor onFailed.
     */
    public final int what;
    /**
     * The values are -1 for start, -2 for response and -3 for finish. The posted Runnable reads
     * this field when it runs, so whatever value it holds at that moment is what gets dispatched.
     */
    public int command;
    /**
     * Set by response(); only the -2 branch reads it.
     */
    public Response<T> response;
    /**
     * Supplies the URL for the diagnostics lines and for LogData; post checks it for null before
     * each ForLog call.
     */
    public Request<?> request;
    public StringBuffer logContent = new StringBuffer();

    /**
     * 唯一构造函数
     *
     * @param what     用来表示返回值，返回值时使用。
     * @param listener 接口，用来接收返回值。
     */
    public Messenger(int what, OnResponseListener<T> listener, Request<?> request) {
        this.what = what;
        this.listener = listener;
        this.request = request;
    }

    public static <M> Messenger<M> prepare(int what, OnResponseListener<M> listener, Request<?> request) {
        // Same as the constructor, but lets the type argument be inferred from the listener.
        return new Messenger<>(what, listener, request);
    }

    /**
     * 表示请求结束
     */
    public Messenger<T> finish() {
        // A later post then delivers onFinish and onFinishForLog.
        this.command = -3;
        return this;
    }

    /**
     * 通过 HandlerDelivery 分发回调
     */
    public void post() {
        if (listener == null) return;
        HandlerDelivery.getInstance().post(new Runnable() {
            public void run() {
                switch (command) {
                    case -1:
                        // onStart fires before its log twin, which is the same order used for
                        // every other event.
                        listener.onStart(what);
                        if (request != null)
                            listener.onStartForLog(what, new LogData(request.url()));
                        break;
                    case -2:
                        //返回成功
                        if (response.isSucceed()) {
                            // A response flagged as succeeded but with a status other than 200 is
                            // treated as a failure. It goes through the same mapping as the
                            // failed-request branch further down.
                            if (response.responseCode() != 200) {
                                // The intent path is taken from the decoded URL only for the
                                // diagnostics line. That line also records network type, Wi-Fi and
                                // DNS details, speaker identifiers and versions, and any exception
                                // message.
                                String value = UrlPathUtils.getIntent(UrlDecodeUtils.getDecodeUrl(request.url()));
                                GrabLogUtils.write("current network status = " + NetUtils.getNetworkType()
                                        + NetUtils.getWiFiNameMsg() + "  getDnsServers = " + NetUtils.getDnsServers()
                                        + "   intent = " + value + "     speakerSn: " + Constant.speakerSn
                                        + "     speakerid: " + Constant.getSpeakerId()
                                        + "     romVersion: " + Constant.getRomVersion()
                                        + "     speakerVersion: " + Constant.getSpeakerVersion() + "  "
                                        + ((response.getException() == null) ? "" : (response.getException().getMessage())));

                                // A status of 0 is reported as NET_WORK_ERROR rather than as an
                                // HTTP error.
                                if (response.responseCode() == 0) {
                                    listener.onFailed(ErrorCode.NET_WORK_ERROR, "网络好像不好");
                                    if (request != null) {
                                        listener.onFailedForLog(ErrorCode.NET_WORK_ERROR, "网络好像不好",
                                                new LogData(request.url()));
                                    }
                                } else {
                                    if (response == null) {
                                        return;
                                    }
                                    // With no body, the status code is added to the message under
                                    // SERVICE_ERROR; for example, status 502 gives a message
                                    // ending in 502.
                                    if (response.get() == null) {
                                        if (response.responseCode() != 200) {
                                            listener.onFailed(ErrorCode.SERVICE_ERROR, "请求失败，HTTP错误码为："
                                                    + response.responseCode());
                                            if (request != null) {
                                                listener.onFailedForLog(ErrorCode.SERVICE_ERROR,
                                                        "请求失败，HTTP错误码为："
                                                                + response.responseCode(), new LogData(request.url()));
                                            }
                                        } else {
                                            String errorMessage = "请求失败，错误为：  "
                                                    + response.getException().getMessage();
                                            listener.onFailed(ErrorCode.SERVICE_ERROR, errorMessage);
                                            if (request != null) {
                                                listener.onFailedForLog(ErrorCode.SERVICE_ERROR, errorMessage,
                                                        new LogData(request.url()));
                                            }
                                        }
                                        return;
                                    }

                                    // The body is first read as a user-center error object, and
                                    // its error code and text are passed on. If Gson throws or a
                                    // getter fails, the raw status code and body text are
                                    // delivered instead, for example onFailed(500, body).
                                    String result = response.get().toString();
                                    try {
                                        UCenterErrorBean errorBean = new Gson().fromJson(result, UCenterErrorBean.class);
                                        listener.onFailed(errorBean.getError_code(), errorBean.getError());
                                        if (request != null) {
                                            listener.onFailedForLog(errorBean.getError_code(),
                                                    errorBean.getError(), new LogData(request.url()));
                                        }
                                    } catch (Exception e) {
                                        listener.onFailed(response.responseCode(), result);
                                        if (request != null) {
                                            listener.onFailedForLog(response.responseCode(), result,
                                                    new LogData(request.url()));
                                        }
                                    }
                                }
                            } else {
                                // The listed callback types build T with parseNetworkResponse. Any
                                // other listener receives the body's toString through an unchecked
                                // cast to T, so the value it gets is a String whatever T declares.
                                if (what == OVS_REQUEST) {
                                    try {
                                        if (listener instanceof JsonCallback || listener instanceof VoidCallBack
                                                || listener instanceof SkillDataCallBack || listener instanceof XiaoWeiJsonCallback || listener instanceof PlatformCallback) {
                                            T result = listener.parseNetworkResponse(response);
                                            listener.onSucceed(result);
                                            if (request != null) {
                                                listener.onSucceedForLog(result, new LogData(request.url()));
                                            }
                                        } else {
                                            listener.onSucceed((T) response.get().toString());//返回成功
                                            if (request != null) {
                                                listener.onSucceedForLog((T) response.get().toString(), new LogData(request.url()));
                                            }
                                        }
                                    } catch (Exception e) {
                                        // The parse failure's message is itself tried as ErrorBean
                                        // JSON, so parseNetworkResponse can report an error code
                                        // and text by throwing with JSON as its message. If Gson
                                        // maps the message to null or rejects it,
                                        // OVS_CALLBACK_ERROR is reported with the raw message.
                                        e.printStackTrace();
                                        GrabLogUtils.write(e);
                                        String resultString = e.getMessage();
                                        try {
                                            ErrorBean errorBean = new Gson().fromJson(resultString, ErrorBean.class);
                                            if (null != errorBean) {
                                                listener.onFailed(errorBean.getCode(), errorBean.getMsg());
                                                if (request != null) {
                                                    listener.onFailedForLog(errorBean.getCode(),
                                                            errorBean.getMsg(), new LogData(request.url()));
                                                }
                                            } else {
                                                listener.onFailed(ErrorCode.OVS_CALLBACK_ERROR, e.getMessage());//返回成功，数据解析异常
                                                if (request != null) {
                                                    listener.onFailedForLog(ErrorCode.OVS_CALLBACK_ERROR, e.getMessage(), new LogData(request.url()));
                                                }
                                            }
                                        } catch (JsonSyntaxException e1) {
                                            listener.onFailed(ErrorCode.OVS_CALLBACK_ERROR, e.getMessage());//返回成功，数据解析异常
                                            if (request != null) {
                                                listener.onFailedForLog(ErrorCode.OVS_CALLBACK_ERROR, e.getMessage(), new LogData(request.url()));
                                            }
                                        }
                                    }
                                }

                                // Refresh requests are delivered the same way as user-center
                                // requests.
                                if (what == U_CENTER_REQUEST || what == REFRESH) {
                                    // Five callback types are parsed by parseNetworkResponse in
                                    // identical branches, and any other listener receives the body
                                    // string. Any exception becomes U_CENTER_CALLBACK_ERROR with a
                                    // fixed message.
                                    try {
                                        if (listener instanceof JsonUCenterCallback) {
                                            T result = listener.parseNetworkResponse(response);
                                            listener.onSucceed(result);
                                            if (request != null) {
                                                listener.onSucceedForLog(result, new LogData(request.url()));
                                            }
                                        } else if (listener instanceof PlatformCallback) {
                                            T result = listener.parseNetworkResponse(response);
                                            listener.onSucceed(result);
                                            if (request != null) {
                                                listener.onSucceedForLog(result, new LogData(request.url()));
                                            }
                                        } else if (listener instanceof PlatformRemoveCallback) {
                                            T result = listener.parseNetworkResponse(response);
                                            listener.onSucceed(result);
                                            if (request != null) {
                                                listener.onSucceedForLog(result, new LogData(request.url()));
                                            }
                                        } else if (listener instanceof ContentCallBack) {
                                            T result = listener.parseNetworkResponse(response);
                                            listener.onSucceed(result);
                                            if (request != null) {
                                                listener.onSucceedForLog(result, new LogData(request.url()));
                                            }
                                        } else if (listener instanceof SpeakerUpgradeCallback) {
                                            T result = listener.parseNetworkResponse(response);
                                            listener.onSucceed(result);
                                            if (request != null) {
                                                listener.onSucceedForLog(result, new LogData(request.url()));
                                            }
                                        } else {
                                            listener.onSucceed((T) response.get().toString());//返回成功
                                            if (request != null) {
                                                listener.onSucceedForLog((T) response.get().toString(), new LogData(request.url()));
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        GrabLogUtils.write(e);
                                        listener.onFailed(ErrorCode.U_CENTER_CALLBACK_ERROR, "数据解析异常");//返回成功，数据解析异常
                                        if (request != null) {
                                            listener.onFailedForLog(ErrorCode.U_CENTER_CALLBACK_ERROR, "数据解析异常", new LogData(request.url()));
                                        }
                                    }
                                }

                                // Sign requests deliver only to a SignCallBack; any other listener
                                // gets neither onSucceed nor onFailed. A parse failure is reported
                                // with a fixed numeric code.
                                if (what == SIGN_REQUEST) {
                                    try {
                                        if (listener instanceof SignCallBack) {
                                            T result = listener.parseNetworkResponse(response);
                                            listener.onSucceed(result);
                                            if (request != null) {
                                                listener.onSucceedForLog(result, new LogData(request.url()));
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        GrabLogUtils.write(e);
                                        listener.onFailed(701432, "数据解析异常");//返回成功，数据解析异常
                                        if (request != null) {
                                            listener.onFailedForLog(701432, "数据解析异常", new LogData(request.url()));
                                        }
                                    }
                                }
                            }
                        } else {
                            //请求失败
                            String value = UrlPathUtils.getIntent(UrlDecodeUtils.getDecodeUrl(request.url()));
                            // For a failed request, the same diagnostics line is written first.
                            // The status 0, missing-body and error-body cases are then mapped the
                            // same way as in the non-200 branch above.
                            GrabLogUtils.write("current network status = " + NetUtils.getNetworkType()
                                    + NetUtils.getWiFiNameMsg() + "  getDnsServers = " + NetUtils.getDnsServers()
                                    + "   intent = " + value + "     speakerSn: " + Constant.speakerSn
                                    + "     speakerid: " + Constant.getSpeakerId()
                                    + "     romVersion: " + Constant.getRomVersion()
                                    + "     speakerVersion: " + Constant.getSpeakerVersion() + "  "
                                    + ((response.getException() == null) ? "" : (response.getException().getMessage())));

                            if (response.responseCode() == 0) {
                                listener.onFailed(ErrorCode.NET_WORK_ERROR, "网络好像不好");
                                if (request != null) {
                                    listener.onFailedForLog(ErrorCode.NET_WORK_ERROR, "网络好像不好",
                                            new LogData(request.url()));
                                }
                            } else {
                                if (response == null) {
                                    return;
                                }
                                // With no body, a status other than 200 is reported with that
                                // status, while status 200 uses the response exception's message
                                // as the error text.
                                if (response.get() == null) {
                                    if (response.responseCode() != 200) {
                                        listener.onFailed(ErrorCode.SERVICE_ERROR, "请求失败，HTTP错误码为："
                                                + response.responseCode());
                                        if (request != null) {
                                            listener.onFailedForLog(ErrorCode.SERVICE_ERROR, "请求失败，HTTP错误码为："
                                                    + response.responseCode(), new LogData(request.url()));
                                        }
                                    } else {
                                        String errorMessage = "请求失败，错误为：  "
                                                + response.getException().getMessage();
                                        listener.onFailed(ErrorCode.SERVICE_ERROR, errorMessage);
                                        if (request != null) {
                                            listener.onFailedForLog(ErrorCode.SERVICE_ERROR, errorMessage, new LogData(request.url()));
                                        }
                                    }
                                    return;
                                }

                                //尝试把返回内容解析成错误信息
                                String result = response.get().toString();
                                // A body that maps to a user-center error reports its code and
                                // text; otherwise the status code and raw body are reported.
                                try {
                                    UCenterErrorBean errorBean = new Gson().fromJson(result, UCenterErrorBean.class);
                                    listener.onFailed(errorBean.getError_code(), errorBean.getError());
                                    if (request != null) {
                                        listener.onFailedForLog(errorBean.getError_code(), errorBean.getError(),
                                                new LogData(request.url()));
                                    }
                                } catch (Exception e) {
                                    listener.onFailed(response.responseCode(), result);
                                    if (request != null) {
                                        listener.onFailedForLog(response.responseCode(), result,
                                                new LogData(request.url()));
                                    }
                                }

                            }
                        }
                        break;
                    case -3:
                        // Sent only when finish() set the command, whether or not the -2 step
                        // reported success.
                        listener.onFinish(what);
                        if (request != null) {
                            listener.onFinishForLog(what, new LogData(request.url()));
                        }
                        break;
                }

            }
        });
    }

    /**
     * Stores the response and writes a diagnostics line with network time, exception, status,
     * body, current time and decoded URL. request must be non-null here because its URL is read
     * without a check.
     */
    public Messenger<T> response(Response<T> response) {
        this.command = -2;
        this.response = response;

        String exception = response.getException() == null
                ? " null" : response.getException().getMessage();

        String value = UrlDecodeUtils.getDecodeUrl(request.url());

        String message = " responseTime =   " + response.getNetworkMillis()
                + "\n\rexception =  " + exception + "\n\rresponseCode = " + response.responseCode()
                + "\n\rresponseContent = " + response.get() + "\n\rcurrentTime = " + System.currentTimeMillis() + "\n\rrequestUrl =  " + value;
        GrabLogUtils.write(message);
        return this;
    }

    /**
     * A later post delivers onStart and then onStartForLog.
     */
    public Messenger<T> start() {
        this.command = -1;
        return this;
    }
}
