/*
 * A stateless map step shared through INSTANCE. It casts each item to HashMap, runs
 * HomeDeviceOpenedPresenter.closeDeviceLights on it and emits the same map object.
 */
package app.home.presenter;

import io.reactivex.functions.Function;

import java.util.HashMap;

public final class HashMapPostProcessor implements Function {
    public static final HashMapPostProcessor INSTANCE = new HashMapPostProcessor();

    private HashMapPostProcessor() {
    }

    @Override
    public final Object apply(Object o) throws Exception {
        // An item that is not a HashMap throws ClassCastException here, which fails the stream.
        HashMap resultMap = (HashMap) o;
        HomeDeviceOpenedPresenter.closeDeviceLights(resultMap);
        return resultMap;
    }
}
