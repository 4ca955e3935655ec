/*
 * Delivers the sectioned scene list built from the cache by AutoScenePresenter to
 * AutoSceneFragmentOld. Conversion errors reach onGetAutoSceneListFailed. This observer is used
 * only for the cached path.
 */
package app.home.presenter;

import com.branoro.smart.smarthomelib.model.bean.MapSectionEntity;
import com.branoro.smart.smarthomelib.view.fragment.AutoSceneFragmentOld;

import app.http.error.BaseObserver2;

import java.util.List;

public class SceneListObserver2 extends BaseObserver2<List<MapSectionEntity>> {
    public final AutoScenePresenter presenter;

    public SceneListObserver2(AutoScenePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(List<MapSectionEntity> scenes) {
        presenter.view.onGetAutoSceneListSuccess(scenes);
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.onGetAutoSceneListFailed(e);
    }
}
