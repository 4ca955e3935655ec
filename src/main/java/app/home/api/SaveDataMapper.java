/*
 * Stores a response's raw data string in the user cache and passes the same string on unchanged,
 * for use with map in an RxJava chain.
 */
package app.home.api;

import com.branoro.smart.rxretrofit.model.DataResponse;

import app.home.data.HomeCaches;

import io.reactivex.functions.Function;

public final class SaveDataMapper
        implements Function<DataResponse, String> {

    @Override
    public String apply(DataResponse dataResponse) throws Exception {
        HomeCaches.UserCache2.getInstance().setUserJsonString(dataResponse.getData());
        return dataResponse.getData();
    }
}
