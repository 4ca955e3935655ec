package com.branoro.smart.smarthomelib.presenter;

import app.device.presenter.base.DisposablePresenter;
import com.branoro.smart.smarthomelib.model.bean.MapSectionEntity;
import com.branoro.smart.smarthomelib.view.base.AppBaseView;

import java.util.List;

/**
 * Contract between the automatic scene list screen and its presenter.
 */
public interface AutoSceneContract {

    interface View extends AppBaseView {
        void onGetAutoSceneListSuccess(List<MapSectionEntity> mapSectionEntityList);

        void onGetAutoSceneListFailed(Throwable throwable);

        /**
         * The action and position passed to enableScene come back unchanged, so the view can find
         * which row to restore on failure.
         */
        void onEnableSceneFailed(int action, int position, Throwable throwable);

        void onEnableSceneSuccess(int action, int position);
    }

    abstract static class AutoScenePresenter<V extends AutoSceneContract.View> extends DisposablePresenter<V> {

        /**
         * Position is echoed in the callbacks; it does not identify the scene, scene_engine_id
         * does.
         */
        public abstract void enableScene(int action, int position, int scene_engine_id);

        public abstract void getAutoSceneList(int action, boolean isShow);
    }
}
