/*
 * Fetches recommended daily scenes for a family id. The view gets either the scenes as
 * String-to-Object maps or a Throwable. The callback does not echo familyId, so the view must
 * track which family it asked for.
 */
package com.branoro.smart.smarthomelib.presenter;

import app.device.presenter.base.DisposablePresenter;
import com.branoro.smart.smarthomelib.view.base.AppBaseView;

import java.util.HashMap;
import java.util.List;

public interface RecommendDailySceneContract {

    interface View extends AppBaseView {
        void onGetRecommendDailySceneSuccess(List<HashMap<String, Object>> sceneList);

        void onGetRecommendDailySceneFailed(Throwable throwable);
    }

    abstract static class RecommendDailyScenePresenter<V extends RecommendDailySceneContract.View> extends DisposablePresenter<V> {
        public abstract void getRecommendDailyScene(int familyId);
    }
}
