/*
 * Lets a single request override OkHttp's connect, read and write timeouts through the
 * CONNECT_TIMEOUT, READ_TIMEOUT and WRITE_TIMEOUT headers, whose values are milliseconds. A
 * missing or empty header keeps the chain's current value, and all three headers are stripped
 * before the request is sent.
 */
package app.network.api;

import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TimeoutInterceptor implements Interceptor {

    public static final String CONNECT_TIMEOUT_KEY = "CONNECT_TIMEOUT";

    public static final String READ_TIMEOUT_KEY = "READ_TIMEOUT";

    public static final String WRITE_TIMEOUT_KEY = "WRITE_TIMEOUT";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        int connectTimeout = chain.connectTimeoutMillis();
        int readTimeout = chain.readTimeoutMillis();
        int writeTimeout = chain.writeTimeoutMillis();

        String connectNew = request.header(CONNECT_TIMEOUT_KEY);
        String readNew = request.header(READ_TIMEOUT_KEY);
        String writeNew = request.header(WRITE_TIMEOUT_KEY);

        if (!TextUtils.isEmpty(connectNew)) {
            // A non-numeric value throws NumberFormatException out of intercept. For example,
            // READ_TIMEOUT: 5000 gives a 5000 ms read timeout, while connect and write keep the
            // client's values.
            connectTimeout = Integer.valueOf(connectNew);
        }

        if (!TextUtils.isEmpty(readNew)) {
            readTimeout = Integer.valueOf(readNew);
        }

        if (!TextUtils.isEmpty(writeNew)) {
            writeTimeout = Integer.valueOf(writeNew);
        }

        Request.Builder builder = request.newBuilder();
        builder.removeHeader(CONNECT_TIMEOUT_KEY);
        builder.removeHeader(READ_TIMEOUT_KEY);
        builder.removeHeader(WRITE_TIMEOUT_KEY);

        // OkHttp accepts these per-call timeout changes only from an application interceptor, so
        // this must not be registered as a network interceptor.
        return chain.withConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .withReadTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .withWriteTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                .proceed(builder.build());
    }
}
