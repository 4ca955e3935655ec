/*
 * Loads the domain list and the device list for the current family, pairs each with a saved sort
 * preference, and hands the merged results to the fragment. getDomainList combines the domain
 * request with the common domain sort preference. refreshDomainList takes a domain list and builds
 * one preference key per domain. It then combines the device list with those saved device orders,
 * tags each device map with status, favor and order fields, and stores the list in DeviceCache.
 * getDeviceList refreshes online status for Oblatix cameras, and applyDeviceStatus writes one
 * status response into a device map. Every request runs on the io scheduler, results arrive on the
 * main thread, and each subscription is registered with addDisposable.
 */
package app.home.presenter;

import android.text.TextUtils;

import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smart.smarthomelib.presenter.DomainContract;
import com.branoro.smart.smarthomelib.view.fragment.DomainFragment;

import app.util.FamilyListParser;
import app.device.status.DeviceStatusHelper;
import app.device.status.MapUtils;
import app.oblatix.OblatixApi;
import app.home.api.FamilyApiFacade;
import app.home.data.HomeCaches;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import app.smart.core.util.log.Logger2;

/**
 * 空间页面的Presenter
 */
public class DomainPresenter extends DomainContract.DomainPresenter<DomainFragment> {

    /**
     * The domain list is fetched for the houseId argument, but the sort preference key is built
     * from the cached current family id and user id; for example, family 12 and user 34 give
     * "commonDomainSort_12_34".
     */
    @Override
    public void getDomainList(final int houseId, final boolean pullToRefresh) {
        // get domain list 用户空间列表
        // get common domain sort
        String commonSortCode = String.format("commonDomainSort_%d_%d", HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId(), HomeCaches.UserCache2.getInstance().getUserId());
        // Both sources have error fallbacks, so combineLatest still emits once each has produced a
        // value even if one request fails; without them a single failure would end the whole
        // combined stream.
        Observable<List<HashMap<String, Object>>> getDomainApi = fetchDomains(houseId);
        Observable<DataResponse> getCommonSortApi = fetchSortPref(commonSortCode);

        // 这里是merge接口，这里需要同时调起两个接口进行相应的数据操作才能进行刷新
        Disposable disposable = Observable.combineLatest(getDomainApi, getCommonSortApi, new DomainSortMerger(this, commonSortCode))
                .subscribeOn(Schedulers.io()) // 上游在io线程执行
                .observeOn(AndroidSchedulers.mainThread()) // 这个是指订阅者的动作在哪个线程执行，放在subscribe之前
                .subscribeWith(new DomainListSubscriber(this, pullToRefresh)); // 刷新获得的数据
        addDisposable(disposable);
    }

    /**
     * A failed domain request becomes an empty list instead of an error, so the merged stream in
     * getDomainList still emits.
     */
    private Observable<List<HashMap<String, Object>>> fetchDomains(int houseId) {
        Observable<List<HashMap<String, Object>>> getDomainApi = FamilyApiFacade.getDomainList(houseId).onErrorReturn(new Function<Throwable, List<HashMap<String, Object>>>() {
            @Override
            public List<HashMap<String, Object>> apply(Throwable throwable) throws Exception {
                return new ArrayList<>();
            }
        });
        return getDomainApi;
    }

    /**
     * A failed preference request becomes a newly constructed DataResponse rather than an error,
     * which keeps the combined stream alive.
     */
    private Observable<DataResponse> fetchSortPref(String commonSortCode) {
        Observable<DataResponse> getCommonSortApi = FamilyApiFacade.getPreferences(commonSortCode).onErrorReturn(new Function<Throwable, DataResponse>() {
            @Override
            public DataResponse apply(Throwable throwable) throws Exception {
                return new DataResponse();
            }
        });
        return getCommonSortApi;
    }

    // 获取列表
    @Override
    public void refreshDomainList(List<HashMap<String, Object>> domainList, final boolean pullToRefresh) {
        // get device sort keys
        List<String> keyList = new ArrayList<>();
        // One key of the form deviceSort_<familyId>_<domainId> is built per domain, in list order,
        // and a null list yields no keys; for example, family 7 with domains 3 and 5 gives
        // deviceSort_7_3 and deviceSort_7_5.
        if (domainList != null) {
            for (int i = 0; i < domainList.size(); i++) {
                keyList.add("deviceSort_" + HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId() + "_" + MapUtils.getInt("domainId", domainList.get(i)));
            }
        }
        String sortCommaKeys = "";
        // Keys are joined with commas and the trailing comma is cut off, so the example above
        // becomes "deviceSort_7_3,deviceSort_7_5"; with no keys the string stays empty and is
        // still sent as the preference query.
        if (!keyList.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < keyList.size(); i++) {
                sb.append(keyList.get(i) + ",");
            }
            sortCommaKeys = sb.toString().substring(0, sb.toString().length() - 1);
        }

        // Device list and device sort preferences are fetched together, and as in getDomainList
        // both fall back on error, so combineLatest still produces one merged result.
        Observable<List<HashMap<String, Object>>> getDeviceApi = fetchDeviceList(pullToRefresh);
        Observable<DataResponse> getDeviceSortApi = fetchDeviceSortPref(sortCommaKeys);
        // The list itself is not reordered here; each device map is modified in place and saved
        // positions are written into its "order" field.
        addDisposable(Observable.combineLatest(getDeviceApi, getDeviceSortApi, new BiFunction<List<HashMap<String, Object>>, DataResponse, List<HashMap<String, Object>>>() {
            @Override
            public List<HashMap<String, Object>> apply(List<HashMap<String, Object>> deviceList, DataResponse deviceSortData) throws Exception {
                long startTime = System.currentTimeMillis();
                String sortData = deviceSortData.getData();
                List<HashMap<String, Object>> sortedDeviceList = new ArrayList<>();
                // The preference payload is parsed into a map keyed by preference key; if parsing
                // gives null, all saved orders and favorites are skipped and every device falls
                // back to the counter below.
                HashMap<String, Object> sortedDeviceIdList = FamilyListParser.parseMap(sortData);
                List<String> favorLst = new ArrayList<>();
                // sortDomainIdList and domainSortList are parallel: index i of the first holds a
                // domain id suffix as text, and index i of the second holds that domain's saved
                // device list.
                List<String> sortDomainIdList = new ArrayList<>();
                List<List<HashMap<String, Object>>> domainSortList = new ArrayList<>();

                if (sortedDeviceIdList != null) {
                    // get favor list
                    List<HashMap<String, Object>> favorList = MapUtils.getMapList("deviceSort_" + HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId() + "_0", sortedDeviceIdList);
                    // Favorites are the devices saved under the key ending in _0; entries without
                    // a devCode are ignored.
                    for (int i = 0; i < favorList.size(); i++) {
                        if (favorList.get(i).containsKey("devCode")) {
                            favorLst.add(MapUtils.getString("devCode", favorList.get(i)));
                        }
                    }
                    // get all sort domain list
                    for(String key : sortedDeviceIdList.keySet()) {
                        // 解析失败时不跳过该键
                        int domainId = -1;
                        try {
                            // The domain id is the text after the last underscore, so
                            // "deviceSort_7_3" gives 3.
                            domainId = Integer.parseInt(key.substring(key.lastIndexOf("_") + 1));
                        } catch (Exception ex) {
                            Logger2.error(ex.getMessage());
                        }
                        // Key 0 holds favorites and is not treated as a domain here.
                        if (domainId != 0) {
                            if (key.startsWith("deviceSort_")) {
                                List<HashMap<String, Object>> domainSortItems = MapUtils.getMapList(key, sortedDeviceIdList);
                                // Each saved item is tagged with its index as "order", so the
                                // first saved device gets 0 and the second gets 1; these maps are
                                // read back later when devices are matched.
                                for (int i = 0; i < domainSortItems.size(); i++) {
                                    HashMap<String, Object> domainSortItem = domainSortItems.get(i);
                                    domainSortItem.put("order", i);
                                }
                                // Only non-empty saved lists are recorded, and both parallel lists
                                // grow together so their indexes stay aligned. The stored id is
                                // the raw suffix text, and the lookup below compares it with the
                                // device's domain id printed as text.
                                if (domainSortItems.size() > 0) {
                                    sortDomainIdList.add(key.substring(key.lastIndexOf("_") + 1));
                                    domainSortList.add(domainSortItems);
                                }
                            }
                        }
                    }
                }

                // Devices with no saved position get increasing orders starting at 10000, in the
                // order they arrive: the first unmatched device gets 10000 and the next gets
                // 10001.
                int order = 10000;
                for (HashMap<String, Object> deviceInfo : deviceList) {
                    // Each device gets a computed device_status and a favor flag, which is 1 when
                    // its devCode is among the favorites and 0 otherwise.
                    String deviceStatus = DeviceStatusHelper.getDeviceStatus(deviceInfo);
                    deviceInfo.put("device_status", deviceStatus);
                    deviceInfo.put("favor", (favorLst.contains(MapUtils.getString("devCode", deviceInfo))) ? 1 : 0);

                    HashMap<String, Object> domain = MapUtils.getMap("domain", deviceInfo);
                    int domainId = MapUtils.getInt("domainId", domain);
                    // Finds the device's domain among the saved lists by comparing the id as text;
                    // -1 means that domain has no saved order.
                    int domainIndex = sortDomainIdList.indexOf("" + domainId);

                    if (-1 != domainIndex) {
                        List<HashMap<String, Object>> sortedDeviceids = domainSortList.get(domainIndex);
                        String devCode = MapUtils.getString("devCode", deviceInfo);
                        boolean sort = false;
                        // With an empty devCode nothing is matched, and no order is written for
                        // this device.
                        if (sortedDeviceids != null && (!TextUtils.isEmpty(devCode))) {
                            // The loop does not stop at the first match, so if a devCode appears
                            // at saved indexes 1 and 4, the device ends with order 4.
                            for (int i = 0; i < sortedDeviceids.size(); i++) {
                                if (TextUtils.equals(devCode, MapUtils.getString("devCode", sortedDeviceids.get(i)))) {
                                    sort = true;
                                    deviceInfo.put("order", MapUtils.getInt("order", sortedDeviceids.get(i)));
                                }
                            }
                            // A device in a sorted domain that is missing from that domain's saved
                            // list takes the next counter value.
                            if (!sort) {
                                deviceInfo.put("order", order);
                                order++;
                            }
                        }
                    } else {
                        deviceInfo.put("order", order);
                        order++;
                    }
                    sortedDeviceList.add(deviceInfo);
                }
                // The annotated list replaces the cached device list, which fetchDeviceList reuses
                // when pullToRefresh is false.
                HomeCaches.DeviceCache.getInstance().setDeviceList(sortedDeviceList);
                long endTime = System.currentTimeMillis();
                Logger2.tag("HttpLog").debug("getSortedDeviceList and resolve data cost:" + (endTime - startTime) + " ms");
                return sortedDeviceList;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DeviceListSubscriber3(this, pullToRefresh)));
    }

    /**
     * A failed device sort preference request becomes an empty DataResponse, so device loading
     * still completes.
     */
    private Observable<DataResponse> fetchDeviceSortPref(String sortCommaKeys) {
        Observable<DataResponse> getDeviceSortApi = FamilyApiFacade.getPreferences(sortCommaKeys).onErrorReturn(new Function<Throwable, DataResponse>() {
            @Override
            public DataResponse apply(Throwable throwable) throws Exception {
                return new DataResponse();
            }
        });
        return getDeviceSortApi;
    }

    /**
     * A pull-to-refresh always requests the device list for the current family from the server.
     * Otherwise a non-null cached list is reused, and the server is asked only when the cache
     * holds null. Server failures yield an empty list.
     */
    private Observable<List<HashMap<String, Object>>> fetchDeviceList(boolean pullToRefresh) {
        Observable<List<HashMap<String, Object>>> getDeviceApi;
        if (pullToRefresh) {
            getDeviceApi = FamilyApiFacade.getDeviceList(HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId(), 0).onErrorReturn(new Function<Throwable, List<HashMap<String, Object>>>() {
                @Override
                public List<HashMap<String, Object>> apply(Throwable throwable) throws Exception {
                    return new ArrayList<>();
                }
            });
        } else {
            if (HomeCaches.DeviceCache.getInstance().getDeviceList() != null) {
                getDeviceApi = Observable.just(HomeCaches.DeviceCache.getInstance().getDeviceList());
            } else {
                getDeviceApi = FamilyApiFacade.getDeviceList(HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId(), 0).onErrorReturn(new Function<Throwable, List<HashMap<String, Object>>>() {
                    @Override
                    public List<HashMap<String, Object>> apply(Throwable throwable) throws Exception {
                        return new ArrayList<>();
                    }
                });
            }
        }
        return getDeviceApi;
    }

    @Override
    public void getDeviceList(List<HashMap<String, Object>> deviceList) {
        // An error from any single camera query inside flatMap ends the stream for all remaining
        // cameras.
        Disposable disposable = Observable.fromIterable(deviceList).filter(new Predicate<HashMap<String, Object>>() {
            @Override
            public boolean test(HashMap<String, Object> map) throws Exception {
                // Only Oblatix cameras are queried for online status; every other device is dropped
                // from this stream.
                return TextUtils.equals("camera-oblatix", MapUtils.getString("modelId", map));

            }
        }).flatMap(new Function<HashMap<String, Object>, ObservableSource<HashMap<String, Object>>>() {
            @Override
            public ObservableSource<HashMap<String, Object>> apply(HashMap<String, Object> map) throws Exception {
                // The map's identifier is sent to the Oblatix API, and the response is paired with
                // its source map through DeviceStatusMapper.
                return OblatixApi.getDevice(MapUtils.getString("identifier", map)).map(new DeviceStatusMapper(map));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CameraStatusSubscriber(this));
        addDisposable(disposable);
    }

    /**
     * Reads the numeric status field from a JSON response (0 when absent), writes it as
     * onlineStatus into the device's status object, and recomputes device_status from the updated
     * map. A map without a status object is returned untouched. Invalid JSON makes the JSONObject
     * constructor throw, and a status value of another type fails the cast.
     */
    public static HashMap applyDeviceStatus(HashMap map, String res) throws Exception {
        JSONObject json = new JSONObject(res);
        int onlineStatus = json.optInt("status");
        com.alibaba.fastjson.JSONObject status = (com.alibaba.fastjson.JSONObject) map.get("status");
        if (status != null) {
            status.put("onlineStatus", onlineStatus);
            map.put("status", status);
            String deviceStatus = DeviceStatusHelper.getDeviceStatus(map);
            map.put("device_status", deviceStatus);
        }
        return map;
    }
}
