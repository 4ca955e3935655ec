/*
 * Parses a room-list response's data into a list of maps, stores it in the shared room cache and
 * emits it as one item.
 */
package app.home.api;

import com.branoro.smart.rxretrofit.model.DataResponse;

import app.util.FamilyListParser;
import app.home.data.HomeCaches;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;

/**
 * 获取房间列表数据解析
 */
public final class DomainListMapper implements Function<DataResponse, ObservableSource<List<HashMap<String, Object>>>> {

    @Override
    public ObservableSource<List<HashMap<String, Object>>> apply(DataResponse dataResponse) throws Exception {
        List<HashMap<String, Object>> domainList = FamilyListParser.parse(dataResponse.getData());
        // The cache is written before emission, so anything reading the cache downstream sees this
        // same list.
        HomeCaches.RoomDomainCache.getInstance().setDomainList(domainList);
        return Observable.just(domainList);
    }
}
