/*
 * Loads, orders and saves the common scenes on the home screen, and runs a scene on request.
 * loadCommonScene takes type-2 scenes from the scene cache and pads them with four built-in
 * default scenes. It then reorders them by a per-family sort list fetched from the server, and
 * hands the list plus a changed flag to an observer on the main thread. getCommonScene writes an
 * order back under the same key. Every subscription is registered with addDisposable.
 */
package app.home.presenter;

import android.text.TextUtils;

import com.branoro.smart.base.view.BaseView;
import com.branoro.smart.smarthomelib.presenter.HomeSceneContract;
import com.branoro.smart.smarthomelib.view.fragment.HomeSceneFragment;
import com.zenlavex.homemate.util.CollectionUtils;

import app.util.FamilyListParser;
import app.resources2.AppResources;
import app.home.api.FamilyApiFacade;
import app.home.data.HomeCaches;
import app.device.status.MapUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeScenePresenter extends HomeSceneContract.HomeScenePresenter<HomeSceneFragment> {

    // Static accessors that let the observers reach the attached view
    public static BaseView getViewForSceneList(HomeScenePresenter presenter) {
        return presenter.view;
    }

    public static BaseView getViewForSceneListError(HomeScenePresenter presenter) {
        return presenter.view;
    }

    public static BaseView getViewForExecuteSuccess(HomeScenePresenter presenter) {
        return presenter.view;
    }

    public static BaseView getViewForExecuteError(HomeScenePresenter presenter) {
        return presenter.view;
    }

    public static BaseView getViewForSortSaved(HomeScenePresenter presenter) {
        return presenter.view;
    }

    @Override
    public void loadCommonScene() {
        int houseId = HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId();
        // The key is per family, so family 12 gives "commonSceneSort_12". getCommonScene builds
        // the same key, so saved and loaded orders match.
        String mapKey = String.format("commonSceneSort_%d", houseId);
        // The mapping runs on the io scheduler set below, so the cache read and the view's string
        // lookups in getCommonSceneList happen off the main thread.
        Disposable disposable = FamilyApiFacade.fetchKeys(mapKey).map(response -> {
            List<HashMap<String, Object>> commonSceneList = getCommonSceneList();
            HashMap<String, Object> keyMap = FamilyListParser.parseMap(response.getData());
            // The fetched map holds the stored order under that same key, as a list of maps that
            // each carry a "sceneId".
            List<HashMap<String, Object>> sortKeyList = MapUtils.getMapList(mapKey, keyMap);
            List<HashMap<String, Object>> newCommonSceneList = new ArrayList<>();
            boolean isSortChanged = false;
            HashMap<String, Object> resultMap = new HashMap<>();
            if (sortKeyList != null && !sortKeyList.isEmpty()) {
                // For each stored id in order, the first matching cached scene is moved from
                // commonSceneList to newCommonSceneList. Stored ids that match no scene are
                // skipped.
                for (HashMap<String, Object> keyMapItem : sortKeyList) {
                    int sceneId = MapUtils.getInt("sceneId", keyMapItem);
                    for (HashMap<String, Object> commonSceneMap : commonSceneList) {
                        int sceneIdItem = MapUtils.getInt("sceneID", commonSceneMap);
                        // Stored entries use the key "sceneId", while cached scenes use "sceneID".
                        if (sceneId == sceneIdItem) {
                            newCommonSceneList.add(commonSceneMap);
                            // Removing during the for-each is allowed only because the break
                            // leaves the inner loop at once. Going on with the iteration after a
                            // remove would throw ConcurrentModificationException.
                            commonSceneList.remove(commonSceneMap);
                            break;
                        }

                        // A stored id from -1 to -4 also matches a scene whose cached name equals
                        // that default's localized name. Such a match sets is_changed to true.
                        if (isDefaultScene(sceneId, commonSceneMap)) {
                            newCommonSceneList.add(commonSceneMap);
                            commonSceneList.remove(commonSceneMap);
                            isSortChanged = true;
                            break;
                        }
                    }
                }
            }

            // Scenes that the stored order does not mention are appended in cache order, and they
            // also set the changed flag. With no stored order at all, every scene lands here and
            // is_changed is true.
            if (!commonSceneList.isEmpty()) {
                newCommonSceneList.addAll(commonSceneList);
                isSortChanged = true;
            }

            resultMap.put("scene_list", newCommonSceneList);
            resultMap.put("is_changed", isSortChanged);
            return resultMap;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new CommonSceneObserver(this));
        addDisposable(disposable);
    }

    /**
     * Checks a scene against the built-in defaults by both id and name. The pairs are -1 with
     * default_scene_go_home, -2 with default_scene_live_home, -3 with default_scene_get_up and -4
     * with default_scene_sleep. The name is read from data.cache.sName.
     */
    private boolean isDefaultScene(int sceneId, HashMap<String, Object> commonSceneMap) {
        HashMap<String, Object> sceneInfoMap = MapUtils.getMap("data", commonSceneMap);
        HashMap<String, Object> sceneInfoCacheMap = MapUtils.getMap("cache", sceneInfoMap);
        String sceneName = MapUtils.getString("sName", sceneInfoCacheMap);
        return sceneId == -1 && TextUtils.equals(sceneName, view.getString(AppResources.StringRes.default_scene_go_home))
                || sceneId == -2 && TextUtils.equals(sceneName, view.getString(AppResources.StringRes.default_scene_live_home))
                || sceneId == -3 && TextUtils.equals(sceneName, view.getString(AppResources.StringRes.default_scene_get_up))
                || sceneId == -4 && TextUtils.equals(sceneName, view.getString(AppResources.StringRes.default_scene_sleep));
    }

    @Override
    public void executeScene(int houseId, int sceneId) {
        // The spinner is keyed by sceneId so that only that scene shows progress. On failure,
        // doOnError clears it with an error state before ExecuteSceneObserver receives the error.
        view.showCircleLoadingView(sceneId);
        Disposable disposable = FamilyApiFacade.executeScene(houseId, sceneId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnError(e -> view.hideCircleLoadingViewError(sceneId)).subscribeWith(new ExecuteSceneObserver(this, sceneId));
        addDisposable(disposable);
    }

    @Override
    public void getCommonScene(List<HashMap<String, Object>> list) {
        int houseId = HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId();
        String mapKey = String.format("commonSceneSort_%d", houseId);
        // Serializes the given order as [{"sceneId": n}, ...], taking n from each scene's
        // "sceneID", and then flatMaps into the save call. Because subscribeOn is placed
        // downstream, the JSON is also built on the io thread.
        Disposable disposable = Observable.create((ObservableOnSubscribe<JSONArray>) e -> {
            JSONArray dataJsonArr = new JSONArray();
            for (HashMap<String, Object> scene : list) {
                JSONObject sceneJSON = new JSONObject();
                sceneJSON.put("sceneId", MapUtils.getInt("sceneID", scene));
                dataJsonArr.put(sceneJSON);
            }

            e.onNext(dataJsonArr);
            e.onComplete();
        }).flatMap(json -> FamilyApiFacade.saveUserPreference(mapKey, json)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new SceneSortObserver(this));
        addDisposable(disposable);
    }

    /**
     * Keeps only cached scenes whose data.type is 2. A null or empty cache still yields the four
     * default scenes.
     */
    private List<HashMap<String, Object>> getCommonSceneList() {
        List<HashMap<String, Object>> sceneList = new ArrayList<>();
        List<HashMap<String, Object>> result = HomeCaches.SceneCache.getInstance().getSceneList();
        if (!CollectionUtils.isEmpty(result)) {
            for (HashMap<String, Object> scene : result) {
                HashMap<String, Object> sceneData = MapUtils.getMap("data", scene);
                int type = MapUtils.getInt("type", sceneData);
                if (type == 2) {
                    sceneList.add(scene);
                }
            }
        }

        sceneList = addDefaultScenes(sceneList);
        return sceneList;
    }

    /**
     * 补充系统内置场景
     */
    private List<HashMap<String, Object>> addDefaultScenes(List<HashMap<String, Object>> commonListSource) {
        // containers[i] records whether the default at the same index in defaultSceneList already
        // exists among the scenes, matched by name.
        boolean[] containers = {false, false, false, false};
        List<HashMap<String, Object>> defaultSceneList = new ArrayList<>(4);

        //回家
        HashMap<String, Object> goHomeSceneMap = new HashMap<>();
        goHomeSceneMap.put("name", view.getString(AppResources.StringRes.default_scene_go_home));
        goHomeSceneMap.put("sceneId", -1);
        defaultSceneList.add(goHomeSceneMap);

        //离家
        HashMap<String, Object> liftHomeSceneMap = new HashMap<>();
        liftHomeSceneMap.put("name", view.getString(AppResources.StringRes.default_scene_live_home));
        liftHomeSceneMap.put("sceneId", -2);
        defaultSceneList.add(liftHomeSceneMap);

        //起床
        HashMap<String, Object> getUpSceneMap = new HashMap<>();
        getUpSceneMap.put("name", view.getString(AppResources.StringRes.default_scene_get_up));
        getUpSceneMap.put("sceneId", -3);
        defaultSceneList.add(getUpSceneMap);

        //睡眠
        HashMap<String, Object> sleepSceneMap = new HashMap<>();
        sleepSceneMap.put("name", view.getString(AppResources.StringRes.default_scene_sleep));
        sleepSceneMap.put("sceneId", -4);
        defaultSceneList.add(sleepSceneMap);

        List<HashMap<String, Object>> commonSceneList;
        if (commonListSource == null) {
            commonSceneList = new ArrayList<>();
        } else {
            commonSceneList = commonListSource;
        }

        for (HashMap<String, Object> scene : commonSceneList) {
            // This reads data.cache.sName, the same path that isDefaultScene uses.
            String sceneName = MapUtils.getNestedString(scene, "sName", "data", "cache");

            int index = -1;
            for (int i = 0; i < defaultSceneList.size(); i++) {
                HashMap<String, Object> sceneItem = defaultSceneList.get(i);
                String localSceneName = MapUtils.getString("name", sceneItem);
                if (TextUtils.equals(sceneName, localSceneName)) {
                    index = i;
                    break;
                }
            }

            // index stays -1 when no default name matches, so that scene marks nothing.
            if (index >= 0 && index < containers.length) {
                containers[index] = true;
            }
        }

        List<HashMap<String, Object>> sceneToAddList = new ArrayList<>();
        // Each default that was not found becomes a scene map shaped like the cached ones, with
        // sceneID, data.cache holding sName and icon, and houseId. Icons are numbered from the
        // index, so a missing sleep scene (index 3) gets "default_04".
        for (int i = 0; i < containers.length; i++) {
            boolean isExist = containers[i];
            if (!isExist) {
                HashMap<String, Object> sceneItem = defaultSceneList.get(i);
                String icon = "default_0" + (i + 1);
                HashMap<String, Object> sceneInfo = new HashMap<>();
                sceneInfo.put("sceneID", MapUtils.getInt("sceneId", sceneItem));

                // This uses fastjson's JSONObject, which implements Map, unlike the org.json
                // classes used elsewhere in this file.
                com.alibaba.fastjson.JSONObject dataCacheJson = new com.alibaba.fastjson.JSONObject();
                dataCacheJson.put("sName", MapUtils.getString("name", sceneItem));
                dataCacheJson.put("icon", icon);

                com.alibaba.fastjson.JSONObject infoJson = new com.alibaba.fastjson.JSONObject();
                infoJson.put("cache", dataCacheJson);
                sceneInfo.put("data", infoJson);
                sceneInfo.put("houseId", HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId());
                sceneToAddList.add(sceneInfo);
            }
        }

        if (!sceneToAddList.isEmpty()) {
            // Missing defaults are inserted at the front in id order, -1 to -4. When a non-null
            // list is passed, that caller's list is changed in place.
            commonSceneList.addAll(0, sceneToAddList);
        }
        return commonSceneList;
    }
}
