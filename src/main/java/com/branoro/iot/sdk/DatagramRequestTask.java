/*
 * Sends one datagram over a device channel and, for high-priority requests, blocks the calling
 * thread until a matching reply, a disconnect or the timeout. call() registers the task as
 * listener and receiver on the channel, sends, then waits on a one-shot latch. onDataReceived
 * stores the reply and releases the latch, and onDisconnected releases it too. The running flag,
 * the latch, params and response are shared with the receive path, which synchronizes on the task
 * just as call()'s cleanup does. Other requests return success as soon as the send reports bytes
 * written.
 */
package com.branoro.iot.sdk;

import app.smart.core.util.log.Logger2;

import com.branoro.iot.sdk.common.WifiDatagram;
import com.branoro.iot.sdk.common.utils.Util;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Sends a datagram to a device and optionally waits for its response.
 */
public class DatagramRequestTask implements Callable<RequestResult>, DeviceChannel.ChannelListener, DeviceChannel.ChannelDataReceiver {

    /**
     * Set to null when call() finishes, after which onDataReceived ignores every datagram.
     */
    public TransportRequest params;

    /**
     * Created with count 1 for each high-priority call, counted down by a matching reply or by a
     * disconnect event, and set to null in cleanup.
     */
    public CountDownLatch latch;

    /**
     * True only between registration and cleanup of a high-priority call; both channel callbacks
     * ignore events while it is false.
     */
    public volatile boolean running;

    public volatile boolean cancelled;

    /**
     * Wait for the reply, in milliseconds. It starts at 0, and with 0 await returns at once, so a
     * high-priority call then throws TimeoutException unless the reply has already arrived.
     */
    public volatile int timeout;

    /**
     * Written under the task's lock before the latch is counted down; the countdown makes it
     * visible to the thread returning from await.
     */
    public WifiDatagram response;

    public DatagramRequestTask(TransportRequest params) {
        this.params = params;
    }

    /**
     * cancel a task
     */
    public void cancel() {
        // Neither wakes a waiting call() nor stops a send; it only makes any later failure of
        // call() be reported as CancellationException.
        this.cancelled = true;
    }

    @Override
    public void onDisconnected(DeviceChannel channel) {
        // Any socket event, such as a close, releases the waiter early; call() then checks
        // isConnected() to tell a reply from a disconnect.
        if (running) {
            CountDownLatch latch = this.latch;
            if (latch != null) {
                latch.countDown();
            }
        }
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Start execute task
     *
     * @return result
     * @throws IOException
     * @throws ConfigException
     * @throws InterruptedException
     * @throws TimeoutException
     */
    @Override
    public RequestResult call() throws ConfigException, IOException, InterruptedException, TimeoutException {
        RequestResult result = null;
        Exception exception = null;
        DeviceChannel codec = null;
        try {
            codec = params.getCodec();

            if (codec == null || !codec.isConnected()) {
                throw new IOException("Socket closed");
            }

            // buildDatagram may return null, which becomes an IllegalArgumentException and, like
            // every failure here, is held and rethrown only after cleanup.
            WifiDatagram datagram = WifiDatagram.buildDatagram(params.getPayload(),
                    params.getCommand(),
                    params.getMessageId(),
                    params.getPath(),
                    params.isRetryEnabled(),
                    params.isResponseRequired());
            if (datagram == null) throw new IllegalArgumentException("Datagram illegal");
            if (params.isHighPriority()) {
                // The latch is created and the task registered before the send, so that a reply
                // arriving immediately finds them.
                latch = new CountDownLatch(1);
                codec.addListener(this);
                codec.addReceiver(this);
                running = true;
            }
            // A count of 0 or less is treated the same as a closed socket.
            int sendCount = codec.send(datagram);
            if (sendCount <= 0) throw new IOException("Socket closed");

            if (params.isHighPriority()) {
                if (latch.await(timeout, TimeUnit.MILLISECONDS)) {
                    // Released with the channel closed means onDisconnected fired on a disconnect,
                    // not that a reply came in.
                    if (codec.isConnected()) {
                        result = buildResult(0, "Success", response);
                    } else {
                        throw new IOException("Socket disconnected");
                    }
                } else {
                    throw new TimeoutException();
                }
            } else {
                // Requests that are not high priority never register, so there is no reply to wait
                // for and the result carries a null datagram.
                result = buildResult(0, "Success!", null);
            }
        } catch (Exception e) {
            // Any exception, including InterruptedException from await or ConfigException from the
            // parser, is held so that the cleanup below always runs first.
            if (cancelled) {
                exception = new CancellationException();
            } else {
                exception = e;
            }
        } finally {
            // Taking the lock waits out an onDataReceived in progress; afterwards running is false
            // and params is null, so a late reply cannot touch this task.
            synchronized (this) {
                running = false;
                if (codec != null) {
                    codec.removeListener(this);
                    codec.removeReceiver(this);
                }

                latch = null;
                params = null;
            }

        }
        if (exception != null) {
            throw rethrow(exception);
        } else {
            return result;
        }
    }

    /**
     * Must run before cleanup clears params. With both a response and a parser, the decoded data
     * is attached and any parser failure is wrapped in ConfigException; otherwise the result holds
     * only code, message and the datagram, which may be null.
     */
    public final RequestResult buildResult(int code, String message, WifiDatagram response) throws ConfigException {
        RequestResult result;
        if (response != null && params.getResponseParser() != null) {
            try {
                result = new RequestResult(code, message, response);
                result.setData(params.getResponseParser().decode(response));
            } catch (Exception e) {
                throw new ConfigException(e);
            }

        } else {
            result = new RequestResult(code, message, response);
        }
        return result;
    }

    @Override
    public void onConnected(DeviceChannel codec) {

    }

    @Override
    public void onConnectFailed(DeviceChannel codec, int status) {

    }

    @Override
    public void onDataReceived(DeviceChannel codec, WifiDatagram datagram) {
        // A datagram is this task's reply when its type equals the request's sub-command and its
        // message ID equals the request's ID.
        synchronized (this) {
            //If this request is running && receive the datagram && it is the response of current request
            if (running && latch != null && params != null && datagram != null) {
                if (datagram.getMsgType() == params.getSubCommand()) {
                    if (datagram.getMsgID() == params.getMessageId()) {
                        DatagramRequestTask.this.response = datagram;
                        Logger2.info("Receive device datagram: [" + Util.bytesToHexString(datagram.getBody()) + "]" +
                                " messageID: " + params.getMessageId());
                        latch.countDown();
                    } else if (datagram.getMsgType() == -32632) {
                        DatagramRequestTask.this.response = datagram;
                        Logger2.info("Receive device datagram: [" + Util.bytesToHexString(datagram.getBody()) + "]" +
                                " messageID: " + params.getMessageId());
                        latch.countDown();
                    } else {
                        Logger2.info("Receive datagram message ID illegal!");
                    }
                }
            }
        }
    }

    // Rethrows any exception unchanged, checked or not.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
