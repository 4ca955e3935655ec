/*
 * Passes the automatic scene list, as MapSectionEntity items, from an AutoScenePresenter request
 * to its view, or passes the error to the view on failure.
 */
package app.home.presenter;

import com.branoro.smart.smarthomelib.model.bean.MapSectionEntity;
import com.branoro.smart.smarthomelib.view.fragment.AutoSceneFragmentOld;

import app.http.error.BaseObserver2;

import java.util.List;

public class SceneListObserver extends BaseObserver2<List<MapSectionEntity>> {
    public final AutoScenePresenter presenter;

    public SceneListObserver(AutoScenePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(List<MapSectionEntity> mapSectionEntities) {
        presenter.getBaseView().onGetAutoSceneListSuccess(mapSectionEntities);
    }

    @Override
    public void onError(Throwable e) {
        presenter.getBaseView().onGetAutoSceneListFailed(e);
    }
}
