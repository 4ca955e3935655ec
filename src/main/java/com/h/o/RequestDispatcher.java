/*
 * A worker loop that blocks on a shared queue, skips requests cancelled while waiting, and for the
 * rest posts start, sends the request synchronously, then posts the response and finish through
 * Messenger. The static execute does the HTTP exchange on its own and always returns a Response
 * instead of throwing, so a network or parse failure reaches the listener as data. Two queues are
 * shared with the owner: one to take work from and one tracking unfinished requests, from which
 * each request is removed once its network call ends. quit must be called from another thread to
 * stop the loop.
 */
package com.h.o;

import com.h.r.Headers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

/**
 * One worker thread of a RequestQueue: takes the next request, sends it over HTTP and posts start,
 * response and finish to the request's listener.
 */
public class RequestDispatcher extends Thread {

    /**
     * Shared with the owning queue; each request is removed from it once its network call returns.
     */
    private final BlockingQueue<Request<?>> mUnFinishQueue;
    /**
     * Queue this thread blocks on for work.
     */
    private final BlockingQueue<Request<?>> mRequestQueue;
    /**
     * volatile so a quit() call from another thread is seen by the loop without locking.
     */
    private volatile boolean mQuit = false;

    public RequestDispatcher(BlockingQueue<Request<?>> unFinishQueue, BlockingQueue<Request<?>> requestQueue) {
        mUnFinishQueue = unFinishQueue;
        mRequestQueue = requestQueue;
    }

    /**
     * The flag is set before interrupting so that the InterruptedException handler in run sees it
     * and returns instead of waiting again.
     */
    public void quit() {
        mQuit = true;
        interrupt();
    }

    @Override
    public void run() {
        while (!mQuit) {
            final Request<?> request;
            try {
                request = mRequestQueue.take();
            } catch (InterruptedException e) {
                // An interrupt without quit is ignored and the thread goes back to waiting.
                if (mQuit) return;
                continue;
            }
            // A request cancelled while still queued is only finished: its listener gets no start,
            // response or finish callback.
            if (request.isCanceled()) {
                request.finish();
                continue;
            }
            dispatch(request);
        }
    }

    private <T> void dispatch(Request<T> request) {
        int what = request.what();
        OnResponseListener<T> listener = request.responseListener();
        // Start is posted before the network call, so the listener hears it while the request is
        // still in flight.
        Messenger.prepare(what, listener, request).start().post();
        // Blocks this worker thread for the whole HTTP exchange, up to the connect plus read
        // timeouts.
        Response<T> response = execute(request);
        request.finish();
        mUnFinishQueue.remove(request);
        // Cancelling during the network call suppresses only the response; the finish message
        // below is still posted.
        if (!request.isCanceled()) {
            Messenger.prepare(what, listener, request).response(response).post();
        }
        Messenger.prepare(what, listener, request).finish().post();
    }

    /**
     * Sends the request and reads the answer; a failure before an HTTP code arrives gives code 0.
     */
    public static <T> Response<T> execute(Request<T> request) {
        // Elapsed time is measured from here, so it covers connecting, sending, reading and
        // parsing.
        long start = System.currentTimeMillis();
        // Stays 0 when the failure happens before getResponseCode returns, e.g. on a connect
        // timeout.
        int responseCode = 0;
        Headers headers = new Headers();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.url()).openConnection();
            // Both timeouts are in milliseconds, as HttpURLConnection expects.
            connection.setConnectTimeout(request.getConnectTimeout());
            connection.setReadTimeout(request.getReadTimeout());
            connection.setRequestMethod(request.getRequestMethod().getValue());
            // Each value is added separately, so a key with two values is sent as two header
            // entries.
            for (String key : request.getHeaders().keySet()) {
                for (String value : request.getHeaders().getValues(key)) {
                    connection.addRequestProperty(key, value);
                }
            }
            // Only POST and PUT send the parameters as a form body; other methods already carry
            // them in the URL built by url().
            if (request.getRequestMethod().allowRequestBody()) {
                byte[] body = request.buildParams().getBytes("UTF-8");
                connection.setDoOutput(true);
                // setRequestProperty replaces any Content-Type the caller added with addHeader.
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                // The length must match the bytes written exactly or the write fails. URL-encoded
                // output is ASCII, so "a=1&b=2" is 7 bytes.
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            responseCode = connection.getResponseCode();
            for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
                // HttpURLConnection lists the status line under a null key, which is skipped here.
                if (entry.getKey() == null) continue;
                for (String value : entry.getValue()) headers.add(entry.getKey(), value);
            }
            // getInputStream throws for codes of 400 and above, so the error stream is read
            // instead; it may be null when there is no body.
            InputStream in = responseCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] body = in == null ? new byte[0] : readAll(in);
            // The body is parsed whatever the code, so a 404 with a body still produces a result
            // and no exception.
            T result = request.parseResponse(headers, body);
            return new Response<>(request, responseCode, headers, result, null, System.currentTimeMillis() - start);
        } catch (Exception e) {
            // Any exception, including one from parseResponse, becomes a failed Response carrying
            // the code and headers gathered so far; e.g. a 200 whose body fails to parse gives
            // code 200 with the exception set.
            return new Response<>(request, responseCode, headers, null, e, System.currentTimeMillis() - start);
        } finally {
            // Runs on both paths, after the body stream was read to the end.
            if (connection != null) connection.disconnect();
        }
    }

    /**
     * Reads in 4096-byte chunks until read returns -1, then closes the stream and returns
     * everything collected.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        in.close();
        return out.toByteArray();
    }
}
