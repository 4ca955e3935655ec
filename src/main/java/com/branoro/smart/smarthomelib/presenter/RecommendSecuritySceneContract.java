/*
 * Has the same shape as RecommendDailySceneContract but for security scenes: one int familyId goes
 * in, and a list of String-to-Object maps or a Throwable comes out. The family id is not echoed
 * back.
 */
package com.branoro.smart.smarthomelib.presenter;

import app.device.presenter.base.DisposablePresenter;
import com.branoro.smart.smarthomelib.view.base.AppBaseView;

import java.util.HashMap;
import java.util.List;

public interface RecommendSecuritySceneContract {

    interface View extends AppBaseView {
        void onGetRecommendSecuritySceneSuccess(List<HashMap<String, Object>> sceneList);

        void onGetRecommendSecuritySceneFailed(Throwable throwable);
    }

    abstract static class RecommendSecurityScenePresenter<V extends RecommendSecuritySceneContract.View> extends DisposablePresenter<V> {
        public abstract void getRecommendSecurityScene(int familyId);
    }
}
