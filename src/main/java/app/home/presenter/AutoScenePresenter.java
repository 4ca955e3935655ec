/*
 * Loads automatic scenes for a house and hands them to AutoSceneFragmentOld as sectioned lists.
 * The scenes come either from the network or from HomeCaches.SceneCache. Both sources pass through
 * convertScenes on an io thread, and the results reach the view on the main thread through
 * SceneListObserver or SceneListObserver2. Enabling a scene is a separate request whose outcome
 * goes to EnableSceneObserver. Network subscriptions are registered with addDisposable so they
 * stay tied to the presenter.
 */
package app.home.presenter;

import android.support.annotation.NonNull;

import com.branoro.smart.smarthomelib.model.bean.MapSectionEntity;
import com.branoro.smart.smarthomelib.presenter.AutoSceneContract;
import com.branoro.smart.smarthomelib.view.fragment.AutoSceneFragmentOld;
import com.zenlavex.homemate.util.CollectionUtils;

import app.device.status.DeviceStatusHelper;
import app.device.status.MapUtils;
import app.home.api.FamilyApiFacade;
import app.home.data.HomeCaches;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AutoScenePresenter extends AutoSceneContract.AutoScenePresenter<AutoSceneFragmentOld> {

    @Override
    public void getAutoSceneList(int houseId, boolean refresh) {
        if (refresh) {
            loadScenes(houseId);
        } else {
            if (CollectionUtils.isEmpty(HomeCaches.SceneCache.getInstance().getSceneList())) {
                loadScenes(houseId);
            } else {
                loadCachedScenes();
            }
        }
    }

    @Override
    public void enableScene(int houseId, int sceneId, int enable) {
        // The scene id and enable value are also given to EnableSceneObserver, so the observer can
        // report which scene changed and to what.
        Disposable disposable = FamilyApiFacade.switchScene(houseId, sceneId, enable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new EnableSceneObserver(this, sceneId, enable));
        addDisposable(disposable);
    }

    private void loadScenes(int houseId) {
        // The doOnSubscribe call registers the subscription with the presenter, because
        // subscribe(observer) returns no Disposable here.
        FamilyApiFacade.fetchScenes(houseId, -999)
                .map(this::convertScenes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::addDisposable)
                .subscribe(new SceneListObserver(this));
    }

    private void loadCachedScenes() {
        // The cached list is wrapped in Observable.just. It then goes through the same conversion
        // and scheduling as fetched data, so the view sees the same shape either way.
        Observable.just(HomeCaches.SceneCache.getInstance().getSceneList())
                .map(this::convertScenes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SceneListObserver2(this));
    }

    // Groups the scenes by trigger kind; each group starts with a header entry.
    private List<MapSectionEntity> convertScenes(@NonNull List<HashMap<String, Object>> sceneList) {
        // Each trigger kind gets its own list, and the lists are joined at the end in a fixed
        // order: time, sensor, door, panel, then the rest. The order scenes arrive in only matters
        // within a group.
        List<MapSectionEntity> scenes = new ArrayList<>();
        List<MapSectionEntity> panelScenes = new ArrayList<>();
        List<MapSectionEntity> sensorScenes = new ArrayList<>();
        List<MapSectionEntity> doorScenes = new ArrayList<>();
        List<MapSectionEntity> timeScenes = new ArrayList<>();
        List<MapSectionEntity> moreScenes = new ArrayList<>();
        // Holds the keys of groups that already have a header. This is the literal scheduleTime
        // for scheduled scenes and the group name for trigger-based ones, so each group's header
        // is added once, before its first scene.
        Set<String> modelIds = new HashSet<>();
        for (HashMap<String, Object> sceneMap : sceneList) {
            // Scenes whose data type is 2 are skipped and never appear in the result.
            if (MapUtils.getInt("type", MapUtils.getMap("data", sceneMap)) == 2) {
                continue;
            }
            HashMap<String, Object> sceneData = MapUtils.getMap("data", sceneMap);
            // Any scene with a scheduleTime entry goes to the time group, whatever its triggers
            // are.
            if (sceneData.containsKey("scheduleTime")) {
                MapSectionEntity entity = new MapSectionEntity(sceneMap);
                if (modelIds.contains("scheduleTime")) {
                    timeScenes.add(entity);
                } else {
                    modelIds.add("scheduleTime");
                    MapSectionEntity header = new MapSectionEntity(true, "定时触发");
                    timeScenes.add(header);
                    timeScenes.add(entity);
                }
            } else {
                HashMap<String, Object> sceneMap2 = MapUtils.getMap("scene", sceneData);
                List<HashMap<String, Object>> triggers = MapUtils.getList("triggers", sceneMap2);
                // Only the first trigger's modelId decides the group. A scene with no triggers is
                // dropped without a header.
                if (triggers.size() > 0) {
                    String modelId = MapUtils.getString("modelId", triggers.get(0));
                    String groupName = DeviceStatusHelper.getAutoSceneGroupName(modelId);
                    if (modelIds.contains(groupName)) {
                        MapSectionEntity entity = new MapSectionEntity(sceneMap);
                        if ("面板触发".equals(groupName)) {
                            panelScenes.add(entity);
                        } else if ("探测器触发".equals(groupName)) {
                            sensorScenes.add(entity);
                        } else if ("门锁触发".equals(groupName)) {
                            doorScenes.add(entity);
                        } else if ("定时触发".equals(groupName)) {
                            timeScenes.add(entity);
                        } else {
                            moreScenes.add(entity);
                        }
                    } else {
                        modelIds.add(groupName);
                        MapSectionEntity header = new MapSectionEntity(true, groupName);
                        MapSectionEntity entity = new MapSectionEntity(sceneMap);
                        if ("面板触发".equals(groupName)) {
                            panelScenes.add(header);
                            panelScenes.add(entity);
                        } else if ("探测器触发".equals(groupName)) {
                            sensorScenes.add(header);
                            sensorScenes.add(entity);
                        } else if ("门锁触发".equals(groupName)) {
                            doorScenes.add(header);
                            doorScenes.add(entity);
                        } else if ("定时触发".equals(groupName)) {
                            timeScenes.add(header);
                            timeScenes.add(entity);
                        } else {
                            moreScenes.add(header);
                            moreScenes.add(entity);
                        }
                    }
                }
            }
        }
        // Example: scenes A (scheduled), B (first trigger in the panel group) and C (scheduled)
        // give time [header, A, C] and panel [header, B]. The result is [time header, A, C, panel
        // header, B].
        scenes.addAll(timeScenes);
        scenes.addAll(sensorScenes);
        scenes.addAll(doorScenes);
        scenes.addAll(panelScenes);
        scenes.addAll(moreScenes);
        return scenes;
    }
}
