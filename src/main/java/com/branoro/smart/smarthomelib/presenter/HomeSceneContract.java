/*
 * Loads common scenes and runs one. The three loading callbacks take a sceneId, so a view can show
 * a spinner on the scene being run and clear it on success or error. General executed or failed
 * results arrive alongside.
 */
package com.branoro.smart.smarthomelib.presenter;

import app.device.presenter.base.DisposablePresenter;
import com.branoro.smart.smarthomelib.view.base.AppBaseView;

import java.util.HashMap;
import java.util.List;

public interface HomeSceneContract {

    interface View extends AppBaseView {
        void onGetCommonSceneSuccess(List<HashMap<String, Object>> sceneList, boolean isChanged);

        void onGetCommonSceneFailed(Throwable throwable);

        void onExecutedSceneSucceed();

        void onExecutedSceneFailed(Throwable throwable);

        void showCircleLoadingView(int sceneId);

        void hideCircleLoadingView(int sceneId);

        void hideCircleLoadingViewError(int sceneId);
    }

    abstract static class HomeScenePresenter<V extends HomeSceneContract.View> extends DisposablePresenter<V> {
        public abstract void loadCommonScene();

        /**
         * getCommonScene works on a list the caller passes in, whereas loadCommonScene takes no
         * input.
         */
        public abstract void getCommonScene(List<HashMap<String, Object>> sceneList);

        /**
         * houseId is the family the scene belongs to; sceneId is what is executed.
         */
        public abstract void executeScene(int houseId, int sceneId);
    }
}
