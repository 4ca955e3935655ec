/*
 * Base for requests to a BLE door lock. doRequestAsync stores the frame under its serial,
 * subscribes the request to the EventBus, marks the serial as sent, enqueues the frame and arms a
 * timeout. A reply BleEvent arriving on a background thread is matched by serial. Whichever of
 * reply or timeout removes the serial first wins, so onMainThreadResult runs once per frame. A
 * reply also marks the serial returned and advances the send queue, and it is parsed with Gson
 * into the class's type argument before being posted to the main thread.
 */
package com.zenlavex.homemate.ble;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.zenlavex.homemate.ble.core.serial.BleSerialRecorder;
import com.zenlavex.homemate.ble.listener.OnDataSendCallBack;
import com.zenlavex.homemate.ble.utils.BleDataReceiver;
import com.zenlavex.homemate.bo.lock.BleCommand;
import com.zenlavex.homemate.bo.lock.BleEvent;
import com.zenlavex.homemate.bo.lock.response.BaseBleResponse;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.BaseRequest;

import de.greenrobot.event.EventBus;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 发给蓝牙门锁的请求：帧（含流水号）排进蓝牙发送队列，门锁回复的 BleEvent 按流水号匹配，
 * 记下流水号已返回、发送队列发下一条，解析成 T 后在主线程交给 onMainThreadResult(status, data)；
 * 超时（TIMEOUT 毫秒）回调 322。
 *
 * @param <T> 回复的类型，未指定时为 BaseBleResponse
 */
public class BleBaseRequest<T> extends BaseRequest implements OnDataSendCallBack {

    /**
     * Ten seconds, counted from when the frame is enqueued rather than when it is written.
     */
    public static final long TIMEOUT = 10 * 1000L;
    public static final int STATUS_TIMEOUT = 322;

    /**
     * Frames still awaiting a reply, keyed by serial; the map is concurrent because the timeout
     * removes entries on the main thread while replies remove them on an EventBus background
     * thread.
     */
    public Map<Long, BleCommand> mBleCommands = new ConcurrentHashMap<Long, BleCommand>();
    public Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * 把打包好的帧排进蓝牙发送队列，按帧的流水号等待门锁回复
     */
    public void doRequestAsync(BleBaseRequest request, BleCommand command) {
        if (command == null) {
            MyLogger.hlog().e("doRequestAsync()-command is null.");
            // A null frame is reported as a timeout, still posted to the main thread, without
            // touching the queue or the map.
            callback(STATUS_TIMEOUT, null);
            return;
        }
        final long serial = command.getSerial();
        command.setBaseRequest(request);
        // Stored before enqueueing, so a reply that comes back quickly still finds its serial.
        mBleCommands.put(serial, command);
        registerEvent(this);
        BleSerialRecorder.getInstance().putSendSerial(serial);
        BleDataReceiver.getInstance().enqueueCommand(command);
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Removing the entry claims the result, so a timeout after a reply, or a reply
                // after a timeout, does nothing.
                if (mBleCommands.remove(serial) != null) {
                    MyLogger.hlog().w("Ble request timeout.serial:" + serial);
                    // Called directly because this Runnable already runs on the main looper; data
                    // is null on timeout.
                    onMainThreadResult(STATUS_TIMEOUT, null);
                }
            }
        }, TIMEOUT);
    }

    public final void onEventBackgroundThread(BleEvent event) {
        // Ignores events for serials this request is not waiting on, including those that already
        // timed out.
        if (event == null || mBleCommands.remove(event.getSerial()) == null) {
            return;
        }
        BleSerialRecorder.getInstance().putReturnSerial(event.getSerial());
        // The queue moves on before parsing, so a slow or failing parse does not hold up the next
        // frame.
        BleDataReceiver.getInstance().sendNextCommand();
        T data = parse(event.getPayloadJson());
        callback(event.getStatus(), data);
    }

    private void callback(final int status, final T data) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                onMainThreadResult(status, data);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private T parse(String json) {
        // With no payload the data is null, and the event's status is still delivered.
        if (json == null) {
            return null;
        }
        // Walks up to the first generic superclass that is not a plain Class; for
        // BleDeleteUserRequest that is BleBaseRequest<BaseBleResponse>, giving BaseBleResponse. A
        // raw subclass stops at BleBaseRequest and keeps the BaseBleResponse default.
        Type type = BaseBleResponse.class;
        Type superType = getClass().getGenericSuperclass();
        while (superType instanceof Class && superType != BleBaseRequest.class) {
            superType = ((Class<?>) superType).getGenericSuperclass();
        }
        if (superType instanceof ParameterizedType) {
            type = ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        try {
            return (T) new Gson().fromJson(json, type);
        } catch (Exception e) {
            MyLogger.hlog().e(e);
            return null;
        }
    }

    /**
     * 门锁的回复或超时，在主线程
     */
    public void onMainThreadResult(int status, T data) {

    }

    @Override
    public void stopProcessResult() {
        // Clears pending frames and everything queued on this request's own handler, cancelling
        // both timeouts and posted results not yet run; a reply that arrives later finds no entry
        // and is ignored.
        super.stopProcessResult();
        mBleCommands.clear();
        mMainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onProgress(String requestNo, long totalDataSize, long currentSize) {

    }
}
