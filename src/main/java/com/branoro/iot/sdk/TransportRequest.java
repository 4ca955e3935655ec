/*
 * Describes one request to a device (path, command, sub-command, payload and timeout) and runs it.
 * execute stamps a fresh message id, wraps the request in a DatagramRequestTask inside a
 * RequestFuture and hands that to an executor. When the future finishes, done turns the result or
 * failure into a RequestResult and passes it to callback. Setters return this for chaining, and
 * the timeout is read at submission, so configure the request before execute.
 */
package com.branoro.iot.sdk;

import com.branoro.iot.sdk.common.WifiDatagram;

import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeoutException;

/**
 * One request to a device. execute may run it only once; the result reaches callback on an
 * executor thread.
 */
public class TransportRequest implements Serializable {
    public String path;
    public short command;
    public short subCommand;
    public byte[] payload;
    /**
     * Handed to the task's setTimeout at submission; both constructors set 10000.
     */
    public int timeout;
    public DeviceChannel codec;
    public int messageId;
    public volatile boolean submitted;
    public Command callback;
    /**
     * Created on first use by getExecutor and then shared by every request that is not given its
     * own executor.
     */
    public static volatile ExecutorService executor;
    public DatagramDecoder<?> responseParser;
    public boolean responseRequired;
    public boolean highPriority;
    public boolean retryEnabled;

    public int getMessageId() {
        return this.messageId;
    }

    public short getCommand() {
        return this.command;
    }

    public short getSubCommand() {
        return this.subCommand;
    }

    public DatagramDecoder<?> getResponseParser() {
        return this.responseParser;
    }

    public boolean isResponseRequired() {
        return this.responseRequired;
    }

    public boolean isHighPriority() {
        return this.highPriority;
    }

    public boolean isRetryEnabled() {
        return this.retryEnabled;
    }

    public TransportRequest setSubCommand(short subCommand) {
        this.subCommand = subCommand;
        return this;
    }

    public TransportRequest setResponseRequired(boolean responseRequired) {
        this.responseRequired = responseRequired;
        return this;
    }

    public TransportRequest setHighPriority(boolean highPriority) {
        this.highPriority = highPriority;
        return this;
    }

    public TransportRequest setRetryEnabled(boolean retryEnabled) {
        this.retryEnabled = retryEnabled;
        return this;
    }

    public TransportRequest setPath(String path) {
        this.path = path;
        return this;
    }

    /**
     * Leaves command, sub-command and payload unset and marks the request high priority, unlike
     * the four-argument constructor, which derives priority from the sub-command.
     */
    public TransportRequest() {
        this.timeout = 10000;
        this.retryEnabled = true;
        this.highPriority = true;
        this.responseRequired = true;
    }

    /**
     * E.g. subCommand (short) 0x8001 is -32767, masks to 32769 and is high priority; 0x8000 masks
     * to 32768 and 0x0001 to 1, and neither is.
     */
    public TransportRequest(String path, short command, short subCommand, byte[] payload) {
        this.path = path;
        this.command = command;
        this.subCommand = subCommand;
        this.payload = payload;
        this.timeout = 10000;
        // Sub-commands above 0x8000 are high priority; 0x8000 itself is not. The mask makes
        // negative shorts read as unsigned.
        this.highPriority = (subCommand & '\uffff') > 32768;
        this.retryEnabled = true;
        this.responseRequired = true;
    }

    public TransportRequest setCodec(DeviceChannel codec) {
        this.codec = codec;
        return this;
    }

    public TransportRequest setResponseParser(DatagramDecoder<?> responseParser) {
        this.responseParser = responseParser;
        return this;
    }

    public String getPath() {
        return this.path;
    }

    public TransportRequest setCommand(short command) {
        this.command = command;
        return this;
    }

    public TransportRequest setPayload(byte[] payload) {
        this.payload = payload;
        return this;
    }

    public TransportRequest setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public byte[] getPayload() {
        return this.payload;
    }

    public DeviceChannel getCodec() {
        return this.codec;
    }

    /**
     * Throws IllegalStateException if called again. A null callback keeps any callback already
     * set, and a null executor uses the shared pool.
     */
    public void execute(ExecutorService executorService, Command callback) {
        if (this.submitted) {
            throw new IllegalStateException("Request has been submit!");
        } else {
            this.submitted = true;
            // The message ID is taken at submission, so each execution gets a fresh one.
            this.messageId = WifiDatagram.createMessageID();
            if (callback != null) {
                this.callback = callback;
            }

            // The task takes the timeout now, so setTimeout after execute does not change this
            // run.
            DatagramRequestTask requestTask = new DatagramRequestTask(this);
            requestTask.setTimeout(this.timeout);
            RequestFuture future = new RequestFuture(requestTask);
            if (executorService == null) {
                executorService = getExecutor();
            }

            // execute returns at once; the result arrives only through callback, and with no
            // callback set it is dropped.
            executorService.execute(future);
        }
    }

    /**
     * Lazily creates one pool shared by all requests, sized 2×cores+1, on daemon threads so it
     * does not keep the process alive.
     */
    public static synchronized ExecutorService getExecutor() {
        if (executor == null) {
            synchronized (TransportRequest.class) {
                executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2 + 1, new ThreadFactory() {
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r, "Transport_Request_Thread");
                        t.setDaemon(true);
                        return t;
                    }
                });
            }
        }

        return executor;
    }

    /**
     * Static entry used by done, giving the same codes as toResult.
     */
    public static RequestResult wrapError(TransportRequest task, Throwable throwable) {
        return task.toResult(throwable);
    }

    /**
     * Maps exceptions to codes: 1 bad argument, 2 IO, 3 timeout, 4 config, 5 canceled, 6 anything
     * else. Subclasses match the first branch that fits.
     */
    public final RequestResult toResult(Throwable t) {
        // E.g. a SocketTimeoutException is an IOException, so it gets 2, not 3.
        return t instanceof IllegalArgumentException ? new RequestResult(1, t.getMessage(), null) : (t instanceof IOException ? new RequestResult(2, t.getMessage(), null) : (t instanceof TimeoutException ? new RequestResult(3, t.getMessage(), null) : (t instanceof ConfigException ? new RequestResult(4, t.getMessage(), null) : (t instanceof CancellationException ? new RequestResult(5, "Request canceled", null) : new RequestResult(6, "System error:" + t.getMessage(), null)))));
    }

    /**
     * As an inner class it reads the enclosing request's callback when the task completes, so a
     * callback set after execute but before completion is still used.
     */
    public class RequestFuture extends FutureTask<RequestResult> {
        public final DatagramRequestTask request;

        public RequestFuture(DatagramRequestTask callable) {
            super(callable);
            this.request = callable;
        }

        /**
         * Cancels the task's own work before the future, and always interrupts, whatever the
         * argument says.
         */
        public boolean cancel(boolean mayInterruptIfRunning) {
            if (this.request != null) {
                this.request.cancel();
            }

            return super.cancel(true);
        }

        /**
         * A cancelled request never calls back. The check repeats after get() because cancellation
         * can happen in between.
         */
        public void done() {
            if (!this.isCancelled() && TransportRequest.this.callback != null) {
                RequestResult result = null;
                try {
                    // get() does not block here, because done runs only after the future has
                    // completed.
                    result = this.get();
                } catch (Exception e) {
                    e.printStackTrace();
                    Throwable cause = e.getCause();
                    // get() wraps task failures in ExecutionException, so the cause picks the
                    // error code.
                    result = TransportRequest.wrapError(TransportRequest.this, cause);
                    // 记录原始异常信息
                    result.setData(e);
                }

                if (!this.isCancelled() && TransportRequest.this.callback != null) {
                    // A task that finished with a null result produces no callback.
                    if (result == null) {
                        return;
                    }

                    // Read once into a local so the null check and the call see the same callback.
                    Command command = TransportRequest.this.callback;
                    if (command != null) {
                        command.execute(TransportRequest.this, result);
                    }
                }
            }

        }
    }
}
