/*
 * Downloads device description, device language and QR code lists from the server, stores them,
 * and reports through the abstract onGetDeviceDescsResult. A Volley GET carries source and
 * lastUpdateTime, and any non-null reply is handed to a pool thread. There dealResult reads
 * errorCode, stores each list present when the code is 0, and posts the code and message to
 * mHandler, whose handleMessage calls the subclass on the main thread. Null replies and network
 * errors call onGetDeviceDescsResult(1, "") directly from the Volley callbacks.
 */
package com.zenlavex.homemate.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.DeviceDesc;
import com.zenlavex.homemate.bo.DeviceLanguage;
import com.zenlavex.homemate.bo.QRCode;
import com.zenlavex.homemate.common.lib.ZenlavexThreadPool;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.BeanJsonParser;
import com.zenlavex.homemate.dao.DeviceDescDao;
import com.zenlavex.homemate.dao.DeviceLanguageDao;
import com.zenlavex.homemate.dao.QRCodeDao;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply onGetDeviceDescsResult. The three DAOs are created once per instance and
 * reused for every request.
 */
public abstract class GetDeviceDesc implements Handler.Callback {
    public static final int WHAT_CALLBACK_RESULT = 1;
    public Context context;
    public Handler mHandler;
    public DeviceDescDao deviceDescDao;
    public DeviceLanguageDao deviceLanguageDao;
    public QRCodeDao qrCodeDao;


    public GetDeviceDesc(Context context) {
        this.context = context;
        deviceDescDao = new DeviceDescDao();
        deviceLanguageDao = new DeviceLanguageDao();
        qrCodeDao = new QRCodeDao();
        // Bound to the main looper, so results posted from dealResult arrive on the main thread
        // whatever thread built the object.
        mHandler = new Handler(Looper.getMainLooper(), this);
    }

    public abstract void onGetDeviceDescsResult(int errorCode, String errorMessage);


    public void startGetDeviceDescs(String source, long lastUpdateTime) {
        String url = "https://appserver.example/getDeviceDesc" + "?source=" + source +
                "&lastUpdateTime=" + lastUpdateTime;
        MyLogger.commLog().d("startGetDeviceDescs() - source=" + source + " lastUpdateTime=" + lastUpdateTime);
        queryDeviceDescs(url);
    }

    private void queryDeviceDescs(String url) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(final JSONObject response) {
                        MyLogger.kLog().i("response:" + response);
                        // errorCode is not checked here: every non-null reply goes to the pool and
                        // is checked in dealResult, even one that carries an error.
                        if (response != null) {
                            ZenlavexThreadPool.getInstance()
                                    .submitJsonTask(new Runnable() {
                                        @Override
                                        public void run() {
                                            dealResult(response);
                                        }
                                    });
                        } else {
                            onGetDeviceDescsResult(1, "");
                        }
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                onGetDeviceDescsResult(1, "");
            }
        });
        // A 10 s timeout, zero retries and a backoff multiplier of 1 mean one failed attempt goes
        // straight to the error listener.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0, 1f));
        ViHomeApplication.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    private void dealResult(final JSONObject response) {
        // These defaults are posted as (1, null) when errorCode cannot be read.
        int errorCode = 1;
        String errorMessage = null;
        try {
            List<DeviceDesc> deviceDescs;
            List<DeviceLanguage> deviceLanguages;
            List<QRCode> qrCodes;
            errorCode = response.getInt("errorCode");
            errorMessage = response.getString("errorMessage");
            // A non-zero code skips storage but still posts the server's code and message.
            if (errorCode == 0) {
                if (!response.isNull("deviceDescList")) {
                    JSONArray jsonArray = response.getJSONArray("deviceDescList");
                    deviceDescs = BeanJsonParser.parseDeviceDescs(jsonArray);
                    deviceDescDao.updateListData(deviceDescs);
                }

                if (!response.isNull("deviceLanguageList")) {
                    JSONArray jsonArray = response.getJSONArray("deviceLanguageList");
                    deviceLanguages = BeanJsonParser.parseDeviceLanguages(jsonArray);
                    deviceLanguageDao.updateListData(deviceLanguages);
                }

                if (!response.isNull("qrCodeList")) {
                    JSONArray jsonArray = response.getJSONArray("qrCodeList");
                    qrCodes = BeanJsonParser.parseQRCodes(jsonArray);
                    qrCodeDao.updateListData(qrCodes);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        // Posted on every path through this method, so each non-null reply ends in exactly one
        // callback on the main thread.
        Message message = mHandler.obtainMessage(WHAT_CALLBACK_RESULT);
        message.arg1 = errorCode;
        message.obj = errorMessage;
        mHandler.sendMessage(message);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == WHAT_CALLBACK_RESULT) {
            onGetDeviceDescsResult(msg.arg1, (String) msg.obj);
        }
        return false;
    }

}
