/*
 * Stores a fetched scene list in the shared scene cache and then gives it to the home page view.
 * Failures go straight to the view.
 */
package app.home.presenter;

import com.branoro.smart.smarthomelib.view.fragment.HomePageFragment;

import app.home.data.HomeCaches;

import app.http.error.BaseObserver2;

import java.util.HashMap;
import java.util.List;

public class SceneListSubscriber extends BaseObserver2<List<HashMap<String, Object>>> {
    public final HomePagePresenter presenter;

    public SceneListSubscriber(HomePagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(List<HashMap<String, Object>> sceneList) {
        // The cache is updated before the view callback, so anything the view reads from
        // SceneCache during onGetSceneListSuccess already sees the new list.
        HomeCaches.SceneCache.getInstance().setSceneList(sceneList);
        presenter.view.onGetSceneListSuccess(sceneList);
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.onGetSceneListFailed(e);
    }
}
