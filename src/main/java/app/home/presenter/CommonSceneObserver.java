/*
 * Unpacks a common-scene result map into its scene_list entries and is_changed flag, read through
 * MapUtils, and passes both in one call to the HomeScenePresenter view; an error goes to the
 * view's failure callback instead.
 */
package app.home.presenter;

import app.http.error.BaseObserver2;
import app.device.status.MapUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 常用场景Observer
 */
public class CommonSceneObserver extends BaseObserver2<HashMap<String, Object>> {
  public final HomeScenePresenter owner;

  public CommonSceneObserver(HomeScenePresenter owner) {
    this.owner = owner;
  }

  @Override
  public void onNext(HashMap<String, Object> resultMap) {
    List<HashMap<String, Object>> sceneList = MapUtils.getList("scene_list", resultMap);
    boolean isChanged = MapUtils.getBoolean("is_changed", resultMap);
    owner.getView().onGetCommonSceneSuccess(sceneList, isChanged);
  }

  @Override
  public void onError(Throwable e) {
    owner.getView().onGetCommonSceneFailed(e);
  }
}
