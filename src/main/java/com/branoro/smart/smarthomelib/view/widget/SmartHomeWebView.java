/*
 * Hosts web pages in a smtt SDK WebView set up for JavaScript, DOM storage, databases and zoom,
 * and forwards page events to one JSCallInterface supplied by the host. The constructor stores the
 * context and calls init, which installs the inner chrome and view clients, applies settings, then
 * attaches the callback client and client extension. Both inner clients read jsCallInterface when
 * each event fires and skip it when null, so the interface may be set or replaced at any time. A
 * URL load is tried against the alipays platform-app redirect, then callNative, then a baiduboxapp
 * swallow, and reaches the SDK default only when none claims it.
 */
package com.branoro.smart.smarthomelib.view.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewClientExtension;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewCallbackClient;
import com.tencent.smtt.sdk.WebViewClient;

import app.ui.widget.helpers.WebViewCallbackAdapter;
import app.ui.widget.helpers.WebViewClientExtensionProxy;

import java.net.URISyntaxException;

import logging.core.Logger;

public class SmartHomeWebView extends WebView {
    public Context mContext;

    /**
     * Receives every forwarded event; it stays null until setJSCallInterface is called, and each
     * forwarding site checks for null first.
     */
    public JSCallInterface jsCallInterface;

    public SmartHomeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * Field initializers run right after super() and before the constructor body, so this field
     * and the next are built before init() attaches them, even though they are declared below the
     * constructor.
     */
    public WebViewCallbackClient mCallbackClient = new WebViewCallbackAdapter(this);
    public IX5WebViewClientExtension mWebViewClientExtension = new WebViewClientExtensionProxy(this);

    private void init() {
        // The clients are installed before the settings, and the callback client and extension go
        // last because they rely on the two fields above already being set.
        setWebViewClient(new SmartHomeWebViewClient());
        setWebChromeClient(new SmartHomeWebChromeClient());
        initSettings();
        setWebViewCallbackClient(mCallbackClient);
        setWebViewClientExtension(mWebViewClientExtension);
    }

    private void initSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // Remote debugging is switched on only for debuggable builds on API 19 and above.
            WebView.setWebContentsDebuggingEnabled(true);
        }
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setSupportZoom(true);
        webSettings.setAllowFileAccess(true);

        //打开页面时，自适应屏幕：
        webSettings.setLoadWithOverviewMode(true);

        //调整图片至适合webview的大小
        webSettings.setUseWideViewPort(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        /*
            拼接UA
         */
        String userAgent = String.format("%s/%s", webSettings.getUserAgentString(), "From=CloudyCommunity");
        // The formatted agent keeps the SDK's default string and appends the fixed From= tag after
        // a slash, giving "<default>/From=..."; the log line reads the value back after it is set.
        webSettings.setUserAgentString(userAgent);
        Logger.log("user agent = " + webSettings.getUserAgentString());
    }


    /**
     * Replaces any earlier interface, and passing null stops all forwarding, since every client
     * callback checks for null.
     */
    public void setJSCallInterface(JSCallInterface CallInterface) {
        jsCallInterface = CallInterface;
    }


    /**
     * WebView相关行为回调
     */
    public interface JSCallInterface {
        /**
         * Returning true claims the URL load; false lets the baiduboxapp check and then the SDK
         * default decide.
         */
        public boolean callNative(WebView view, String data);

        /**
         * Receives a short text: the error's toString for resource errors, or the fixed strings
         * "http error" and "ssl error".
         */
        public void onReceivedError(CharSequence title);

        public void onProgressChanged(WebView view, int newProgress);

        public void onReceiveTitle(WebView view, String title);

        public void onPageStarted(WebView view, String url, Bitmap favicon);

        public void onPageFinished(WebView webView, String s);
    }






    /**
     * Each override forwards to the interface first and then lets the base class run.
     */
    class SmartHomeWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (jsCallInterface != null) {
                jsCallInterface.onProgressChanged(view, newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (jsCallInterface != null) {
                jsCallInterface.onReceiveTitle(view,title);
            }
            super.onReceivedTitle(view, title);
        }
    }

    class SmartHomeWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Logger.tag("WebView").log("shouldOverrideUrlLoading url = " + request.getUrl());
            // handle stays false unless one of the steps below claims the URL.
            boolean handle = false;
            String url = request.getUrl().toString();
            // An empty URL skips both the payment redirect and callNative, but it still reaches
            // the scheme check and the SDK default.
            if (!TextUtils.isEmpty(url)) {
                    //check jump alipay
                    if (url.startsWith("alipays://platformapi/startApp")) {
                        try {
                            // parseUri with URI_INTENT_SCHEME builds the intent from the URL;
                            // adding CATEGORY_BROWSABLE and clearing component and selector leaves
                            // it resolvable only by its action, data and categories.
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME );
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            // On success the load is consumed here. A parse error or a missing
                            // matching activity is printed, and the URL falls through to
                            // callNative.
                            getContext().startActivity(intent);
                            // 拦截掉该请求即可
                            return true;
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                // callNative sees the URL only when the payment launch did not return.
                if(jsCallInterface != null) {
                    handle = jsCallInterface.callNative(view, request.getUrl().toString());
                }
            }
            //swallow links with the baiduboxapp scheme
            if(request.getUrl() != null && TextUtils.equals(request.getUrl().getScheme(),"baiduboxapp")){
                // The baiduboxapp scheme is claimed even when callNative returned false, so such
                // links are never loaded.
                handle = true;
            }

            if(!handle){
                // Only unclaimed URLs reach the SDK default, and its result is returned as is.
                handle = super.shouldOverrideUrlLoading(view, request);
            }
            return handle;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Base handling runs first, then the interface receives the error's text form.
            super.onReceivedError(view, request, error);
            if(jsCallInterface != null) {
                jsCallInterface.onReceivedError(error.toString());
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if(jsCallInterface != null) {
                jsCallInterface.onPageStarted(view, url, favicon);
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String s) {
            if(jsCallInterface != null) {
                jsCallInterface.onPageFinished(webView, s);
            }
            super.onPageFinished(webView, s);
        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            Logger.tag("WebView").error("on receive http error");
            if (jsCallInterface!=null) jsCallInterface.onReceivedError("http error");
        }

        @Override
        public void onReceivedSslError(com.tencent.smtt.sdk.WebView webView, com.tencent.smtt.export.external.interfaces.SslErrorHandler sslErrorHandler, com.tencent.smtt.export.external.interfaces.SslError sslError) {
            // The error handler is left to the base implementation; this override only adds
            // logging and the "ssl error" notice.
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
            Logger.tag("WebView").error("on receive ssl error : " + sslError.toString());
            if (jsCallInterface!=null) jsCallInterface.onReceivedError("ssl error");
        }
    }
}
