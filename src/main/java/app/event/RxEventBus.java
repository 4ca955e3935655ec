/*
 * Process-wide event channel: post pushes any object into one shared relay, and subscribers
 * receive it through observe or, filtered by class, observeType. getInstance creates the single
 * bus lazily through a holder class, behind a volatile double-checked field.
 */
package app.event;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;

import io.reactivex.Observable;

public class RxEventBus {
    public static volatile RxEventBus instance;
    /**
     * Serialized so that several threads may post; a publish relay only reaches current
     * subscribers and never sends an error or completion.
     */
    public final Relay<Object> relay = PublishRelay.create().toSerialized();

    public static RxEventBus getInstance() {
        if (instance == null) {
            synchronized (RxEventBus.class) {
                if (instance == null) {
                    instance = SingletonHolder.getInstance();
                }
            }
        }
        return instance;
    }

    /**
     * 发送事件
     */
    public void post(Object obj) {
        relay.accept(obj);
    }

    /**
     * 判断观察事件类型
     */
    public <T> Observable<T> observeType(Class<T> type) {
        // Emits only events whose class is type or a subclass of it, already cast to T.
        return relay.ofType(type);
    }


    /**
     * 观察到事件
     */
    public Observable<Object> observe() {
        return relay;
    }

    /**
     * 判断一下是否有观察者
     */
    public boolean hasObservers() {
        return relay.hasObservers();
    }

    private static class SingletonHolder {
        public static final RxEventBus INSTANCE = new RxEventBus();

        public SingletonHolder() {
        }

        public static RxEventBus getInstance() {
            return INSTANCE;
        }
    }
}
