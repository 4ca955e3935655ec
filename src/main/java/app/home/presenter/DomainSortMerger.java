/*
 * Merges a fetched domain list with a saved-preferences response, reordering the list by the id
 * array stored under sortKey. A missing, empty, unparsable or non-integer preference leaves the
 * list as it came in. When a reorder does happen, the result is also written to the room domain
 * cache.
 */
package app.home.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.branoro.smart.rxretrofit.model.DataResponse;

import app.home.data.HomeCaches;
import app.device.status.MapUtils;

import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.smart.core.util.log.Logger2;

public class DomainSortMerger implements BiFunction<List<HashMap<String, Object>>,
        DataResponse, List<HashMap<String, Object>>> {

    public final DomainPresenter presenter;
    public final String sortKey;

    public DomainSortMerger(DomainPresenter presenter, String sortKey) {
        this.presenter = presenter;
        this.sortKey = sortKey;
    }

    @Override
    public List<HashMap<String, Object>> apply(List<HashMap<String, Object>> domainList,
                                               DataResponse dataResponse)
            throws Exception {
        if (dataResponse == null || TextUtils.isEmpty(dataResponse.getData())) {
            return domainList;
        }
        JSONArray sortArray = null;
        try {
            JSONObject dataJSON = JSON.parseObject(dataResponse.getData());
            sortArray = dataJSON.getJSONArray(sortKey);
        } catch (Exception exp) {
            Logger2.error("获取房间排序失败：" + exp.getMessage());
        }
        // A parse failure is only logged and leaves sortArray null, so this check returns the list
        // untouched.
        if (sortArray == null || sortArray.isEmpty()) {
            return domainList;
        }
        // Only the first element's type is checked; if it is not an Integer, the whole array is
        // ignored.
        if (sortArray.get(0) instanceof Integer) {
            // 根据偏好中的域ID对房间列表进行排序
            List<HashMap<String, Object>> sortedDomainList = new ArrayList<>();
            for (int i = 0; i < sortArray.size(); i++) {
                int domainId = sortArray.getInteger(i);
                // 排序对应的域ID移到新的数组下
                for (HashMap<String, Object> domainMap : domainList) {
                    if (MapUtils.getInt("domainId", domainMap) == domainId) {
                        sortedDomainList.add(domainMap);
                        // Removing each match means an id listed twice is placed only once, and
                        // whatever remains afterwards is exactly the set of domains not in the
                        // order. For example, ids [5,2] applied to domains 1,2,5 give 5,2,1. Note
                        // that the caller's list is modified.
                        domainList.remove(domainMap);
                        break;
                    }
                }
            }
            // 未在排序中的房间追加到末尾
            sortedDomainList.addAll(domainList);
            // 缓存排序后的房间列表
            HomeCaches.RoomDomainCache.getInstance().setDomainList(sortedDomainList);
            return sortedDomainList;
        }
        return domainList;
    }
}
