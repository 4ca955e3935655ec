/*
 * execute starts a background thread named "weex-bundle" that performs a GET on url with 10-second
 * connect and read timeouts. For a 200 answer it reads the whole body into memory. It stores the
 * result in response, then posts to the main looper. There, requestListener gets onSuccess if body
 * bytes were read and onError otherwise. The listener receives the task itself and reads response
 * from it.
 */
package weexlib.http;

import android.os.Handler;
import android.os.Looper;

import com.branoro.weex.https.WXRequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP GET of a Weex bundle (a page served by a debug server): fetched off the main thread,
 * the listener hears the outcome on the main thread with the answer in {@link #response}.
 */
public class HttpTask {

    public static class HttpResponse {
        public int code;
        public byte[] data;
    }

    public final String url;
    public final WXRequestListener requestListener;
    public HttpResponse response;

    public HttpTask(String url, WXRequestListener requestListener) {
        this.url = url;
        this.requestListener = requestListener;
    }

    public void execute() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            HttpResponse answer = new HttpResponse();
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                // getResponseCode sends the request. Any status other than 200 leaves data null,
                // so the listener gets onError with that code in response.
                answer.code = connection.getResponseCode();
                if (answer.code == HttpURLConnection.HTTP_OK) {
                    try (InputStream in = connection.getInputStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                        answer.data = out.toByteArray();
                    }
                }
            } catch (IOException e) {
                // -1 marks a connection or read failure, and data stays null because it is only
                // set after the whole body is read.
                answer.code = -1;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // Assigned before posting, so the listener, which runs later on the main thread, sees
            // the answer.
            response = answer;
            mainHandler.post(() -> {
                // Success depends on whether body bytes were read, not on the code alone: a 200
                // with an empty body still gives a zero-length array and onSuccess.
                if (answer.data != null) {
                    requestListener.onSuccess(this);
                } else {
                    requestListener.onError(this);
                }
            });
        }, "weex-bundle").start();
    }
}
