/*
 * Builds the shared part of the cloud HTTP requests. The constructor reads the host, certificate
 * path and app credentials from the SDKContext singleton, and each getBase* call creates an
 * HttpRequest with format, timestamp and language parameters. The unlogged variant adds app id and
 * source, and the logged-in variant adds source and the current session id. When the build uses
 * HTTPS, an X.509 CA certificate read from the app assets is attached to the request. Subclasses
 * add endpoint parameters on top and wrap the result in a RequestContext.
 */
package com.branoro.smarthomesdk.configure.cloud.request;

import android.content.res.AssetManager;

import com.branoro.smarthomesdk.BuildConfig;
import com.branoro.smarthomesdk.base.SDKContext;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BaseRequest {
    public static final String SERVER_VERSION = "";

    public static final String FORMAT_XML = "1";
    public static final String FORMAT_JSON = "2";
    public static final String RESPONSE_FORMAT = FORMAT_JSON;       // 期望返回的数据格式

    /**
     * SimpleDateFormat is not thread-safe, and this static instance is shared by every request, so
     * getTimestamp formats while holding its lock.
     */
    public static final SimpleDateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());

    /**
     * Fixed once at class load from the build flag, and passed to each RequestContext to select
     * HTTPS or HTTP POST.
     */
    public static final byte HTTP_METHOD = BuildConfig.IS_USE_HTTPS ? RequestContext.METHOD_HTTPS_POST : RequestContext.METHOD_HTTP_POST;

    /**
     * CA证书文件名
     */
    public String CRT_FILE_NAME = null;

    public String SERVER_HOST  = null;

    public final SDKContext mSDKContext;

    public final String mAppID;

    public final String mAppKey;

    public final String mAppSrc;

    public final String mClientType;

    /**
     * Takes a snapshot of credentials and host settings from SDKContext, so later changes there
     * are not seen by an existing request object.
     */
    public BaseRequest() {
        this.mSDKContext = SDKContext.getInstance();
        this.mAppID = SDKContext.getInstance().getAppId();
        this.mAppKey = SDKContext.getInstance().getAppKey();
        this.mAppSrc = SDKContext.getInstance().getAppSrc();
        this.mClientType = SDKContext.getInstance().getClientType();

        CRT_FILE_NAME = SDKContext.getInstance().getCrtPath();
        // Example: host "h" with port 80 gives "h:80" without HTTPS, while with HTTPS the port is
        // not appended and SERVER_HOST is just "h".
        SERVER_HOST = SDKContext.getInstance().getHost() + (BuildConfig.IS_USE_HTTPS ? "" : ":" + SDKContext.getInstance().getPort());
    }

    /**
     * Prefixes a slash, so "appliance/active" becomes "/appliance/active"; parseRequestPath2 does
     * the same here but can be overridden on its own.
     */
    public String parseRequestPath(final String path) {
        return String.format("/%s", path);
    }

    public String parseRequestPath2(final String path) {
        return String.format("/%s", path);
    }

    public String getTimestamp() {
        synchronized (TIMESTAMP_FORMAT) {
            return TIMESTAMP_FORMAT.format(new Date(System.currentTimeMillis()));
        }
    }

    /**
     * getBaseRequest and getBaseRequest2 differ only in which path parser builds the path.
     */
    public final HttpRequest getBaseRequest(final String requestPath) {
        HttpRequest httpRequest = new HttpRequest(SERVER_HOST, parseRequestPath(requestPath));

        httpRequest.addRequestParam("format", RESPONSE_FORMAT);
        httpRequest.addRequestParam("stamp", getTimestamp());
        httpRequest.addRequestParam("language", isZh() ? RequestConstants.LANGUAGE_CN : RequestConstants.LANGUAGE_EN);

        setKeystoreOfCA(httpRequest);
        return httpRequest;
    }
    public final HttpRequest getBaseRequest2(final String requestPath) {
        HttpRequest httpRequest = new HttpRequest(SERVER_HOST, parseRequestPath2(requestPath));

        httpRequest.addRequestParam("format", RESPONSE_FORMAT);
        httpRequest.addRequestParam("stamp", getTimestamp());
        httpRequest.addRequestParam("language", isZh() ? RequestConstants.LANGUAGE_CN : RequestConstants.LANGUAGE_EN);

        setKeystoreOfCA(httpRequest);
        return httpRequest;
    }

    public final HttpRequest getBaseUnLoginRequest(final String requestPath) {
        HttpRequest httpRequest = getBaseRequest(requestPath);
        httpRequest.addRequestParam("appId", mAppID);
        httpRequest.addRequestParam("src", mAppSrc);

        return httpRequest;
    }

    /**
     * The session id is read when the request is built, so the request holds the session current
     * at build time and not at send time; unlike the unlogged variant, no appId is added.
     */
    public final HttpRequest getBaseLoginedRequest(final String requestPath) {
        HttpRequest httpRequest = getBaseRequest(requestPath);
        httpRequest.addRequestParam("src", mAppSrc);
        httpRequest.addRequestParam("sessionId", mSDKContext.getSessionID());

        return httpRequest;
    }

    /**
     * Reads the language of the app's resource configuration: a language ending in "zh" returns
     * true, and any other language falls back to the English code.
     */
    public boolean isZh() {
        // 只适用与中文/英文
        Locale locale = SDKContext.getInstance().getContext().getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (language.endsWith("zh"))
            return true;
        else
            return false;
    }

    /**
     * 读取X.509格式的CA证书文件，仅在使用https时生效
     */
    public void setKeystoreOfCA(HttpRequest httpRequest) {
        // Without HTTPS the request gets no certificate.
        if (!BuildConfig.IS_USE_HTTPS) return;

        InputStream caInput = null;
        Certificate ca = null;
        try {
            AssetManager am = SDKContext.getInstance().getContext().getAssets();
            // If the asset cannot be opened or parsed, the error is only printed and ca stays
            // null, so the request goes out without a certificate.
            InputStream is = am.open(CRT_FILE_NAME);

            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // Closing this buffered wrapper in finally also closes the asset stream it wraps.
            caInput = new BufferedInputStream(is);
            ca = cf.generateCertificate(caInput);

        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (caInput != null) {
                try {
                    caInput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (ca != null && httpRequest != null) {
            httpRequest.setCertificate(ca);
        }
    }
}
