/*
 * Sends a request to a device over a DeviceChannel on a background AsyncTask and delivers the
 * outcome through a TransportSession that holds the caller's callback. Each transportData call
 * wraps the request in a TransportTask. Its call() builds a WifiDatagram and sends it. When the
 * request expects a reply, it then blocks on a one-shot latch until a matching datagram arrives,
 * the device disconnects, or the request's timeout in milliseconds passes. doInBackground turns
 * exceptions from call() into error responses with numeric codes, and onPostExecute hands the
 * result to the session on the main thread. An optional resolver parses the reply datagram into a
 * typed result.
 */
package com.branoro.smarthomesdk.configure.Transport;

import android.os.AsyncTask;
import android.os.Bundle;

import com.branoro.smarthomesdk.configure.device.Command;
import com.branoro.smarthomesdk.configure.device.DeviceChannel;
import com.branoro.smarthomesdk.configure.device.WifiDatagram;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.smart.core.util.log.Logger2;

/**
 * 数据传输工具类
 *
 */
public class TransportHelper {
    public static final String TAG = "TransportHelper";

    /**
     * 传输不需要收据的数据
     *
     * @param deviceChannel
     * @param request
     * @param callback
     * @return
     */
    public TransportSession<Void> transportData(final DeviceChannel deviceChannel, final TransportRequest request, final TransportCallback<Void> callback) {
        // A null resolver means buildResponse never parses the datagram, so the Void response
        // carries only the code, the message and the raw datagram.
        final TransportTask<Void> requestTask = new TransportTask<Void>(deviceChannel, request, null);
        final TransportSession<Void> transportSession = new TransportSession<Void>();

        // The response is passed to the session in onPostExecute, and cancellation in onCancelled.
        AsyncTask<Void, Bundle, TransportResponse<Void>> asyncTask = new AsyncTask<Void, Bundle, TransportResponse<Void>>() {
            @Override
            public TransportResponse<Void> doInBackground(Void... params) {
                try {
                    return requestTask.call();
                } catch (TimeoutException e) {
                    e.printStackTrace();
                    // A timed-out wait reaches this method as a TimeoutException thrown from
                    // call(), not as a returned response.
                    return new TransportResponse<Void>(4610, "Timeout", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any other exception falls through to this generic failure response, so
                // doInBackground never returns null here.
                return new TransportResponse<Void>(4611, "Transport failed", null);
            }

            @Override
            public void onPostExecute(TransportResponse<Void> response) {
                if (response != null) {
                    transportSession.callOnRequestComplete(response);
                }
            }

            @Override
            public void onCancelled() {
                transportSession.callOnCancelled();
            }
        };
        // The session gets the task and the callback before execution starts, so the completion
        // and cancellation hooks above have a callback to reach.
        transportSession.setAsyncTask(asyncTask);
        transportSession.setCallback(callback);
        // THREAD_POOL_EXECUTOR lets several transports wait on their latches at the same time
        // instead of queuing on AsyncTask's default serial executor.
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return transportSession;
    }

    /**
     * 发送数据
     *
     * @param deviceChannel
     * @param request
     * @param resolver
     * @param callback
     * @param <T>
     * @return
     */
    public <T> TransportSession<T> transportData(final DeviceChannel deviceChannel, final TransportRequest request, final TransportResultResolver<T> resolver, final TransportCallback<T> callback) {
        final TransportTask<T> requestTask = new TransportTask<T>(deviceChannel, request, resolver);
        final TransportSession<T> transportSession = new TransportSession<T>();

        AsyncTask<Void, Bundle, TransportResponse<T>> asyncTask = new AsyncTask<Void, Bundle, TransportResponse<T>>() {
            @Override
            public TransportResponse<T> doInBackground(Void... params) {
                TransportResponse<T> resp = null;
                try {
                    resp = requestTask.call();
                } catch (TimeoutException e) {
                    resp =  new TransportResponse<T>(4610, "Timeout", null);
                } catch (Exception e) {
                    e.printStackTrace();
                    resp = new TransportResponse<T>(4608, "Transport failed", null);
                }
                // If the task was cancelled while call() was blocked, the response is dropped;
                // AsyncTask then runs onCancelled, which notifies the session.
                return isCancelled() ? null : resp;
            }

            @Override
            public void onPostExecute(TransportResponse<T> response) {
                if (response != null) {
                    transportSession.callOnRequestComplete(response);
                }
            }

            @Override
            public final void onProgressUpdate(Bundle... progresses) {
                // Only the first Bundle of each progress publish is forwarded; a null or empty
                // array is ignored.
                if (progresses != null && progresses.length > 0) {
                    transportSession.callOnProgressUpdate(progresses[0]);
                }
            }

            @Override
            public void onCancelled() {
                transportSession.callOnCancelled();
            }
        };
        transportSession.setAsyncTask(asyncTask);
        transportSession.setCallback(callback);
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return transportSession;
    }

    /**
     * 发送数据的任务类
     *
     * @param <T>
     */
    private class TransportTask<T> implements Callable<TransportResponse<T>>, DeviceChannel.LanDeviceChannelListener, DeviceChannel.LanDeviceChannelDataReceiver {
        /**
         * The reply datagram is written by onReceiveData on the channel's thread before the
         * countdown; the latch's countDown/await pairing makes it visible to call() once await
         * returns.
         */
        public WifiDatagram mWifiDatagram;
        /**
         * onDisconnected sets this to null, and call() relies on that to skip unregistering after
         * a disconnect.
         */
        public DeviceChannel mChannel;
        public final TransportRequest mRequest;
        public final TransportResultResolver<T> mResolver;
        public final boolean mNeedResp;
        /**
         * Volatile because onReceiveData compares against it from another thread. It starts as the
         * request's id and is replaced by the id the built datagram actually carries.
         */
        public volatile int mMessageID;

        public TransportTask(DeviceChannel channel, TransportRequest request, TransportResultResolver<T> resolver) {
            mChannel = channel;
            mRequest = request;
            mResolver = resolver;
            // Read once at construction, so a later setNeedResponse on the request does not change
            // this task's behaviour.
            mNeedResp = mRequest.isNeedResponse();
            mMessageID = request.getMessageID();
        }

        /**
         * Gates both callbacks: it is true only between registration and cleanup, so data or
         * disconnects that arrive when no reply is pending are ignored.
         */
        public volatile boolean mWaitingResp;
        public CountDownLatch mDownLatch;

        @Override
        public TransportResponse<T> call() throws Exception {
            if (mChannel != null && mChannel.isConnected()) {
                WifiDatagram wifiDatagram = WifiDatagram.buildDatagram(mRequest.getBodyData(), mRequest.getMessageType(), mRequest.getMessageID(), mRequest.getDeviceID(),
                        mRequest.isNeedSign(), mRequest.isNeedEncrypt());
                if (wifiDatagram != null) {
                    // The built datagram's id can differ from the requested one. It is copied into
                    // the task so replies are matched against it, and into the request so the
                    // caller can read it.
                    mMessageID = wifiDatagram.getMsgID();
                    mRequest.setMessageID(mMessageID);
                    if (mNeedResp) {
                        // The latch is created and the listeners registered before mWaitingResp
                        // is set, so a callback that sees the flag also sees a latch; all of it
                        // before sending, as a nearby device can answer before send returns.
                        mDownLatch = new CountDownLatch(1);
                        mChannel.registerDeviceChannelListener(this);
                        mChannel.registerDeviceChannelDataReceiver(this);
                        mWaitingResp = true;
                    }
                    // A send result above zero counts as sent; zero or a negative value goes to
                    // the cleanup after this block.
                    if (mChannel.send(wifiDatagram) > 0) {
                        if (mNeedResp) {
                            try {
                                // With the default timeout of 10000, this waits up to ten seconds;
                                // false means nothing counted down in time.
                                boolean result = mDownLatch.await(mRequest.getTimeout(), TimeUnit.MILLISECONDS);
                                if (result) {
                                    // onDisconnected nulls mChannel before counting down, which is
                                    // how a disconnect is told apart from a reply here.
                                    if (mChannel != null) {
                                        return buildResponse(TransportResponse.SUCCESS, "Success", mWifiDatagram);
                                    }
                                    return buildResponse(TransportResponse.ERROR_CODE_DISCONNECT, "Device disconnected", null);
                                }
                            } finally {
                                // the channel is cleared once the device disconnects
                                if (mChannel != null) {
                                    mChannel.removeDeviceChannelListener(this);
                                    mChannel.removeDeviceChannelDataReceiver(this);
                                }
                                mWaitingResp = false;
                            }
                            // Reached only when await timed out, after the finally block has
                            // already unregistered this task.
                            throw new TimeoutException("RequestTimeout");
                        } else {
                            // With no reply, a body-less datagram with the request's type and id
                            // is built, so a resolver still gets a datagram to parse.
                            mWifiDatagram = WifiDatagram.buildDatagram(null, mRequest.getMessageType(), mMessageID, mRequest.mDeviceID, false, false);
                        }
                        return buildResponse(TransportResponse.SUCCESS, "Transport success!", mWifiDatagram);
                    }
                    // A failed send must undo the registration made for a reply; otherwise the
                    // channel keeps calling back into this finished task.
                    if (mChannel != null) {
                        mChannel.removeDeviceChannelListener(this);
                        mChannel.removeDeviceChannelDataReceiver(this);
                    }
                    mWaitingResp = false;
                    return buildResponse(4611, "Message id is valid!", null);
                }
                return buildResponse(4608, "Transport failed", null);
            }
            return buildResponse(4612, "Device not connected!", null);
        }

        /**
         * When both a datagram and a resolver are present, the resolver's result is attached, and
         * its getErrorMsg replaces msg while code is kept. A null result or any resolver exception
         * gives code 4611 with the exception's message, for example "Resolver failed!". Without a
         * datagram or resolver, code and msg pass through unchanged.
         */
        private TransportResponse<T> buildResponse(int code, String msg, WifiDatagram wifiDatagram) {
            if (wifiDatagram != null && mResolver != null) {
                try {
                    T result = mResolver.resolverRespData(wifiDatagram);
                    TransportResponse<T> resp = new TransportResponse<T>(code, mResolver.getErrorMsg(), wifiDatagram);
                    if (result != null) {
                        resp.setResult(result);
                        return resp;
                    }
                    throw new IllegalArgumentException("Resolver failed!");
                } catch (Exception e) {
                    e.printStackTrace();
                    return new TransportResponse<T>(4611, e.getMessage(), wifiDatagram);
                }
            }
            return new TransportResponse<T>(code, msg, wifiDatagram);
        }


        @Override
        public void onConnected(DeviceChannel lanDeviceChannel) {

        }

        @Override
        public void onConnectFailed(DeviceChannel lanDeviceChannel, int errorCode) {

        }

        @Override
        public void onDisconnected(DeviceChannel lanDeviceChannel) {
            // Acts only while a reply is pending. It unregisters here while mChannel is still set
            // because the finally block in call() skips removal once mChannel is null.
            if (mWaitingResp && mDownLatch != null) {
                mChannel.removeDeviceChannelDataReceiver(this);
                mChannel.removeDeviceChannelListener(this);
                mWaitingResp = false;
                mChannel = null;
                mDownLatch.countDown();
            }
        }

        @Override
        public void onReceiveData(DeviceChannel lanDeviceChannel, WifiDatagram wifiDatagram) {
            // Only datagrams whose type equals the request's response type are considered.
            // Firmware-upgrade responses are accepted whatever their id, others must match
            // mMessageID, and a mismatch is only logged while the wait goes on.
            if (mWaitingResp && mDownLatch != null && wifiDatagram != null && wifiDatagram.getMsgType() == mRequest.getResponseMessageType()) {
                if (wifiDatagram.getMsgType() == Command.WifiCommand.UPGRADE_WIFI_FIRMWARE_RESPONSE){
                    mWifiDatagram = wifiDatagram;
                    mDownLatch.countDown();
                }else if (wifiDatagram.getMsgID() == mMessageID) {
                    mWifiDatagram = wifiDatagram;
                    mDownLatch.countDown();
                }else {
                    Logger2.log("MsgID error,getMsgID:"+wifiDatagram.getMsgID()+" mMessageID:"+mMessageID);
                }
            }
        }
    }
}
