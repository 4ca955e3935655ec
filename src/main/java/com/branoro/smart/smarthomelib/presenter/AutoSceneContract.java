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
         * The sceneId and enable passed to enableScene come back unchanged, so the view can find
         * which row to restore on failure.
         */
        void onEnableSceneFailed(int sceneId, int enable, Throwable throwable);

        void onEnableSceneSuccess(int sceneId, int enable);
    }

    abstract static class AutoScenePresenter<V extends AutoSceneContract.View> extends DisposablePresenter<V> {

        /**
         * sceneId and enable are echoed in the callbacks.
         */
        public abstract void enableScene(int houseId, int sceneId, int enable);

        public abstract void getAutoSceneList(int houseId, boolean refresh);
    }
}
