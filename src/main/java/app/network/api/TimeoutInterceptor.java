package app.network.api;

import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import n.H;
import n.N;
import n.T;

/**
 * Lets a request override connect, read and write timeouts in milliseconds through special
 * headers.
 */
public class TimeoutInterceptor implements H {

    public static final String CONNECT_TIMEOUT_KEY = "CONNECT_TIMEOUT";

    public static final String READ_TIMEOUT_KEY = "READ_TIMEOUT";

    public static final String WRITE_TIMEOUT_KEY = "WRITE_TIMEOUT";

    @Override
    public T intercept(H.a_2 chain) throws IOException {
        N request = chain.request();

        int connectTimeout = chain.c();
        int readTimeout = chain.a();
        int writeTimeout = chain.b();

        String connectNew = request.a(CONNECT_TIMEOUT_KEY);
        String readNew = request.a(READ_TIMEOUT_KEY);
        String writeNew = request.a(WRITE_TIMEOUT_KEY);

        if (!TextUtils.isEmpty(connectNew)) {
            // A value that is not an integer throws NumberFormatException here.
            connectTimeout = Integer.valueOf(connectNew);
        }

        if (!TextUtils.isEmpty(readNew)) {
            readTimeout = Integer.valueOf(readNew);
        }

        if (!TextUtils.isEmpty(writeNew)) {
            writeTimeout = Integer.valueOf(writeNew);
        }

        // The timeout headers are removed so they are not sent to the server.
        N.a_2 builder = request.f();
        builder.a(CONNECT_TIMEOUT_KEY);
        builder.a(READ_TIMEOUT_KEY);
        builder.a(WRITE_TIMEOUT_KEY);

        return chain.a(connectTimeout, TimeUnit.MILLISECONDS)
                .b(readTimeout, TimeUnit.MILLISECONDS)
                .c(writeTimeout, TimeUnit.MILLISECONDS)
                .a(builder.a());
    }
}
